/*
 * Starts a login when its view is clicked: it shows a progress dialog and requests the apps list
 * with the typed username and password, and LoginCallback closes the dialog and navigates when the
 * request completes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.admin.LoginActivity;

public class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final EditText txtUsername;
    final EditText txtPassword;

    /**
     * Nuovo listener per l'evento di click
     *
     * @param activity    l'activity
     * @param txtUsername il campo nome
     * @param txtPassword il campo password
     */
    public LoginClickListener(LoginActivity activity, EditText txtUsername, EditText txtPassword) {
        this.activity = activity;
        this.txtUsername = txtUsername;
        this.txtPassword = txtPassword;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog dialog = DialogHelper.showProgressDialog(
                activity.context, activity.getString(R.string.Login_in_corso)
        );
        // Login success is judged only by whether this request returns a non-null list.
        WebContentService.fetchAppsList(activity.context, 0, 0, txtUsername.getText().toString(), txtPassword.getText().toString(), new LoginCallback(this, dialog));
    }
}
