/*
 * Turns an incoming push message into a system notification that opens MainActivity.
 * onMessageReceived reads the "message" and "news_id" entries from the data bundle and hands them
 * to showNotification. showNotification builds a notification tinted with the theme's secondary
 * color and attaches an intent carrying the "notification" flag and, when the id is numeric, an
 * "idNews" extra.
 */
package com.cynenix.yourapp.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.MainActivity;

import unnamed.ThemeSettings;

public class GcmService extends GcmListenerService {

    String tag = "GcmService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        // The empty defaults survive only if a getString call throws; a missing key makes
        // Bundle.getString return null, so either value can reach showNotification as null.
        String news_id = "";
        String message = "";
        try {
            message = data.getString("message");
            news_id = data.getString("news_id");

        } catch (Exception e) {
            e.printStackTrace();
        }

        showNotification(message, news_id);
    }


    private void showNotification(String message, String news_id) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification", true);
        // A null or empty id adds no "idNews" extra. An id such as "12a" fails parseInt, the
        // exception is caught, and the activity opens without it.
        if (news_id != null && !news_id.equals("")) {
            Log.d(tag, "id non nullo");
            try {
                intent.putExtra("idNews", Integer.parseInt(news_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final ThemeSettings theme = ThemeSettings.load(this);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        final int icon = R.mipmap.icona_notifica_2x;
        int notificationColor = Color.parseColor(theme.getSecondaryColor());

        // Flag per aprire il Main Activity e non reistanziarla in caso non ci fosse
        // oppure per aprire il MainActivity anche quando ho aperto qualche sottotive
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestCode = 0;
        // The request code is fixed at 0 and FLAG_UPDATE_CURRENT is used, so every message reuses
        // one PendingIntent and overwrites its extras with the latest news id.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(icon)
                        .setLargeIcon(bm)
                        .setColor(notificationColor)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(bigTextStyle.bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        mBuilder.setContentIntent(contentIntent);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
