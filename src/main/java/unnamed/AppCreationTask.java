package unnamed;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.cynenix.yourapp.admin.ListaAppActivity;

public class AppCreationTask implements Runnable {
    final ListaAppActivity activity;
    final ProgressDialog dialog;
    final Object result;
    final boolean countUsage;

    /**
     * Crea un nuovo task
     *
     * @param activity   l'activity che si occupa di generare l'app
     * @param dialog     il progress dialog da dismettere dopo la fine della generazione
     * @param result     il risultato del caricamento delle informazioni della nuova app
     * @param countUsage true se deve essere contato l'uso, false altrimenti
     */
    public AppCreationTask(ListaAppActivity activity, ProgressDialog dialog, Object result, boolean countUsage) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
        this.countUsage = countUsage;
    }

    @Override
    public void run() {
        // Caches are cleared on the calling thread. The rest moves to the UI thread because the
        // finisher dismisses a dialog and shows a toast. The context must be an AppCompatActivity.
        CacheCleaner.clearCaches(activity.context);

        ((AppCompatActivity) activity.context).runOnUiThread(new AppCreationFinisher(this));
    }
}
