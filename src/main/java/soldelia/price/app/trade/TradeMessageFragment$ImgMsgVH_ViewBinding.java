/*
 * Binds an image message view holder: the upload image and date are required, while the progress
 * bar and failure icon are optional.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeMessageFragment$ImgMsgVH_ViewBinding implements Unbinder {

    public TradeMessageFragment$ImgMsgVH_ViewBinding(final TradeMessageFragment.ImgMsgVH target, View source) {
        target.imgUpload = Utils.castView(Utils.findRequiredView(source, R.id.imgUpload, "field 'imgUpload'"), R.id.imgUpload, "field 'imgUpload'", ImageView.class);
        target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'", TextView.class);
        // Plain findViewById lookups, so progressView and imgFailure stay null in a layout without
        // these ids, and code using them must check for null.
        target.progressView = source.findViewById(R.id.progressBar);
        target.imgFailure = source.findViewById(R.id.imgfail);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
