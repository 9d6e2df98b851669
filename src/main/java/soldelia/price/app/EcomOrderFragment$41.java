/*
 * Watches the coupon-code field: each change to a new value clears the field's error and stores
 * the code, then either loads coupon fees or just updates the coupon state.
 */
package soldelia.price.app;

import android.text.Editable;
import android.text.TextWatcher;

import soldelia.price.util.NumberHelper;

final class EcomOrderFragment$41 implements TextWatcher {
  final EcomOrderFragment fragment;

  EcomOrderFragment$41(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void afterTextChanged(final Editable editable) {
    String s = fragment.tag;
    Object text;
    if (editable == null) {
      text = "";
    } else {
      text = editable.toString();
    }
    String.format("afterTextChanged()[s: %s]", text);
    if (editable == null) return;
    // Text equal to the stored code is ignored, so rewriting the same value triggers no reload.
    if (fragment.couponCode.equals(editable.toString())) return;
    EcomOrderFragment.setFieldError(fragment.mTilCouponCode, null);
    fragment.couponCode = editable.toString();
    // Load the fees once the full coupon code has been typed
    if (fragment.couponCode.length() == NumberHelper.orDefault(fragment.couponInfo.getInputLength(), 12)) {
      fragment.loadCouponFees();
      return;
    }
    EcomOrderFragment.updateCouponState(fragment);
  }

  public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
  }

  public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k) {
  }
}
