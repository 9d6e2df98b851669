package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Google Cloud Messaging's GcmListenerService (play-services-gcm, no longer served): push
 * delivery isn't rebuilt. A started service hands the intent's extras (the GCM message, sender under
 * "from") to onMessageReceived, as the GCM receiver does.
 */
public abstract class GcmListenerService extends Service {

    /**
     * Only onMessageReceived is offered; the SDK's service also has onDeletedMessages,
     * onMessageSent and onSendError.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        onMessageReceived(data.getString("from"), data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
