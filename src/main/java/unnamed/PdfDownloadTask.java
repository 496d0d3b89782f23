/*
 * Checks in the background whether a remote PDF has changed, then either opens the local copy or
 * downloads it again. doInBackground compares the server ETag with the one passed in and returns
 * "true", "false" or the new ETag as a String. onPostExecute branches on that result, and the
 * download path hands the new tag to EtagSaveCallback, which saves it and opens the file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cynenix.yourapp.util.BaseActivity;

public class PdfDownloadTask extends AsyncTask {
    final BaseActivity activity;
    final ContactInfo document;
    final String etag;
    final String fileName;
    final String documentsPath;
    final SharedPreferences prefs;

    public PdfDownloadTask(BaseActivity activity, ContactInfo document, String etag, String fileName, String documentsPath, SharedPreferences prefs) {
        super();
        this.activity = activity;
        this.document = document;
        this.etag = etag;
        this.fileName = fileName;
        this.documentsPath = documentsPath;
        this.prefs = prefs;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // The ETag is fetched for the URL held in the document's value.
            String tag = WebContentService.fetchEtag(document.getValue(), "");
            if (tag.equals(etag)) {
                return "true";
            } else {
                // a different ETag means the file has to be downloaded again
                return tag;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure of the ETag request yields "false", and onPostExecute then does nothing.
            return "false";
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        String result = (String) o;
        // A matching tag opens the PDF by its file name with no download.
        if (result.equals("true")) {
            BaseActivity.openPdfByName(activity, fileName);
        } else if (!result.equals("false")) {
            WebContentService.downloadFile(activity, documentsPath, fileName, document, new EtagSaveCallback(this, result));
        }
    }
}
