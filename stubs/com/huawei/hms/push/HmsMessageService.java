package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Huawei Mobile Services' push service (HMS push isn't served and push delivery isn't
 * rebuilt): the app's subclasses get a message through onMessageReceived and a new token through
 * onNewToken (or onTokenError), called by whoever delivers them.
 */
public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Told when a token couldn't be had. */
    public void onTokenError(Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
