/*
 * Dialog click handler that dismisses the dialog and then reports the stored permission to the
 * activity's onPermissionDenied, regardless of which button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.cynenix.yourapp.util.PermissionManagerActivity;

public class PermissionRationaleListener implements DialogInterface.OnClickListener {
	final PermissionManagerActivity activity;
	final String permission;

	public PermissionRationaleListener(PermissionManagerActivity activity, String permission) {
		this.activity = activity;
		this.permission = permission;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onPermissionDenied(permission);
	}
}
