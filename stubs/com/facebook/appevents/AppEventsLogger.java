package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (app events are not sent anywhere from here):
 * keeps whether the app was activated.
 */
public final class AppEventsLogger {
    private static boolean activated;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activated = true;
    }
}
