/*
 * A completion callback for a PDF download started by PdfDownloadTask. It commits the new ETag
 * under "EtagPdf" in the task's preferences, then opens the downloaded file in the task's
 * activity.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cynenix.yourapp.util.BaseActivity;

import java.io.File;
import com.koushikdutta.async.future.FutureCallback;

class EtagSaveCallback implements FutureCallback<File> {
    final PdfDownloadTask task;
    final String etag;

    EtagSaveCallback(PdfDownloadTask task, String etag) {
        this.task = task;
        this.etag = etag;
    }

    @Override
    public void onCompleted(Exception e, File file) {
        // The ETag is committed on every completion, including one reporting an exception. Opening
        // the file waits for a non-null result.
        SharedPreferences.Editor editor = task.prefs.edit();
        editor.putString("EtagPdf", etag);
        editor.commit();

        if (file != null) {
            BaseActivity.openPdfFile(task.activity, file);
        }
    }
}
