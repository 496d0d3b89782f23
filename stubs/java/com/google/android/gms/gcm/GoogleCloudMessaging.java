// Stand-in for Google Play services' GoogleCloudMessaging: register returns a token derived from sender, package and device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.security.MessageDigest;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                    (TextUtils.join(",", senderIds) + "|" + context.getPackageName() + "|" + device).getBytes("UTF-8"));
            // The token is made locally from a hash, unlike the real call, which asks the GCM
            // servers.
            StringBuilder token = new StringBuilder("APA91b");
            for (byte b : hash) token.append(String.format("%02x", b));
            return token.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
