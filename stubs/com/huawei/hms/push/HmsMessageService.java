package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Huawei Mobile Services' push service (HMS push isn't served and push delivery isn't
 * rebuilt): the app's subclasses get a message through onMessageReceived and a new token through
 * onNewToken, called by whoever delivers them.
 */
public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
