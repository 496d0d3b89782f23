/*
 * Checks the app's content update against the backend data copy for project geometriesonore. The
 * tests rewrite its contents.json and contents.zip and put the original bytes back in finally
 * blocks, so later tests in the same JVM see the data as it was. The helpers build the expected
 * stored ETag, a small replacement zip and a json with one title changed. start resets the content
 * cache and opens MainActivity, and dialog returns the update prompt only while it is showing. The
 * assertions inspect the "header" preferences, files under getFilesDir, the restart through
 * SplashScreen and the progress notification.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.cynenix.yourapp.MainActivity;
import com.cynenix.yourapp.SplashScreen;
import com.cynenix.yourapp.TestSupport;
import com.koushikdutta.ion.Ion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.lamiaapp.geometriesonore.R;

/** The content update against the stub's projects/geometriesonore/1/it/contents.json and .zip. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The project code appears both in the backend path and in the app-side names: the ETag
     * preference keys, and the file names where file() replaces * with it.
     */
    static final String CODE = "geometriesonore";

    /**
     * Points into the live data directory the server answers from, so writing this file changes
     * what the next request returns.
     */
    static File backend(String ext) throws Exception {
        return new File(TestSupport.backendData(), "projects/" + CODE + "/1/it/contents." + ext);
    }

    /**
     * Builds the exact string the assertions compare with the stored preference: a quoted MD5 in
     * brackets. %032x keeps leading zero digits that BigInteger drops, so a digest starting with
     * byte 0x0a still gives 32 hex characters beginning "0a".
     */
    static String etag(byte[] b) throws Exception {
        return "[\"" + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b))) + "\"]";
    }

    /**
     * Makes one entry, CODE/name, holding 5000 zero bytes. After the restart, the test expects it
     * to appear as files/geometriesonore/name.
     */
    static byte[] zip(String name) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry(CODE + "/" + name));
            z.write(new byte[5000]);
        }
        // The bytes are taken only after the try block has closed the ZipOutputStream, because
        // closing writes the zip's central directory; earlier bytes would not form a complete
        // archive.
        return b.toByteArray();
    }

    /** The json with the first page's title changed. */
    static byte[] newJson(byte[] json) {
        // Every occurrence is replaced. If the text were absent, the bytes would come back
        // unchanged and so would their ETag.
        return new String(json, UTF_8).replace("Chi siamo", "Chi siamo oggi").getBytes(UTF_8);
    }

    static MainActivity start() throws Exception {
        TestSupport.backendData();
        // Resets the static cache, which outlives activities within a test, so this start reads
        // contents again instead of reusing an earlier load.
        FileUtils.cachedContents = null;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only for the list view to exist. Callers that need the update prompt wait for
        // dialog() afterwards.
        TestSupport.waitFor(() -> m.findViewById(R.id.RecyclerView) != null);
        return m;
    }

    static AlertDialog dialog() {
        // getLatestDialog is the last dialog created. A dismissed dialog, or one that is not an
        // AlertDialog, counts as none.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    static File file(MainActivity m, String name) {
        // For example, new_*.zip becomes new_geometriesonore.zip inside the app's files directory.
        return new File(m.getFilesDir(), name.replace("*", CODE));
    }

    @Test
    public void changedContentIsDownloadedAndShownAfterRestart() throws Exception {
        File json = backend("json"), zip = backend("zip");
        // The originals are kept so that the finally block restores the backend data even when an
        // assertion fails.
        byte[] oldJson = Files.readAllBytes(json.toPath()), oldZip = Files.readAllBytes(zip.toPath());
        try {
            byte[] j = newJson(oldJson), z = zip("nuovo.png");
            Files.write(json.toPath(), j);
            Files.write(zip.toPath(), z);
            MainActivity m = start();
            // Both files have changed, so the check is expected to fetch both before prompting.
            TestSupport.waitFor(() -> dialog() != null);
            // The screen still shows the old title here: the download only stores the content for
            // use after the restart.
            assertEquals("Chi siamo", m.getTitle().toString());
            SharedPreferences header = m.getSharedPreferences("header", 0);
            assertEquals(etag(j), header.getString("ETag_json_" + CODE, null));
            assertEquals(etag(z), header.getString("ETag_zip_" + CODE, null));
            // The downloaded zip is stored under new_geometriesonore.zip until the restart.
            assertTrue(file(m, "new_*.zip").exists());
            // No notification with id 1 may remain by the time the prompt shows.
            assertNull(shadowOf(WebContentService.notificationManager).getNotification(1));
            // Accepting the prompt is expected to finish MainActivity and start SplashScreen.
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> m.isFinishing());
            Intent restart = shadowOf(m).getNextStartedActivity();
            assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, restart).setup().get();
            // Gives the splash the same 1100 ms as in StartTest before its started activity is
            // read.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            // The restarted main screen must come to show the title from the changed json.
            TestSupport.waitFor(() -> "Chi siamo oggi".equals(String.valueOf(next.getTitle())));
            // After the restart, the stored zip has been unpacked into files/geometriesonore and
            // then deleted.
            assertTrue(file(m, "*/nuovo.png").exists());
            assertFalse(file(m, "new_*.zip").exists());
        } finally {
            Files.write(json.toPath(), oldJson);
            Files.write(zip.toPath(), oldZip);
        }
    }

    /** Which ETag comparisons lead where: unchanged json stops after its HEAD; a failed HEAD stops too;
     * a changed json with an unchanged zip stores only the json's ETag and brings the new json in. */
    @Test
    public void etagComparisons() throws Exception {
        MainActivity m = start();
        // Each slot proves that one callback ran. done[1] holds the callback's first argument,
        // which must be non-null for that wait to end, so the failing check has to report
        // something there.
        Object[] done = new Object[2];
        // The callback stores a non-null marker whatever it receives. waitFor keeps idling the
        // main looper until the marker is set.
        WebContentService.checkForUpdates(m, (e, r) -> done[0] = "");
        TestSupport.waitFor(() -> done[0] != null);
        SharedPreferences header = m.getSharedPreferences("header", 0);
        assertFalse(header.contains("ETag_json_" + CODE));
        // With no stored ETag and no staged json, the check stopped before downloading anything.
        assertFalse(file(m, "new_*.json").exists());
        // Routes Ion's HTTPS connections through localhost port 1 so that the request fails. The
        // finally block removes the proxy, because the default Ion instance is shared by the later
        // requests in this test.
        Ion.getDefault(m).getHttpClient().getSSLSocketMiddleware().enableProxy("localhost", 1);
        try {
            WebContentService.checkForUpdates(m, (e, r) -> done[1] = e);
            TestSupport.waitFor(() -> done[1] != null);
        } finally {
            Ion.getDefault(m).getHttpClient().getSSLSocketMiddleware().disableProxy();
        }
        File json = backend("json");
        byte[] oldJson = Files.readAllBytes(json.toPath());
        try {
            Files.write(json.toPath(), newJson(oldJson));
            // A new start runs the check against the changed json while the zip is left as it was.
            m = start();
            TestSupport.waitFor(() -> dialog() != null);
            // header came from the earlier activity. Preferences of the same name are one shared
            // instance within the process, so it still sees the value stored by this start.
            assertEquals(etag(newJson(oldJson)), header.getString("ETag_json_" + CODE, null));
            // The zip is unchanged, so neither its ETag nor a staged copy is expected.
            assertFalse(header.contains("ETag_zip_" + CODE));
            assertFalse(file(m, "new_*.zip").exists());
            // Cleared so that loadPages parses the contents from disk again instead of returning
            // what this start cached.
            FileUtils.cachedContents = null;
            assertEquals("Chi siamo oggi", AppSettings.loadPages(m).get(0).getNavbarTitle());
        } finally {
            Files.write(json.toPath(), oldJson);
        }
    }

    /** The download's notification shows the percentage every 5%, only while the main screen is started. */
    @Test
    public void progressNotification() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The listener is expected to post through this static field, so assigning it sends every
        // notification to the shadow manager inspected below.
        NotificationManager nm = WebContentService.notificationManager = (NotificationManager) c.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        // The contentView supplies the progress_configurazioni text that the listener updates and
        // that is read back at the check for "50%".
        n.contentView = new RemoteViews(c.get().getPackageName(), R.layout.download_zip_remote_view);
        NotificationProgressListener listener = new NotificationProgressListener(n);
        // 51 of 100 is not a multiple of 5%, so nothing may be posted. The next call, 50 of 100,
        // is a multiple and must appear as "50%".
        listener.onProgress(51, 100);
        assertNull(shadowOf(nm).getNotification(1));
        listener.onProgress(50, 100);
        View shown = shadowOf(nm).getNotification(1).contentView.apply(c.get(), null);
        assertEquals("50%", ((TextView) shown.findViewById(R.id.progress_configurazioni)).getText().toString());
        // Cancelled first, so the null check at the end proves that nothing new was posted after
        // the activity stopped.
        nm.cancel(1);
        // Once stopped, the main screen is no longer started, so even 60%, a multiple of 5, must
        // not post.
        c.stop();
        listener.onProgress(60, 100);
        assertNull(shadowOf(nm).getNotification(1));
    }
}
