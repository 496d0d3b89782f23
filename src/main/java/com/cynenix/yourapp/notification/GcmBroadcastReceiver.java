package com.cynenix.yourapp.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmReceiver;

/**
 * Routes every incoming GCM broadcast to GcmService and holds a wake lock until that service has
 * started.
 */
public class GcmBroadcastReceiver extends GcmReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GcmService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports the ordered broadcast as handled.
        setResultCode(Activity.RESULT_OK);
    }
}
