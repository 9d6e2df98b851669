/*
 * Binds a ReferralBubble's views: the constructor looks up each required view by id in source and
 * stores it in target's field; unbind does nothing.
 */
package soldelia.price.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class ReferralBubble_ViewBinding implements Unbinder {
  @UiThread
  public ReferralBubble_ViewBinding(ReferralBubble target, View source) {
    // The string names the field in the error Utils raises when the id is missing or a typed view
    // has the wrong class.
    target.mLayoutArrow = Utils.findRequiredView(source, R.id.layoutArrow, "field 'mLayoutArrow'");
    target.mImgCharity = Utils.findRequiredViewAsType(source, R.id.imgCharity, "field 'mImgCharity'", FadeInImageView.class);
    target.mCircleBtn = Utils.findRequiredView(source, R.id.circleBtn, "field 'mCircleBtn'");
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'mImgArrow'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {}
}
