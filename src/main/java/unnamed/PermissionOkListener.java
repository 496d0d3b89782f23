/*
 * Dialog click handler that passes the stored activity to
 * PermissionManagerActivity.openAppSettingsFor, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.cynenix.yourapp.util.PermissionManagerActivity;

public class PermissionOkListener implements DialogInterface.OnClickListener {
	final PermissionManagerActivity activity;

	public PermissionOkListener(PermissionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PermissionManagerActivity.openAppSettingsFor(activity);
	}
}
