/*
 * Reacts to the end of an app download: on success it stores the chosen app's code, then downloads
 * the settings first and chains to SettingsLoadCallback, or creates the app at once when the
 * settings file already exists.
 */
package unnamed;

import android.app.ProgressDialog;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.admin.ListaAppActivity;
import com.koushikdutta.async.future.FutureCallback;

public class AppDownloadCallback implements FutureCallback<Boolean> {
    final ListaAppActivity activity;
    final ProgressDialog dialog;
    final AppInfo app;

    public AppDownloadCallback(ListaAppActivity activity, ProgressDialog dialog, AppInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        app = info;
    }

    @Override
    public void onCompleted(Exception e, Boolean result) {
        dialog.dismiss();
        // When the download reports false, the only effect is the closed dialog.
        if (result) {
            //SE IL DOWNLOAD E' ANDATO A BUON FINE, SALVO IL CODICE DELL'APP APPENA SCELTA
            CodeManager.setCode(activity.context, app.getCode());

            //CONTROLLO SE LE IMPOSTAZIONI SONO PRESENTI
            if (!CodeManager.hasJsonFile(activity.context)) {
                ProgressDialog dialog = DialogHelper.showProgressDialog(activity.context, activity.getString(R.string.Download_impostazioni_in_corso));

                WebContentService.checkForUpdates(activity.context, new SettingsLoadCallback(this, dialog));
            } else {
                // A new Object is a non-null result, so creation goes on to open the app; false
                // means the usage counter is not raised.
                ListaAppActivity.createApp(activity, new Object(), false);
            }
        }
    }
}
