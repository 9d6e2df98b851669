/*
 * Finds the frameLayout view in a holder's item view, checks that it is a ViewGroup and stores it
 * in the holder's layout field; a missing id fails at bind time, and unbind leaves the field as it
 * is.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class AdBannerViewHolder_ViewBinding implements Unbinder {
    public AdBannerViewHolder_ViewBinding(
        AdBannerViewHolder adBannerViewHolder,
        View view
    ) {
        adBannerViewHolder.layout = Utils.castView(Utils.findRequiredView(view, R.id.frameLayout, "field 'layout'"), R.id.frameLayout, "field 'layout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
