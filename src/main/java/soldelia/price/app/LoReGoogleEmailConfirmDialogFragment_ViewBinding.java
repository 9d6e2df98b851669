/*
 * Assigns each view named by the fragment's @BindView fields from the inflated layout, casting it
 * to the field's declared type; ButterKnife.bind in onViewCreated reaches this constructor.
 * findRequiredView throws when an id is absent, so the layout must hold all five views.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LoReGoogleEmailConfirmDialogFragment_ViewBinding implements Unbinder {
  public LoReGoogleEmailConfirmDialogFragment_ViewBinding(LoReGoogleEmailConfirmDialogFragment target, View source) {
    target.scrollView = Utils.castView(Utils.findRequiredView(source,
        R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'"), R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // btnConfirm is declared as a plain View, so it is assigned without a cast.
    target.btnConfirm = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnResendEmail = Utils.castView(Utils.findRequiredView(source, R.id.btnResendEmail, "field 'btnResendEmail'"), R.id.btnResendEmail, "field 'btnResendEmail'", TextView.class);
    target.etEmailVerifyCode = Utils.castView(Utils.findRequiredView(source, R.id.etEmailVerifyCode, "field 'etEmailVerifyCode'"), R.id.etEmailVerifyCode, "field 'etEmailVerifyCode'", EditText.class);
  }

    @Override
    public void unbind() {
    }
}
