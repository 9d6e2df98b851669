/*
 * Shows one photo, loaded with Glide from the path stored in the fragment's arguments.
 */
package soldelia.price.photochooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/** One page of PhotoPagerActivity: the chosen photo at its path, whole. */
public class PhotoPageFragment extends Fragment {

    /**
     * Keeping the path in the arguments lets a fragment recreated by the FragmentManager load the
     * same photo again.
     */
    public static PhotoPageFragment newInstance(String path) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle args = new Bundle();
        args.putString("extra_photo_path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        // FIT_CENTER scales the whole photo to fit, without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide bound to the fragment pauses and clears the load along with the fragment's
        // lifecycle.
        Glide.with(this).load(requireArguments().getString("extra_photo_path")).into(imageView);
        return imageView;
    }
}
