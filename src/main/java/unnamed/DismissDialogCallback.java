package unnamed;

import android.app.ProgressDialog;

import java.io.File;

final class DismissDialogCallback implements Callback<File> {
	final ProgressDialog dialog;
	final Callback callback;

	DismissDialogCallback(ProgressDialog dialog, Callback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onResult(Exception e, File response) {
		this.dialog.dismiss();
		callback.onResult(e, response);
	}
}
