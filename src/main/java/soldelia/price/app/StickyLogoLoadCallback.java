/*
 * Receives the Volley result of loading a merchant's logo for MerchantDetailFragment. On a real
 * bitmap it fills both the header logo and the sticky logo, then fades in the merchant info. On an
 * error it only fades in the info.
 */
package soldelia.price.app;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import soldelia.price.dto.TMerchant;

/**
 * The merchant's logo has loaded (or failed): it goes into the header and the sticky logo, and
 * the merchant's info fades in either way.
 */
public class StickyLogoLoadCallback implements ImageLoader.ImageListener {
    public final MerchantDetailFragment fragment;
    public final TMerchant merchant;

    public StickyLogoLoadCallback(MerchantDetailFragment fragment, TMerchant merchant) {
        this.fragment = fragment;
        this.merchant = merchant;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response == null ? null : response.getBitmap();
        if (bitmap == null) {
            // Volley first answers at once without a bitmap while the image is on its way.
            return;
        }
        // A null view means the fragment's views are gone, so nothing is touched. The identity
        // check drops a late reply for a merchant the fragment no longer shows.
        if (fragment.getView() != null && fragment.merchant == merchant) {
            fragment.header.ivLogo.setImageBitmap(bitmap);
            fragment.ivLogoSticky.setImageBitmap(bitmap);
            fragment.fadeInMerchantInfo();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // There is no merchant check here, so an error for an earlier merchant still fades in the
        // info of the one now shown.
        if (fragment.getView() != null) {
            fragment.fadeInMerchantInfo();
        }
    }
}
