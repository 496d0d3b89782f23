/*
 * Runs the app's launch under Robolectric with native graphics. It starts the shared backend data,
 * sets up SplashScreen and advances the main looper so the splash has started its next activity.
 * It then builds MainActivity from that captured intent and waits until its list is filled from
 * the backend. png draws each stage's window into target/screens, so the images are written as the
 * test reaches each stage.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import com.lamiaapp.geometriesonore.R;

/** The start, as the README's start command runs it: Application, SplashScreen, MainActivity, a PNG of each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static void png(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 480×800, so the drawing does
        // not depend on the window's own size. The bitmap below must use the same numbers, or the
        // image is clipped or padded.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the images land under target/screens
        // wherever the tests run. mkdirs also returns harmlessly when the folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void splashLeadsToMainWithBundledContent() throws Exception {
        TestSupport.backendData();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        png(splash.get(), "1-splash");
        // Moves the paused main looper's clock forward by 1100 ms so that delayed work posted by
        // SplashScreen runs. The assertions below expect MainActivity to have been started within
        // that time.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records started intents and does not launch them, so MainActivity is
        // built by hand from the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Polls for up to TestSupport's ten seconds until the adapter holds more than five items,
        // that is, at least six.
        TestSupport.waitFor(() -> main.findViewById(R.id.RecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.RecyclerView)).getAdapter().getItemCount() > 5);
        png(main, "2-main");
    }
}
