package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet,
 * not served by the registry). Google Pay is not rebuilt: the client answers that it cannot pay
 * unless a test sets {@link #readyToPay}.
 */
public class PaymentsClient {
    /** What isReadyToPay answers; false (no Google Pay) unless a test sets it. */
    public static boolean readyToPay = false;

    final Activity activity;

    PaymentsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request is ignored; one flag answers every request.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }
}
