package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Stand-in for Braintree drop-in's DropInResult: the payment method chosen in the drop-in (none
 * here: the stand-in has no stored payment methods).
 */
public class DropInResult implements Parcelable {
    private PaymentMethodNonce paymentMethodNonce;

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    /** The member's last used payment method; the stand-in has none, so the result is empty. */
    public static void fetchDropInResult(Activity activity, String clientToken, DropInResultListener listener) {
        listener.onResult(new DropInResult());
    }

    public interface DropInResultListener {
        void onError(Exception exception);

        void onResult(DropInResult result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so a parcelled result loses its nonce; Braintree's DropInResult keeps
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult();
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
