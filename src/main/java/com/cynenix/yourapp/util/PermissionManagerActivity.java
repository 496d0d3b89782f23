/*
 * An activity base class that runs the runtime permission flow. checkPermissionWithMessages
 * returns true when the permission is held. Otherwise it either shows a rationale dialog or
 * requests the permission directly, and returns false. The system's answer arrives in
 * onRequestPermissionsResult, which maps request codes 1 to 4 to four empty hooks that subclasses
 * override.
 */
package com.cynenix.yourapp.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import unnamed.PermissionOkListener;
import unnamed.PermissionRationaleListener;

public abstract class PermissionManagerActivity extends AppCompatActivity {
    /**
     * Opens this app's system settings page. Its request code 1 comes back through
     * onActivityResult, not onRequestPermissionsResult, so the storage hook does not fire.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 1);
    }

    public static void openAppSettingsFor(PermissionManagerActivity context) {
        context.openAppSettings();
    }

    /**
     * Only one permission is requested at a time, which is why the result handler reads only
     * grantResults[0].
     */
    private void requestPermission(String permission, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this, new String[] { permission }, permissionRequestCode);
    }

    private void requestPermissionWithRationale(String permission, int permissionRequestCode, String title, String message) {
        if (!hasPermission(permission)) {
            // This is true after an earlier denial. In that branch no request is made here; the
            // dialog's listeners receive the activity and the permission instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationaleDialog(permission, title, message);
            } else {
                requestPermission(permission, permissionRequestCode);
            }
        }
    }

    private void showRationaleDialog(final String permission, final String title, final String message) {
        new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(getString(android.R.string.cancel), new PermissionRationaleListener(this, permission))
        .setPositiveButton(getString(android.R.string.yes), new PermissionOkListener(this))
        .show();
    }

    /**
     * Any other permission, for example CAMERA, maps to 0. onRequestPermissionsResult ignores 0,
     * so no hook is called for it.
     */
    private int getPermissionRequestCode(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return 1;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return 2;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return 3;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The hooks are empty by default. A subclass overrides only the ones it needs, as BaseActivity
     * does for storage.
     */
    public void onStoragePermissionResult(boolean isOk) { };
    public void onReadStoragePermissionResult(boolean isOk) { };
    public void onCoarseLocationPermissionResult(boolean isOk) { };
    public void onFineLocationPermissionResult(boolean isOk) { };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which is what an interrupted request returns, counts as
        // denied.
        boolean isOk = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 1:
                onStoragePermissionResult(isOk);
                break;
            case 2:
                onReadStoragePermissionResult(isOk);
                break;
            case 3:
                onCoarseLocationPermissionResult(isOk);
                break;
            case 4:
                onFineLocationPermissionResult(isOk);
                break;
            default:
                break;
        }
    }

    public void onPermissionDenied(String permission) { }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * title and message are string resource ids. They are resolved to text before the call is
     * passed on.
     */
    public boolean requestPermissionIfNeeded(final String permission, int title, int message) {
        return checkPermissionWithMessages(permission, getString(title), getString(message));
    }

    public boolean checkPermissionWithMessages(final String permission, String title, String message) {
        if (hasPermission(permission)) {
            return true;
        } else {
            // A false result means "not yet". The caller must wait for the matching hook rather
            // than retry at once.
            requestPermissionWithRationale(permission, getPermissionRequestCode(permission), title, message);
            return false;
        }
    }
}
