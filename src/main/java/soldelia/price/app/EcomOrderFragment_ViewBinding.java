/*
 * Connects an order screen's layout views to the fragment's fields and wires five click handlers,
 * then undoes both in unbind. The constructor looks up each view under source by resource id
 * through Utils.findRequiredView or findRequiredViewAsType and stores it on target. The
 * description string passed with each lookup names the field or method, and it appears in the
 * exception those helpers throw when an id is absent or the view has the wrong type. Views that
 * carry a click handler are also kept in this binder's own fields, so unbind can detach their
 * listeners after clearing the fragment's fields.
 */
package soldelia.price.app;

import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.ui.PriceView;
import soldelia.price.ui.SelectQuantityView;
import soldelia.ui.VolleyImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * target is non-null from construction until the first unbind, and null afterwards; unbind relies
 * on that to detect a second call.
 */
public class EcomOrderFragment_ViewBinding implements Unbinder {
	private EcomOrderFragment target;
	/**
	 * These five views are held here only so unbind can remove their click listeners; clearing the
	 * fragment's fields alone would leave the listeners attached.
	 */
	private View loCreditCardView;
	private View loPaypalView;
	private View loCbCreditCardView;
	private View loAndroidPayView;
	/**
	 * loSafe has no matching field on the fragment, so this is the only reference through which
	 * its listener can be removed.
	 */
	private View loSafeView;

