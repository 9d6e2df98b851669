package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's app events logger (the SDK isn't rebuilt here, as with its
 * sign-in): keeps the events logged, in memory, and sends nothing.
 */
public class AppEventsLogger {

    /** Each event logged: its name, value and parameters. */
    public static final List<Object[]> LOGGED = Collections.synchronizedList(new ArrayList<Object[]>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        LOGGED.add(new Object[] {eventName, valueToSum, parameters});
    }

    public void logEvent(String eventName, Bundle parameters) {
        LOGGED.add(new Object[] {eventName, null, parameters});
    }

    /** A purchase, logged as the SDK's purchase event with its amount and currency. */
    public void logPurchase(java.math.BigDecimal purchaseAmount, java.util.Currency currency, Bundle parameters) {
        LOGGED.add(new Object[] {AppEventsConstants.EVENT_NAME_PURCHASED, purchaseAmount, currency, parameters});
    }

    /** Marks the app as started, for the app-activation event; nothing is sent. */
    public static void activateApp(Application application) {
    }
}
