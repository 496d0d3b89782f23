// Stand-in for Google Play services' GcmReceiver: hands each GCM broadcast to the app's listener service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setPackage(context.getPackageName()));
    }
}
