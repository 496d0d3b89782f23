/*
 * Updates the custom view of the download notification with a percentage and a progress bar as Ion
 * reports bytes written.
 */
package unnamed;

import android.app.Notification;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.MainActivity;
import com.koushikdutta.ion.ProgressCallback;

final class NotificationProgressListener implements ProgressCallback {
    final Notification notif;

    NotificationProgressListener(Notification notif) {
        this.notif = notif;
    }

    @Override
    public void onProgress(long bytesWritten, long totalBytes) {
        // The arithmetic uses longs before the cast. Example: 512000 of 1024000 bytes gives
        // 51200000 / 1024000 = 50.
        int progress = (int) (100 * bytesWritten / totalBytes);

        // refresh the notification only every 5% while the main activity is running
        if (progress % 5 == 0) {
            if (MainActivity.instance != null && MainActivity.isStarted) {
                notif.contentView.setTextViewText(R.id.progress_configurazioni, String.valueOf(progress) + "%");
                notif.contentView.setProgressBar(R.id.download_progress, (int) totalBytes, (int) bytesWritten, false);
                // Id 1 matches the cancel in DownloadCompleteCallback, and the manager is the
                // static one set by downloadZip.
                WebContentService.notificationManager.notify(1, notif);
            }
        }
    }
}
