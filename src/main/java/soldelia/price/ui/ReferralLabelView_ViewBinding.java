/*
 * Binds the label's child views: each required view is looked up by id in source and stored in
 * target's field. ButterKnife.bind in ReferralLabelView.initView reaches this constructor, and
 * unbind leaves the fields set.
 */
package soldelia.price.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class ReferralLabelView_ViewBinding implements Unbinder {
  @UiThread
  public ReferralLabelView_ViewBinding(ReferralLabelView target, View source) {
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.imgHandler = Utils.findRequiredViewAsType(source, R.id.imgHandler, "field 'imgHandler'", ImageView.class);
    target.loHandler = Utils.findRequiredView(source, R.id.loHandler, "field 'loHandler'");
    target.bgHandler = Utils.findRequiredView(source, R.id.bgHandler, "field 'bgHandler'");
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.imgLabel, "field 'imgLabel'", ImageView.class);
    // The progressView field is bound to the progressBar id, so the field name and the id differ.
    target.progressView = Utils.findRequiredView(source, R.id.progressBar, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {}
}
