/*
 * Runs on the UI thread after a creation task has cleared caches: it closes the task's progress
 * dialog, then opens the generated app or shows a short failure toast, depending on whether the
 * task carried a result.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.admin.ListaAppActivity;

class AppCreationFinisher implements Runnable {
    final AppCreationTask task;

    AppCreationFinisher(AppCreationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        // A null result is the only failure signal; any non-null object counts as success.
        if (task.result != null) {
            // When counting is requested, the currentAppsData counter in the private header
            // preferences goes up by one, starting from 0 if it is absent.
            if (task.countUsage) {
                SharedPreferences sp = task.activity.context.getSharedPreferences("header", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("currentAppsData", sp.getInt("currentAppsData", 0) + 1);
                edit.commit();
            }
            ListaAppActivity.openApp(task.activity);
        } else {
            Toast.makeText(task.activity.context, R.string.Impossibile_generare_l_app, Toast.LENGTH_SHORT).show();
        }
    }
}
