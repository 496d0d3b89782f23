/*
 * Shows a splash layout and records the first launch in private preferences. After delayMillis
 * (1000 ms), it runs SplashRunnable through a Handler.
 */
package com.cynenix.yourapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.lamiaapp.geometriesonore.R;

import unnamed.CodeManager;
import unnamed.GcmManager;
import unnamed.SplashRunnable;

public class SplashScreen extends AppCompatActivity {
    private static int delayMillis = 1000;
    public Context context;

    private void scheduleNextScreen() {
        // A no-argument Handler binds to the calling thread's looper, here the main thread,
        // because onCreate calls this method.
        new Handler().postDelayed(new SplashRunnable(this), delayMillis);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        if (CodeManager.isAdmin()) {
            findViewById(R.id.root).setBackgroundColor(Color.WHITE);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("yourapp", MODE_PRIVATE);
        // firstLaunch defaults to true, so this block runs only on the first launch after install
        // or after app data is cleared. commit writes synchronously before the event is sent, and
        // admin installs skip the event.
        if (sharedPreferences.getBoolean("firstLaunch", true)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("firstLaunch", false);
            edit.commit();
            if (!CodeManager.isAdmin()) {
                GcmManager.sendEvent(this, CodeManager.getCode(this), "Android", "Download");
            }
        }
        this.context = this;
        scheduleNextScreen();
    }
}
