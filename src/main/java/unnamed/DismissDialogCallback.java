/*
 * Closes the progress dialog when a file download ends, whether it succeeded or not. It then
 * forwards the exception and file to the wrapped callback, which must be non-null.
 */
package unnamed;

import android.app.ProgressDialog;

import java.io.File;
import com.koushikdutta.async.future.FutureCallback;

final class DismissDialogCallback implements FutureCallback<File> {
	final ProgressDialog dialog;
	final FutureCallback callback;

	DismissDialogCallback(ProgressDialog dialog, FutureCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onCompleted(Exception e, File response) {
		this.dialog.dismiss();
		callback.onCompleted(e, response);
	}
}
