/*
 * Tests the PDF action button and MainActivity.downloadPdf under Robolectric. A click asks for the
 * storage permission first, and a granted result under request code 1 resumes the download into
 * external storage. The download ends in a chooser wrapping an ACTION_VIEW of the saved file. main
 * waits for the four action buttons, of which index 3 is the PDF one. chooser consumes the next
 * started activity and checks both intents. Other tests cover how the saved file is named, a
 * failed check on a missing URL, and the permission rationale that leads to the app's settings
 * screen.
 */
package com.cynenix.yourapp;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lamiaapp.geometriesonore.R;

import unnamed.ContactInfo;
import unnamed.FileUtils;

/** The PDF action button on the first page (brochure.pdf from the stub's projects/geometriesonore/pdf). */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {
    static final String URL = "http://static.backend.example/projects/geometriesonore/pdf/brochure.pdf";

    static MainActivity main() throws Exception {
        TestSupport.backendData();
        FileUtils.cachedContents = null;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The action buttons are added after the page content loads, so the test waits until all
        // four exist.
        TestSupport.waitFor(() -> buttons(m) != null && buttons(m).getChildCount() == 4);
        return m;
    }

    static ViewGroup buttons(MainActivity m) {
        return (ViewGroup) m.findViewById(R.id.container_bottoni_azione);
    }

    /** Waits for the viewer chooser and returns the file it offers. */
    static File chooser(MainActivity m) throws Exception {
        // Peeking leaves the intent in place, so getNextStartedActivity below still returns it.
        TestSupport.waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return new File(view.getData().getPath());
    }

    @Test
    public void pdfButtonAsksPermissionDownloadsThenOpensTheCopy() throws Exception {
        MainActivity m = main();
        buttons(m).getChildAt(3).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(m).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity. Consuming it here lets
        // chooser find the chooser intent next.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(m).getNextStartedActivity().getAction());
        shadowOf(m.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The shadow only records the request, so the test delivers the result itself.
        m.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        File pdf = chooser(m);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "geometriesonore/brochure.pdf"), pdf);
        assertArrayEquals(Files.readAllBytes(new File(TestSupport.backendData(), "projects/geometriesonore/pdf/brochure.pdf").toPath()), Files.readAllBytes(pdf.toPath()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog from the download has been dismissed once the chooser starts.
        assertFalse(progress.isShowing());
        // Overwrites the saved copy so a second click can show whether the file is downloaded
        // again.
        TestSupport.write(pdf, "copia".getBytes());
        buttons(m).getChildAt(3).performClick();
        assertEquals(pdf, chooser(m));
        // The content is still "copia", so the second click opened the existing copy without
        // replacing it.
        assertEquals("copia", new String(Files.readAllBytes(pdf.toPath())));
    }

    /** The label names the file (".pdf" added when missing), else the URL's last segment; a failed
     * ETag check opens nothing. */
    @Test
    public void fileNamesAndFailedCheck() throws Exception {
        MainActivity m = main();
        shadowOf(m.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Each case gives label, URL and expected file name. "Listino" gets ".pdf" added,
        // "Listino.pdf" stays as is, and an empty label falls back to the URL's last segment,
        // brochure.pdf. The unreachable host expects no chooser (null).
        String[][] cases = {{"Listino", URL, "Listino.pdf"}, {"Listino.pdf", URL, "Listino.pdf"}, {"", URL, "brochure.pdf"},
                {"", "http://missing.backend.example/x.pdf", null}};
        ContactInfo doc = new ContactInfo();
        for (String[] c : cases) {
            doc.setName(c[0]);
            doc.setValue(c[1]);
            m.downloadPdf(doc);
            if (c[2] != null) assertEquals(c[2], chooser(m).getName());
        }
        boolean[] checked = new boolean[1];
        // SERIAL_EXECUTOR runs tasks one at a time in submission order. Once this flag is set,
        // every task queued on it earlier has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> checked[0] = true);
        TestSupport.waitFor(() -> checked[0]);
        TestSupport.waitFor(() -> true);
        // Nothing was started for the missing URL, since the earlier cases' chooser intents were
        // already consumed.
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** Only a granted result under code 1 resumes the download; with a rationale due, its dialog
     * replaces the request and leads to the app's settings. */
    @Test
    public void permissionResultsAndRationale() throws Exception {
        MainActivity m = main();
        buttons(m).getChildAt(3).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(m).getLastRequestedPermission();
        // A denied result, an empty result and a granted result under the wrong code 2 must each
        // leave the recorded request unchanged.
        m.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        m.onRequestPermissionsResult(1, new String[0], new int[0]);
        m.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertSame(request, shadowOf(m).getLastRequestedPermission());
        m.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        // The granted result resumes the download. The shadow application was never granted the
        // permission, so the download asks for it again and a new request is recorded.
        assertNotSame(request, shadowOf(m).getLastRequestedPermission());
        request = shadowOf(m).getLastRequestedPermission();
        shadowOf(m.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        buttons(m).getChildAt(3).performClick();
        // With a rationale due, the click shows the dialog instead of a new request.
        assertSame(request, shadowOf(m).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(m.getString(R.string.Messaggio_permesso_storage), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !rationale.isShowing());
        ShadowActivity.IntentForResult settings;
        // Skips the permission request starts still queued from earlier clicks, up to the settings
        // screen opened for result.
        do settings = shadowOf(m).getNextStartedActivityForResult(); while (settings.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals(1, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + m.getPackageName(), settings.intent.getDataString());
    }
}
