/*
 * Calls SelectorFactory.getDarkerPrimaryColor with the activity's context, ignoring the returned
 * value. It then posts DismissDialogRunnable to the UI thread, which closes the dialog and reloads
 * the activity's layout.
 */
package unnamed;

import android.app.ProgressDialog;

import com.cynenix.yourapp.MainActivity;

public class DataLoadRunnable implements Runnable {
	final MainActivity activity;
	final ProgressDialog dialog;
	
	public DataLoadRunnable( MainActivity mainActivity, ProgressDialog progressDialog ) {
		this.activity = mainActivity;
		this.dialog = progressDialog;
	}
	
	@Override
	public void run() {
		SelectorFactory.getDarkerPrimaryColor( activity.context );
		
		// Dismissing the dialog and rebuilding views must happen on the UI thread.
		activity.runOnUiThread( new DismissDialogRunnable( this ) );
	}
}
