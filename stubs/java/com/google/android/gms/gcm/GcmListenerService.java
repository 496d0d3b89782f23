// Stand-in for Google Play services' GcmListenerService: passes each received message's extras to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

public abstract class GcmListenerService extends IntentService {
    public GcmListenerService() {
        super("GcmListenerService");
    }

    /** Public so tests can deliver a message without the service's worker thread. */
    @Override
    public void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
