/*
 * Loads and shows the image for one page of the viewer. The image id is the activity's mediaId
 * when that is non-empty, otherwise the imageIds entry at this page's POSITION argument. The
 * repository fetch runs on the io scheduler. The Base64 content is decoded into a bitmap on the
 * main thread, and a failed load shows a toast. onResume records this page as the activity's
 * mFragment. onDestroyView disposes the subscription so no result reaches a destroyed view.
 */
package soldelia.price.app.messenger.imageviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;

/** One page of the messenger's image viewer: the chat image at its position, loaded by id. */
public class ImageViewerFragment extends Fragment {
    public Bitmap bitmap;
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messenger_image_viewer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageViewerActivity activity = (ImageViewerActivity) requireActivity();
        // For example, with mediaId "" and POSITION 2 this is imageIds[2]. A non-empty mediaId
        // gives every page that same image.
        String imageId = activity.mediaId.length() > 0 ? activity.mediaId : activity.imageIds[getArguments().getInt("POSITION")];
        ImageView imageView = view.findViewById(R.id.ivImage);
        disposable = activity.repository.getImage(imageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes it cannot decode, which leaves the
                    // ImageView empty.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    imageView.setImageBitmap(bitmap);
                }, error -> Toast.makeText(activity, R.string.messenger_image_load_failed, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the shown page is resumed; it is the one the menu saves.
        ((ImageViewerActivity) requireActivity()).mFragment = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is null only if onViewCreated never ran.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
