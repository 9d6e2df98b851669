package com.braintreepayments.api.dropin;

import android.app.Activity;

/** Stand-in for Braintree drop-in's add-card screen; only its event class is used. */
public class AddCardActivity extends Activity {
    /** Posted when a card was added; the stand-in adds none. */
    public static class CardAddedEvent {
    }
}
