package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {
	/** Shows an indeterminate, non-cancelable progress dialog with the message and returns it. */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		return ProgressDialog.show(context, null, message, true);
	}
}
