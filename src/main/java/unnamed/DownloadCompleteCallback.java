/*
 * Final step of a content update. It runs when the zip download ends, removes the progress
 * notification and, on success, records the new etags and the completion flag in the header
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import com.koushikdutta.async.future.FutureCallback;

final class DownloadCompleteCallback implements FutureCallback<File> {
	final Context context;
	final String etagJson;
	final String etagZip;
	final FutureCallback callback;

	DownloadCompleteCallback(Context context, String etagJson, String etagZip, FutureCallback callback) {
		this.context = context;
		this.etagJson = etagJson;
		this.etagZip = etagZip;
		this.callback = callback;
	}

	@Override
	public void onCompleted(Exception e, File response) {
		// Notification id 1 is the one NotificationProgressListener posts. notificationManager was
		// set by downloadZip before this download began.
		WebContentService.notificationManager.cancel(1);
		if (response != null) {
			DebugLog.log("Webservice", "step 4 configurazioni nuove scaricate");
			SharedPreferences headerPreferences = context.getSharedPreferences("header", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = headerPreferences.edit();
			editor.putString("ETag_json_" + CodeManager.getCode(context), etagJson);
			editor.putString("ETag_zip_" + CodeManager.getCode(context), etagZip);
			editor.putBoolean("file_zip_scaricato_correttamente", true);
			// commit writes synchronously, so the stored etags are in place before the dialog or
			// the callback runs.
			editor.commit();

			if(callback == null) {
				WebContentService.showUpdateCompleteDialog(context);
			}else{
				// The non-null placeholder tells the caller that the update succeeded.
				callback.onCompleted(e, new Object());
			}
		} else if(callback != null) {
			callback.onCompleted(e, null);
		}
	}
}
