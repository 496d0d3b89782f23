/*
 * Robolectric tests of the admin part against the local backend that TestSupport.backendData
 * prepares: login, the paged app list, choosing an app, the app-list reply, push unsubscription,
 * the limit on stored apps and the content download. Helpers seed SharedPreferences files, swap
 * the files the backend serves and poll with TestSupport.waitFor. The assertions rely on the
 * backend data: ten apps per page, twelve for admin/admin2024, with the second row being
 * cantinarossi.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenix.yourapp.admin.ListaAppActivity;
import com.cynenix.yourapp.admin.LoginActivity;
import com.lamiaapp.geometriesonore.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheCleaner;
import unnamed.CodeManager;
import unnamed.FileUtils;
import unnamed.AppInfo;
import unnamed.PushRegistrar;
import unnamed.SubscriptionClient;
import unnamed.WebContentService;

/** The admin part: login, the app list, choosing an app; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    static SharedPreferences prefs(String name) {
        // Every preference file the app uses is read and seeded through this helper, by name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static boolean dialogClosed() {
        // Before any dialog has been shown there is none, so this gives false and a waitFor keeps
        // polling.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && !d.isShowing();
    }

    /** Moves the clock on, for layout frames and Picasso's batched results. */
    static boolean later() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Returns true so it can open an && chain: each poll of waitFor moves the looper on before
        // testing the real condition.
        return true;
    }

    static ListaAppActivity list(String user, String pwd) throws Exception {
        TestSupport.backendData();
        // The list activity reads these credentials from "account"; the progress view going GONE
        // marks the first page as loaded.
        prefs("account").edit().putString("user", user).putString("pwd", pwd).commit();
        ListaAppActivity a = Robolectric.buildActivity(ListaAppActivity.class).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    static RecyclerView rows(ListaAppActivity a) {
        return a.findViewById(R.id.list);
    }

    static File served(String code, String name) throws Exception {
        // Served content sits at projects/<code>/1/it/contents.json and contents.zip.
        return new File(TestSupport.backendData(), "projects/" + code + "/1/it/contents." + name);
    }

    /**
     * Serves cantinarossi's content where this build asks for it: getCode() stays R.string.code while
     * isAdmin() is false. Returns the files it replaced, for restore.
     */
    static byte[][] serveChosenAppsContent() throws Exception {
        byte[][] old = new byte[2][];
        // Index 0 is the json and index 1 the zip; each original is saved before cantinarossi's
        // file is copied over it.
        for (int i = 0; i < 2; i++) {
            String n = i == 0 ? "json" : "zip";
            old[i] = Files.readAllBytes(served("geometriesonore", n).toPath());
            Files.copy(served("cantinarossi", n).toPath(), served("geometriesonore", n).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return old;
    }

    static void restore(byte[][] old) throws Exception {
        TestSupport.write(served("geometriesonore", "json"), old[0]);
        TestSupport.write(served("geometriesonore", "zip"), old[1]);
    }

    /** Stores exactly these topic/ARN pairs and runs the app's unsubscribe chain; returns its result. */
    static Boolean unsubscribe(String... topicsAndArns) throws Exception {
        // clear() leaves only the given pairs; arguments go in topic/ARN pairs, so an odd count
        // would overrun the array.
        SharedPreferences.Editor e = prefs("arns").edit().clear();
        for (int i = 0; i < topicsAndArns.length; i += 2) e.putString(topicsAndArns[i], topicsAndArns[i + 1]);
        e.commit();
        // A one-element array lets the lambda pass back the answer; null means none yet.
        Boolean[] result = {null};
        SubscriptionClient.unsubscribeAll(RuntimeEnvironment.getApplication(), "", "", (x, r) -> result[0] = r);
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Registers a push token through the app; returns the ARNs the backend answered with. */
    static ArrayList<String> registeredArns() throws Exception {
        prefs("webservice").edit().putString("MRNotification_token", "admin-test").commit();
        Boolean[] done = {null};
        PushRegistrar.register(RuntimeEnvironment.getApplication(), "geometriesonore", (x, r) -> done[0] = r);
        TestSupport.waitFor(() -> done[0] != null);
        // The values of "arns" are the ARNs registration stored.
        return new ArrayList<>((java.util.Collection<String>) prefs("arns").getAll().values());
    }

    /** The content caches are static: leave them on the bundled content for the tests that follow. */
    @After
    public void bundledContentAgain() {
        Context c = RuntimeEnvironment.getApplication();
        // Deleting the files dir removes every downloaded app's json, zip and media before the
        // caches are cleared.
        FileUtils.deleteRecursively(c.getFilesDir());
        CacheCleaner.clearCaches(c);
    }

    @Test
    public void loginStoresTheAccountAndOpensTheList() throws Exception {
        TestSupport.backendData();
        // Starts as logged in, so the check below shows that opening the login screen resets the
        // flag.
        prefs("account").edit().putBoolean("loggato", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(prefs("account").getBoolean("loggato", true));
        ((EditText) login.findViewById(R.id.email_address)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // A wrong password only closes the progress dialog: nothing is started and the login
        // screen stays.
        TestSupport.waitFor(AdminTest::dialogClosed);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("admin2024");
        login.findViewById(R.id.login).performClick();
        // With the right password, login finishes itself and opens the list, and the account is
        // stored.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(ListaAppActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("admin", prefs("account").getString("user", null));
        assertEquals("admin2024", prefs("account").getString("pwd", null));
        assertTrue(prefs("account").getBoolean("loggato", false));
    }

    @Test
    public void listPagesRefreshesAndLogsOut() throws Exception {
        ListaAppActivity a = list("admin", "admin2024");
        RecyclerView rv = rows(a);
        // The first page holds ten rows, and the no-apps notice stays hidden.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.avviso).getVisibility());
        View row = rv.getChildAt(0);
        assertEquals("Geometrie Sonore", ((TextView) row.findViewById(R.id.titolo_list)).getText().toString());
        // The image area's background comes from the app's colour, here an opaque teal given as
        // ARGB.
        assertEquals(0xFF00897B, ((ColorDrawable) row.findViewById(R.id.layout_image).getBackground()).getColor());
        TestSupport.waitFor(() -> later() && ((ImageView) row.findViewById(R.id.image_list)).getDrawable() != null);

        // Running twice shows that a refresh resets paging, so loading more works again
        // afterwards.
        for (int round = 0; round < 2; round++) {
            rv.scrollToPosition(9);
            // Reaching the tenth row fetches the next page: 10 + 2 = 12 rows.
            TestSupport.waitFor(() -> later() && rv.getAdapter().getItemCount() == 12);
            rv.scrollToPosition(11);
            TestSupport.waitFor(() -> later() && rv.findViewHolderForAdapterPosition(11) != null);
            assertEquals("Museo Civico", ((TextView) rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.titolo_list)).getText().toString());
            a.onRefresh();
            // onRefresh empties the adapter synchronously, before the reload brings ten rows back.
            assertEquals(0, rv.getAdapter().getItemCount());
            TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 10);
            rv.scrollToPosition(0);
        }

        shadowOf(a).clickMenuItem(R.id.logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        File users = new File(TestSupport.backendData(), "users.json");
        byte[] old = Files.readAllBytes(users.toPath());
        try {
            // A user with no apps; the finally block restores users.json for later tests.
            TestSupport.write(users, "[{\"user\": \"none\", \"password\": \"p\", \"apps\": []}]".getBytes("UTF-8"));
            ListaAppActivity empty = list("none", "p");
            assertEquals(0, rows(empty).getAdapter().getItemCount());
            // An empty reply shows the notice instead of rows.
            assertEquals(View.VISIBLE, empty.findViewById(R.id.avviso).getVisibility());
        } finally {
            TestSupport.write(users, old);
        }
    }

    @Test
    public void choosingAnAppUnsubscribesFetchesItsContentAndOpensIt() throws Exception {
        // Registering first leaves ARNs that choosing an app must unsubscribe.
        ArrayList<String> arns = registeredArns();
        ListaAppActivity a = list("admin", "admin2024");
        File cached = new File(a.getCacheDir(), "old");
        // A cache file that choosing an app must remove, checked below.
        TestSupport.write(cached, new byte[1]);
        // Without the json the chosen app's content has to be downloaded.
        new File(a.getFilesDir(), "geometriesonore.json").delete();
        byte[][] old = serveChosenAppsContent();
        try {
            rows(a).getChildAt(1).performClick();
            TestSupport.waitFor(() -> later() && shadowOf(a).peekNextStartedActivity() != null);
        } finally {
            // The served files are put back before any assertion can fail.
            restore(old);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialogClosed());
        // Every ARN now fails to unsubscribe, which shows that choosing the app already removed
        // them.
        for (String arn : arns) assertFalse(unsubscribe("t", arn));
        assertEquals("cantinarossi", prefs("globals").getString("code", null));
        assertFalse(cached.exists());
        // One app's data is now stored on the device.
        assertEquals(1, prefs("header").getInt("currentAppsData", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The title comes from cantinarossi's content, served in place of geometriesonore's.
        assertEquals("La cantina", main.getTitle().toString());
        // The backend serves geometriesonore's own content again, so the main screen's update check ends in its dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }

    @Test
    public void theListReplyNeedsSuccessAndGivesAColourToEachApp() throws Exception {
        TestSupport.backendData();
        Context c = RuntimeEnvironment.getApplication();
        // The "none" sentinel tells "no answer yet" apart from a null answer; != compares it by
        // reference.
        Object[] apps = {"none"};
        WebContentService.fetchAppsList(c, 0, 10, "admin", "wrong", (e, r) -> apps[0] = r);
        TestSupport.waitFor(() -> apps[0] != "none");
        // Wrong credentials give null, and nothing is written to "account".
        assertNull(apps[0]);
        assertNull(prefs("account").getString("user", null));

        // Offset 10 with count 10 asks for the second page, which holds the last two apps.
        WebContentService.fetchAppsList(c, 10, 10, "admin", "admin2024", (e, r) -> apps[0] = r);
        TestSupport.waitFor(() -> apps[0] != null);
        ArrayList<AppInfo> page = (ArrayList<AppInfo>) apps[0];
        assertEquals(2, page.size());
        assertEquals("#6D4C41", page.get(0).getBackgroundColor());
        assertEquals("#ffffff", page.get(1).getBackgroundColor());
        // A successful reply marks the account as logged in.
        assertTrue(prefs("account").getBoolean("loggato", false));
    }

    @Test
    public void unsubscribingStopsAtTheFirstFailure() throws Exception {
        TestSupport.backendData();
        Boolean[] none = {null};
        prefs("arns").edit().clear().commit();
        SubscriptionClient.unsubscribeAll(RuntimeEnvironment.getApplication(), "", "", (x, r) -> none[0] = r);
        // With no ARNs stored, the chain answers true at once, without waiting.
        assertTrue(none[0]);

        ArrayList<String> arns = registeredArns();
        assertEquals(2, arns.size());
        // t0, t1, t2 sit in separate hash buckets, so the chain takes them in this order.
        assertFalse(unsubscribe("t0", arns.get(0), "t1", "arn:none", "t2", arns.get(1)));
        // The stored key order matches the order the chain follows.
        assertEquals(Arrays.asList("t0", "t1", "t2"), new ArrayList<>(prefs("arns").getAll().keySet()));
        // The first call removed t0, then stopped at t1's unknown ARN. So t0's ARN now fails, and
        // t2's, never reached, still succeeds.
        assertFalse(unsubscribe("t0", arns.get(0)));
        assertTrue(unsubscribe("t2", arns.get(1)));
    }

    @Test
    public void pastFourAppsTheOldestIsRemoved() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File dir = c.getFilesDir();
        File oldest = new File(dir, "first.json"), media = new File(dir, "first/a.png"), newer = new File(dir, "second.json");
        media.getParentFile().mkdirs();
        for (File f : new File[] {oldest, media, newer}) TestSupport.write(f, new byte[1]);
        // The first app's json is the older of the two.
        oldest.setLastModified(1000000000000L);
        newer.setLastModified(1100000000000L);
        // A counter of 5 is above the limit of four, and the oldest app has ETags to clear.
        prefs("header").edit().putInt("currentAppsData", 5).putString("ETag_json_first", "j").putString("ETag_zip_first", "z").commit();

        // Setting a code removes the oldest app's json and media folder, blanks its ETags and
        // brings the counter to 4.
        CodeManager.setCode(c, "cantinarossi");
        assertFalse(oldest.exists());
        assertFalse(media.getParentFile().exists());
        assertTrue(newer.exists());
        assertEquals("", prefs("header").getString("ETag_json_first", null));
        assertEquals("", prefs("header").getString("ETag_zip_first", null));
        assertEquals(4, prefs("header").getInt("currentAppsData", 0));

        CodeManager.setCode(c, "geometriesonore");
        // At four, a further switch removes nothing.
        assertTrue(newer.exists());
        assertEquals(4, prefs("header").getInt("currentAppsData", 0));
    }

    @Test
    public void contentIsFetchedOnlyWhenMissingAndAFailedDownloadClosesTheDialog() throws Exception {
        ListaAppActivity a = list("admin", "admin2024");
        File json = new File(a.getFilesDir(), "geometriesonore.json");
        // The bundled content is copied in as geometriesonore.json, so choosing that app needs no
        // download.
        try (java.io.InputStream in = a.getAssets().open("contents.json")) {
            Files.copy(in, json.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        rows(a).getChildAt(0).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With nothing downloaded, the counter stays at 0.
        assertEquals(0, prefs("header").getInt("currentAppsData", 0));

        json.delete();
        // A directory on the zip's download path stops the zip from being saved, so the download
        // fails.
        new File(a.getFilesDir(), "new_geometriesonore.zip").mkdirs();
        byte[][] old = serveChosenAppsContent();
        try {
            rows(a).getChildAt(1).performClick();
            TestSupport.waitFor(() -> later() && ShadowToast.getLatestToast() != null);
        } finally {
            restore(old);
        }
        // A failed download shows the toast, closes the progress dialog and starts nothing.
        assertEquals(a.getString(R.string.Impossibile_generare_l_app), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogClosed());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
