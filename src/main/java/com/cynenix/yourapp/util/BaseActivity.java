/*
 * A base activity that adds a tinted back button and PDF download and viewing on top of the
 * permission flow of PermissionManagerActivity. downloadPdf remembers the requested document and
 * asks for write-storage permission. When the permission is already held, it starts a
 * PdfDownloadTask into a folder named by CodeManager.getCode under external storage. If the
 * permission is granted later, onStoragePermissionResult replays the remembered document. The
 * static open methods show the PDF in an external viewer; openPdfByName looks up the file name in
 * that same folder.
 */
package com.cynenix.yourapp.util;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.lamiaapp.geometriesonore.R;

import java.io.File;

import unnamed.AppSettings;
import unnamed.CodeManager;
import unnamed.ContactInfo;
import unnamed.PdfDownloadTask;
import unnamed.ThemeSettings;
import unnamed.ToolbarTinter;

public abstract class BaseActivity extends PermissionManagerActivity {

    /**
     * Requires that a support action bar is already set, because getSupportActionBar is
     * dereferenced. The arrow and the toolbar are both tinted with the theme's primary text color.
     */
    public void setBackButton(Toolbar toolbar) {
        final Drawable arrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
        arrow.setColorFilter(Color.parseColor(ThemeSettings.load(this).getPrimaryTextColor()), PorterDuff.Mode.MULTIPLY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        ToolbarTinter.tintToolbar(toolbar, Color.parseColor(ThemeSettings.load(this).getPrimaryTextColor()), this);
    }

    public static void openPdfFile(BaseActivity context, File pdfFile) {
        context.launchPdfViewer(pdfFile);
    }

    public static void openPdfByName(BaseActivity context, String fileName) {
        context.launchPdfViewerByName(fileName);
    }

    private void launchPdfViewer(File pdfFile) {

        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // Wrapping the intent in a chooser with a null title makes the app picker appear on every
        // launch.
        Intent intent = Intent.createChooser(target, null);
        try {
            // If no installed app handles PDFs, the exception is swallowed and nothing is shown.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the file
        }
    }

    private void launchPdfViewerByName(String fileName) {

        // Builds the same folder path as downloadPdf, so a file saved there as "Report.pdf" opens
        // when given the name "Report.pdf".
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + CodeManager.getCode(this), fileName);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent intent = Intent.createChooser(target, null);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the file
        }
    }

    /**
     * Holds the last requested document so a delayed permission grant can replay it. It is never
     * cleared.
     */
    ContactInfo document;
    public void downloadPdf(ContactInfo documentInfo) {
        document = documentInfo;
        // Returns true only when the permission is already held. Otherwise a request is started
        // and the download waits for onStoragePermissionResult.
        if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.Titolo_permesso_obbligatorio,
                R.string.Messaggio_permesso_storage)) {

            final String documentsPath = Environment.getExternalStorageDirectory() + "/" + CodeManager.getCode(this);

            final File parentFolder = new File(documentsPath);
            if (!parentFolder.exists()) {
                // mkdir creates only the last path level, and its result is ignored.
                parentFolder.mkdir();
            }

            final String pdfFileUrl = documentInfo.getValue();
            // The name wins over the URL's last segment. ".pdf" is appended only when absent, so
            // "Report" becomes "Report.pdf" and "a.pdf" stays "a.pdf".
            String pdfFileName = !documentInfo.getName().isEmpty() ? documentInfo.getName() : AppSettings.lastPathSegment(pdfFileUrl);
            pdfFileName = pdfFileName.endsWith(".pdf") ? pdfFileName : pdfFileName + ".pdf";
            // "EtagPdf" is a single key, used whichever document is downloaded.
            final SharedPreferences settings = getSharedPreferences("pdf", MODE_PRIVATE);
            final String etag = settings.getString("EtagPdf", "");
            // The stored ETag and the preferences are handed to the task together, so it can
            // compare against the ETag and save a new one.
            new PdfDownloadTask(BaseActivity.this, documentInfo, etag, pdfFileName, documentsPath, settings)
                    .execute(null, null, null);
        }
    }

    @Override
    public void onStoragePermissionResult(boolean isOk) {
        super.onStoragePermissionResult(isOk);
        // A denial does nothing. A grant re-runs downloadPdf, which now finds the permission held
        // and starts the download.
        if (isOk) {
            if (document != null)
                downloadPdf(document);
        }
    }
}