	/**
	 * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids
	 * fails here rather than leaving a null field for later code to trip over.
	 */
	@UiThread
	public EcomOrderFragment_ViewBinding(EcomOrderFragment target, View source) {
		this.target = target;

		// Reused for each clickable view, so the fragment's field, this binder's field and the
		// listener all refer to the same instance.
		View view;
		target.mLoContent = Utils.findRequiredView(source, R.id.loContent, "field 'mLoContent'");
		view = Utils.findRequiredView(source, R.id.loCreditCard, "field 'mLoCreditCard' and method 'onCreditCardClick'");
		target.mLoCreditCard = view;
		loCreditCardView = view;
		// DebouncingOnClickListener drops repeat clicks that arrive in quick succession. For each
		// click it does accept, doClick forwards the clicked view to the fragment's handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCreditCardClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.loPayPal, "field 'mLoPaypal' and method 'onPayPalClick'");
		target.mLoPaypal = view;
		loPaypalView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPayPalClick(v);
			}
		});
		target.mLoPaymentMethod = Utils.findRequiredView(source, R.id.loPaymentMethod, "field 'mLoPaymentMethod'");
		// The checkbox view is bound as a plain View with no listener of its own; clicks meant for
		// it are handled on loCbCreditCard just below.
		target.mCbCredCard = Utils.findRequiredView(source, R.id.cbCreditCard, "field 'mCbCredCard'");
		view = Utils.findRequiredView(source, R.id.loCbCreditCard, "field 'mLoCbCreditCard' and method 'onCreditCheckBoxClick'");
		target.mLoCbCreditCard = view;
		loCbCreditCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCreditCheckBoxClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.loAndroidPay, "field 'mLoAndroidPay' and method 'onAndroidPayClick'");
		target.mLoAndroidPay = view;
		loAndroidPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAndroidPayClick(v);
			}
		});
		// findRequiredViewAsType also checks the view's class; a view of another type fails with
		// the given description, just as a missing one would.
		target.mImgPayPal = Utils.findRequiredViewAsType(source, R.id.imgPayPal, "field 'mImgPayPal'", ImageView.class);
		target.mloOldPayPal = Utils.findRequiredView(source, R.id.loOldPayPal, "field 'mloOldPayPal'");
		target.mPbPaymentMethod = Utils.findRequiredView(source, R.id.pbPaymentMethod, "field 'mPbPaymentMethod'");
		// mCbTNC is bound as an ImageView, so the view with id cbTNC must be one.
		target.mCbTNC = Utils.findRequiredViewAsType(source, R.id.cbTNC, "field 'mCbTNC'", ImageView.class);
		target.mTvTNC = Utils.findRequiredViewAsType(source, R.id.tvTNC, "field 'mTvTNC'", TextView.class);
		target.mTvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tvDeliveryType, "field 'mTvDeliveryType'", TextView.class);
		target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'mTvArea'", TextView.class);
		target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'mTvDistrict'", TextView.class);
		target.mTvSelfPickUpAddr = Utils.findRequiredViewAsType(source, R.id.tvSelfPickUpAddr, "field 'mTvSelfPickUpAddr'", TextView.class);
		target.mTilName = Utils.findRequiredViewAsType(source, R.id.tilName, "field 'mTilName'", TextInputLayout.class);
		target.mTilPhone = Utils.findRequiredViewAsType(source, R.id.tilPhone, "field 'mTilPhone'", TextInputLayout.class);
		target.mTvTncWarning = Utils.findRequiredViewAsType(source, R.id.tvTncWarning, "field 'mTvTncWarning'", TextView.class);
		target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.tilEmail, "field 'mTilEmail'", TextInputLayout.class);
		target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
		target.mTilAddr1 = Utils.findRequiredViewAsType(source, R.id.tilAddr1, "field 'mTilAddr1'", TextInputLayout.class);
		target.mPvPrice = Utils.findRequiredViewAsType(source, R.id.pvPrice, "field 'mPvPrice'", PriceView.class);
		target.mPvSubtotal = Utils.findRequiredViewAsType(source, R.id.pvSubTotal, "field 'mPvSubtotal'", PriceView.class);
		target.mTvTotalName = Utils.findRequiredViewAsType(source, R.id.tvTotalName, "field 'mTvTotalName'", TextView.class);
		target.mPvTotal = Utils.findRequiredViewAsType(source, R.id.pvTotal, "field 'mPvTotal'", PriceView.class);
		target.mLoDetailFees = Utils.findRequiredView(source, R.id.loDetailFees, "field 'mLoDetailFees'");
		target.mLvDetailFees = Utils.findRequiredViewAsType(source, R.id.lvDetailFees, "field 'mLvDetailFees'", ListView.class);
		target.mSelectQuantityView = Utils.findRequiredViewAsType(source, R.id.selectQuantityView, "field 'mSelectQuantityView'", SelectQuantityView.class);
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
		target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'mTvProductName'", TextView.class);
		target.mTvProductOption = Utils.findRequiredViewAsType(source, R.id.tvProductOption, "field 'mTvProductOption'", TextView.class);
		target.mImgProductOption = Utils.findRequiredViewAsType(source, R.id.imgProductOption, "field 'mImgProductOption'", VolleyImageView.class);
		target.mLoMerchantInfo = Utils.findRequiredView(source, R.id.loMerchantInfo, "field 'mLoMerchantInfo'");
		target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'mTvMerchantName'", TextView.class);
		target.mImgMerchantLogo = Utils.findRequiredViewAsType(source, R.id.imgMerchantLogo, "field 'mImgMerchantLogo'", ImageView.class);
		target.mTvQuantityMessage = Utils.findRequiredViewAsType(source, R.id.tvQuantityMessage, "field 'mTvQuantityMessage'", TextView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.loTermsOfUse = Utils.findRequiredView(source, R.id.loTermsOfUse, "field 'loTermsOfUse'");
		target.mTempFocusView = Utils.findRequiredView(source, R.id.tempFocusView, "field 'mTempFocusView'");
		target.mBtnDeliveryType = Utils.findRequiredView(source, R.id.btnDeliveryType, "field 'mBtnDeliveryType'");
		target.mLoSelfPickUpAddr = Utils.findRequiredView(source, R.id.loSelfPickUpAddr, "field 'mLoSelfPickUpAddr'");
		target.mLoPersonalContact = Utils.findRequiredView(source, R.id.loPersonalContact, "field 'mLoPersonalContact'");
		// The id here (loDeliverAddr) differs from the field name; the description string names
		// the field, so any error message refers to mLoDeliveryAddr.
		target.mLoDeliveryAddr = Utils.findRequiredView(source, R.id.loDeliverAddr, "field 'mLoDeliveryAddr'");
		target.mBtnArea = Utils.findRequiredView(source, R.id.btnArea, "field 'mBtnArea'");
		target.mBtnDistrict = Utils.findRequiredView(source, R.id.btnDistrict, "field 'mBtnDistrict'");
		target.mBtnOrder = Utils.findRequiredView(source, R.id.btnOrder, "field 'mBtnOrder'");
		target.mLoOrderSummary = Utils.findRequiredView(source, R.id.loOrderSummary, "field 'mLoOrderSummary'");
		target.mLoOrderSummaryTotal = Utils.findRequiredView(source, R.id.loOrderSummaryTotal, "field 'mLoOrderSummaryTotal'");
		// Bound as ViewGroup because the fragment's field needs the container type rather than a
		// plain View; the same holds for loCoupon and loCouponStatus.
		target.mLoOrderInfo = Utils.findRequiredViewAsType(source, R.id.loOrderInfo, "field 'mLoOrderInfo'", ViewGroup.class);
		target.mBtnProductOption = Utils.findRequiredView(source, R.id.btnProductOption, "field 'mBtnProductOption'");
		target.mImgOptionArrow = Utils.findRequiredView(source, R.id.imgOptionArrow, "field 'mImgOptionArrow'");
		target.mProgressView = Utils.findRequiredView(source, R.id.progressView, "field 'mProgressView'");
		target.mProgressPickupAddr = Utils.findRequiredView(source, R.id.progressPickupAddr, "field 'mProgressPickupAddr'");
		target.mDimInputView = Utils.findRequiredView(source, R.id.dimInputView, "field 'mDimInputView'");
		target.mDimInputView2 = Utils.findRequiredView(source, R.id.dimInputView2, "field 'mDimInputView2'");
		target.mLoCoupon = Utils.findRequiredViewAsType(source, R.id.loCoupon, "field 'mLoCoupon'", ViewGroup.class);
		target.mLblCouponCode = Utils.findRequiredViewAsType(source, R.id.lblCouponCode, "field 'mLblCouponCode'", TextView.class);
		target.mSwCouponCode = Utils.findRequiredViewAsType(source, R.id.swCouponCode, "field 'mSwCouponCode'", SwitchCompat.class);
		target.mLoInputCoupon = Utils.findRequiredView(source, R.id.loInputCoupon, "field 'mLoInputCoupon'");
		target.mTilCouponCode = Utils.findRequiredViewAsType(source, R.id.tilCouponCode, "field 'mTilCouponCode'", TextInputLayout.class);
		target.mLoCouponStatus = Utils.findRequiredViewAsType(source, R.id.loCouponStatus, "field 'mLoCouponStatus'", ViewGroup.class);
		target.mIcCouponFail = Utils.findRequiredView(source, R.id.icCouponFail, "field 'mIcCouponFail'");
		target.mIcCouponSuccess = Utils.findRequiredView(source, R.id.icCouponSuccess, "field 'mIcCouponSuccess'");
		target.mIcCouponProgress = Utils.findRequiredView(source, R.id.icCouponProgress, "field 'mIcCouponProgress'");
		// This lookup exists only to attach the onLoSafeClick handler, which is why the
		// description names a method and no field.
		view = Utils.findRequiredView(source, R.id.loSafe, "method 'onLoSafeClick'");
		loSafeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLoSafeClick(v);
			}
		});
	}

	/**
	 * Clears every fragment field the constructor set, then detaches the five listeners, so
	 * afterwards neither this binder nor the fragment holds the bound views.
	 */
	@Override
	public void unbind() {
		// Copied into a local so this.target can be cleared first while the fragment's fields are
		// still reachable.
		EcomOrderFragment target = this.target;
		// A second unbind throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLoContent = null;
		target.mLoCreditCard = null;
		target.mLoPaypal = null;
		target.mLoPaymentMethod = null;
		target.mCbCredCard = null;
		target.mLoCbCreditCard = null;
		target.mLoAndroidPay = null;
		target.mImgPayPal = null;
		target.mloOldPayPal = null;
		target.mPbPaymentMethod = null;
		target.mCbTNC = null;
		target.mTvTNC = null;
		target.mTvDeliveryType = null;
		target.mTvArea = null;
		target.mTvDistrict = null;
		target.mTvSelfPickUpAddr = null;
		target.mTilName = null;
		target.mTilPhone = null;
		target.mTvTncWarning = null;
		target.mTilEmail = null;
		target.mEtEmail = null;
		target.mTilAddr1 = null;
		target.mPvPrice = null;
		target.mPvSubtotal = null;
		target.mTvTotalName = null;
		target.mPvTotal = null;
		target.mLoDetailFees = null;
		target.mLvDetailFees = null;
		target.mSelectQuantityView = null;
		target.mScrollView = null;
		target.mTvProductName = null;
		target.mTvProductOption = null;
		target.mImgProductOption = null;
		target.mLoMerchantInfo = null;
		target.mTvMerchantName = null;
		target.mImgMerchantLogo = null;
		target.mTvQuantityMessage = null;
		target.mToolbar = null;
		target.loTermsOfUse = null;
		target.mTempFocusView = null;
		target.mBtnDeliveryType = null;
		target.mLoSelfPickUpAddr = null;
		target.mLoPersonalContact = null;
		target.mLoDeliveryAddr = null;
		target.mBtnArea = null;
		target.mBtnDistrict = null;
		target.mBtnOrder = null;
		target.mLoOrderSummary = null;
		target.mLoOrderSummaryTotal = null;
		target.mLoOrderInfo = null;
		target.mBtnProductOption = null;
		target.mImgOptionArrow = null;
		target.mProgressView = null;
		target.mProgressPickupAddr = null;
		target.mDimInputView = null;
		target.mDimInputView2 = null;
		target.mLoCoupon = null;
		target.mLblCouponCode = null;
		target.mSwCouponCode = null;
		target.mLoInputCoupon = null;
		target.mTilCouponCode = null;
		target.mLoCouponStatus = null;
		target.mIcCouponFail = null;
		target.mIcCouponSuccess = null;
		target.mIcCouponProgress = null;

		// The listeners capture the constructor's target parameter rather than this.target.
		// Removing them from the views is what drops the views' path back to the fragment.
		loCreditCardView.setOnClickListener(null);
		loCreditCardView = null;
		loPaypalView.setOnClickListener(null);
		loPaypalView = null;
		loCbCreditCardView.setOnClickListener(null);
		loCbCreditCardView = null;
		loAndroidPayView.setOnClickListener(null);
		loAndroidPayView = null;
		loSafeView.setOnClickListener(null);
		loSafeView = null;
	}
}
