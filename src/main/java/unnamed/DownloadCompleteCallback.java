package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

final class DownloadCompleteCallback implements Callback<File> {
	final Context context;
	final String etagJson;
	final String etagZip;
	final Callback callback;

	DownloadCompleteCallback(Context context, String etagJson, String etagZip, Callback callback) {
		this.context = context;
		this.etagJson = etagJson;
		this.etagZip = etagZip;
		this.callback = callback;
	}

	@Override
	public void onResult(Exception e, File response) {
		WebContentService.notificationManager.cancel(1);
		if (response != null) {
			DebugLog.log("Webservice", "step 4 configurazioni nuove scaricate");
			SharedPreferences headerPreferences = context.getSharedPreferences("header", 0);
			SharedPreferences.Editor editor = headerPreferences.edit();
			editor.putString("ETag_json_" + CodeManager.getCode(context), etagJson);
			editor.putString("ETag_zip_" + CodeManager.getCode(context), etagZip);
			editor.putBoolean("file_zip_scaricato_correttamente", true);
			editor.commit();

			if(callback == null) {
				WebContentService.showUpdateCompleteDialog(context);
			}else{
				callback.onResult(e, new Object());
			}
		}
	}
}
