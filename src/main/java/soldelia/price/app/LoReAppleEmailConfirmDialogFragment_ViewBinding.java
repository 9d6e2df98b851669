/*
 * Binds LoReAppleEmailConfirmDialogFragment's views by id, filling its public fields from the
 * inflated layout; ButterKnife.bind(this, view) in the fragment's onViewCreated constructs it.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoReAppleEmailConfirmDialogFragment_ViewBinding implements Unbinder {
  public LoReAppleEmailConfirmDialogFragment_ViewBinding(LoReAppleEmailConfirmDialogFragment target,
      View source) {
    // Each lookup fails with an error naming the field when the id is absent, and castView checks
    // the view's type; btnConfirm is assigned without a cast because its field is a plain View.
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'"), R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.btnConfirm = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnResendEmail = Utils.castView(Utils.findRequiredView(source, R.id.btnResendEmail, "field 'btnResendEmail'"), R.id.btnResendEmail, "field 'btnResendEmail'", TextView.class);
    target.etEmailVerifyCode = Utils.castView(Utils.findRequiredView(source, R.id.etEmailVerifyCode, "field 'etEmailVerifyCode'"), R.id.etEmailVerifyCode, "field 'etEmailVerifyCode'", EditText.class);
  }

    @Override
    public void unbind() {
    }
}
