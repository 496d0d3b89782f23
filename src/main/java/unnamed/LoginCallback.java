/*
 * Completes the login started by LoginClickListener: it always closes the progress dialog, and
 * when the apps list comes back non-null it opens the app list screen and finishes the login
 * activity so that back does not return to it. A null result leaves the user on the login screen.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;

import com.cynenix.yourapp.admin.ListaAppActivity;

import java.util.ArrayList;
import com.koushikdutta.async.future.FutureCallback;

class LoginCallback implements FutureCallback<ArrayList<AppInfo>> {
    final LoginClickListener parent;
    final ProgressDialog dialog;

    LoginCallback(LoginClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, ArrayList<AppInfo> result) {
        dialog.dismiss();
        if (result != null) {
            parent.activity.startActivity(new Intent(parent.activity.context, ListaAppActivity.class));
            parent.activity.finish();
        }
    }
}
