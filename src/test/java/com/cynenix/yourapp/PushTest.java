/*
 * Tests GCM push registration and notifications under Robolectric. On start, MainActivity saves a
 * GCM token with the app version and registers it with the backend, storing the endpoint and one
 * ARN per topic in SharedPreferences. deliver sends a GCM broadcast, checks that the receiver
 * started GcmService, runs the service and returns the notification it posted. The tests then open
 * the notification's saved tap intent in the activity through newIntent. Other tests cover reusing
 * a token per app version, PushRegistrar's success rule and validation of news_id.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.cynenix.yourapp.notification.GcmService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.koushikdutta.ion.Ion;
import com.lamiaapp.geometriesonore.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.NewsListFragment;
import unnamed.PageItem;
import unnamed.PushRegistrar;

/** Push registration, and a message's notification opening its news item; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Common prefix of every ARN the stub backend returns.
     */
    static final String ARN = "arn:aws:sns:eu-west-1:000000000000:";

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static ActivityController<MainActivity> main() throws Exception {
        TestSupport.backendData();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the drawer menu ensures the activity has finished its first load before a
        // test proceeds.
        TestSupport.waitFor(() -> ((RecyclerView) c.get().findViewById(R.id.RecyclerView)).getAdapter().getItemCount() > 5);
        return c;
    }

    static String token() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The tests compare against this value, relying on registration returning the same token
        // the app received.
        return GoogleCloudMessaging.getInstance(app).register(app.getString(R.string.sender_id));
    }

    /** Broadcasts a GCM message, checks the receiver starts GcmService, runs it; returns the notification. */
    static Notification deliver(String message, String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", app.getString(R.string.sender_id)).putExtra("message", message);
        if (newsId != null) gcm.putExtra("news_id", newsId);
        app.sendOrderedBroadcast(gcm, null);
        // Runs the ordered broadcast's receiver, which only records a service start.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmService.class.getName(), started.getComponent().getClassName());
        // create() only runs onCreate, so onHandleIntent is called directly to build the
        // notification.
        Robolectric.buildService(GcmService.class, started).create().get().onHandleIntent(started);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each message is posted under id 1 and replaces the previous one, so exactly one
        // notification exists after every delivery.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getNotification(1);
    }

    static Intent tapIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void resumeRegistersTokenAndStoresEndpointAndTopicArns() throws Exception {
        main();
        TestSupport.waitFor(() -> !prefs("arns").getAll().isEmpty() && prefs("notification").contains("appVersion"));
        String token = token();
        assertEquals(token, prefs("notification").getString("MRNotification_token", ""));
        // The stored app version is 1.
        assertEquals(1, prefs("notification").getInt("appVersion", 0));
        assertEquals(token, prefs("webservice").getString("MRNotification_token", ""));
        // the backend derives the endpoint from app and token, and answers one ARN per topic (app, app_country; no admins)
        assertEquals(ARN + "endpoint/GCM/geometriesonore/" + UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)),
                prefs("webservice").getString("MRNotification_endpoint", ""));
        String country = "geometriesonore_" + Locale.getDefault().getCountry();
        // The two topics are the app and the app plus the default locale's country code.
        assertEquals(new HashSet<>(Arrays.asList("geometriesonore", country)), prefs("arns").getAll().keySet());
        assertTrue(prefs("arns").getString(country, "").startsWith(ARN + country + ":"));
    }

    @Test
    public void messageBecomesNotificationWhoseTapOpensTheNewsItem() throws Exception {
        ActivityController<MainActivity> c = main();
        Notification n = deliver("Concerto stasera", "124");
        assertEquals("Geometrie Sonore", shadowOf(n).getContentTitle());
        assertEquals("Concerto stasera", shadowOf(n).getContentText());
        assertEquals(Color.parseColor("#37474F"), n.color);
        // Delivers the tap intent to the running activity, as tapping the notification does.
        c.newIntent(tapIntent(n));
        TestSupport.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment);
        Intent opened = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SecondaryActivity.class.getName(), opened.getComponent().getClassName());
        PageItem item = (PageItem) opened.getSerializableExtra("pagina");
        assertEquals(124, item.getIndex());
        // The item's title comes from the stub news data for id 124.
        assertEquals("Concerto al Parco Sempione", item.getTitle());
    }

    @Test
    public void storedTokenIsReusedOnlyForTheSameAppVersion() throws Exception {
        TestSupport.backendData();
        // Runs AsyncTasks synchronously on the calling thread, so token checks right after setup
        // see the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A stored version of 0 differs from the current 1, so the old token is replaced by a
        // fresh registration.
        prefs("notification").edit().putString("MRNotification_token", "old").putInt("appVersion", 0).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(token(), prefs("notification").getString("MRNotification_token", ""));
        assertEquals(1, prefs("notification").getInt("appVersion", 0));
        TestSupport.waitFor(() -> !prefs("arns").getAll().isEmpty());

        prefs("notification").edit().putString("MRNotification_token", "kept").commit();
        prefs("webservice").edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the version matching, the stored token is kept. The cleared webservice prefs stay
        // without a token, so no new registration was sent.
        assertEquals("kept", prefs("notification").getString("MRNotification_token", ""));
        assertNull(prefs("webservice").getString("MRNotification_token", null));
    }

    @Test
    public void onlyASuccessfulAnswerCountsAndStoresTheSubscription() throws Exception {
        TestSupport.backendData();
        Application app = RuntimeEnvironment.getApplication();
        Boolean[] result = new Boolean[1];
        // no token saved: the backend refuses
        PushRegistrar.register(app, "geometriesonore", (e, ok) -> result[0] = ok);
        TestSupport.waitFor(() -> result[0] != null);
        assertFalse(result[0]);
        assertTrue(prefs("arns").getAll().isEmpty());
        assertNull(prefs("webservice").getString("MRNotification_endpoint", null));

        // Once a token is saved, the same call succeeds and stores both.
        PushRegistrar.getInstance("geometriesonore").saveToken(app, "tok");
        result[0] = null;
        PushRegistrar.register(app, "geometriesonore", (e, ok) -> result[0] = ok);
        TestSupport.waitFor(() -> result[0] != null);
        assertTrue(result[0]);
        assertTrue(prefs("webservice").getString("MRNotification_endpoint", "").startsWith(ARN + "endpoint/GCM/geometriesonore/"));
        assertFalse(prefs("arns").getAll().isEmpty());
    }

    @Test
    public void newsIdMustBeNumericElseTheNewsListOpensAlone() throws Exception {
        ActivityController<MainActivity> c = main();
        // copies: Robolectric merges the extras of an updated PendingIntent where Android replaces them
        Intent tap = new Intent(tapIntent(deliver("m", null)));
        assertTrue(tap.getBooleanExtra("notification", false));
        assertFalse(tap.hasExtra("idNews"));
        // "12a" is not numeric, so the tap intent only marks a notification and carries no idNews.
        tap = new Intent(tapIntent(deliver("m", "12a")));
        assertTrue(tap.getBooleanExtra("notification", false));
        assertFalse(tap.hasExtra("idNews"));
        // A numeric id becomes the int extra idNews.
        assertEquals(124, tapIntent(deliver("m", "124")).getIntExtra("idNews", 0));

        MainActivity main = c.get();
        // Opens the tap intent from the "12a" message, which carries no idNews.
        c.newIntent(tap);
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsListFragment
                && Ion.getDefault(main).getPendingRequestCount(main) == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
