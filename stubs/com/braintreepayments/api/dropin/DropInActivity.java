package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Braintree drop-in's payment screen. Card payments are not rebuilt: the screen
 * closes at once as cancelled (RESULT_CANCELED), so nothing is paid.
 */
public class DropInActivity extends Activity {
    /** Whether a new card was entered in the last drop-in; never, here. */
    public static boolean isNewCardAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
