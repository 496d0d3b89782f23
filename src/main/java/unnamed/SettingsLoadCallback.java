/*
 * Runs after the settings for a newly chosen app have been downloaded: it closes the settings
 * progress dialog and asks the activity to create the app from the loaded result, counting the
 * usage; a null result leads to the failure toast.
 */
package unnamed;

import android.app.ProgressDialog;

import com.cynenix.yourapp.admin.ListaAppActivity;
import com.koushikdutta.async.future.FutureCallback;

class SettingsLoadCallback implements FutureCallback {
    final AppDownloadCallback parent;
    final ProgressDialog dialog;

    SettingsLoadCallback(AppDownloadCallback parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        dialog.dismiss();
        ListaAppActivity.createApp(parent.activity, result, true);
    }
}
