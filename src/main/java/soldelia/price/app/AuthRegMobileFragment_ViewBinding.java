/*
 * Copies views from the inflated layout into AuthRegMobileFragment's bound fields, looking each
 * one up by id. Each lookup goes through findRequiredView, so a layout without one of these ids
 * fails with an error that names the field. The TextView, EditText and ProgressBar fields are also
 * type-checked through castView before they are assigned.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AuthRegMobileFragment_ViewBinding implements Unbinder {
  public AuthRegMobileFragment_ViewBinding(AuthRegMobileFragment target, View source) {
    target.mTvSmsDesc = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'mTvSmsDesc'"), R.id.tvTitle, "field 'mTvSmsDesc'", TextView.class);
    target.mEtSmsCode = Utils.castView(Utils.findRequiredView(source, R.id.editText, "field 'mEtSmsCode'"), R.id.editText, "field 'mEtSmsCode'", EditText.class);
    // Fields declared as plain View take the found view directly, with no cast check.
    target.mBtnVerify = Utils.findRequiredView(source, R.id.btnVerify, "field 'mBtnVerify'");
    target.mBtnResend = Utils.findRequiredView(source, R.id.tvResendSmS, "field 'mBtnResend'");
    target.mTvVerify = Utils.findRequiredView(source, R.id.tvVerify, "field 'mTvVerify'");
    target.mTickVerify = Utils.findRequiredView(source, R.id.tickVerify, "field 'mTickVerify'");
    target.mPbVerify = Utils.castView(Utils.findRequiredView(source, R.id.pbVerify, "field 'mPbVerify'"), R.id.pbVerify, "field 'mPbVerify'", ProgressBar.class);
  }

  public void unbind() {
  }
}
