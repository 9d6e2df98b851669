/*
 * Wraps Glide so that banner pictures load tied to the fragment's lifecycle, with a placeholder
 * shown until each picture arrives.
 */
package soldelia.price.app;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/** Loads a banner's picture into its page, for as long as {@code fragment} is shown. */
public class BannerImageLoader {

    private final Fragment fragment;

    public BannerImageLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    public void load(String url, ImageView view) {
        // Nothing loads once the fragment has no activity. Glide refuses to start a load on a
        // fragment that is not attached.
        if (fragment.getActivity() != null) {
            Glide.with(fragment).load(url).placeholder(R.drawable.placeholder_item).into(view);
        }
    }
}
