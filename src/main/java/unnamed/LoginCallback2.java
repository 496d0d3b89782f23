/*
 * Handles the apps-list response. When the backend reports success, it saves the submitted
 * username and password with a logged-in flag in the account preferences. It then converts each
 * entry of the data array into an AppInfo and passes the list to the callback. Any other outcome
 * passes null instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;

final class LoginCallback2 implements FutureCallback<JsonObject> {
	/**
	 * Must be non-null, since every path calls it.
	 */
	final FutureCallback callback;
	final Context context;
	final String username;
	final String password;

	LoginCallback2(FutureCallback callback, Context context, String username, String password) {

		this.callback = callback;
		this.context = context;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onCompleted(Exception e, JsonObject contents) {
		if(contents != null){

			if(ApiRequestBase.optBoolean(contents.get("success"))){

				SharedPreferences sharedPref =context.getSharedPreferences("account", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("user", username);
				editor.putString("pwd", password);
				editor.putBoolean("loggato", true);
				editor.commit();

				// A success response is expected to carry a data array of JSON objects, and any
				// other shape makes this loop throw.
				JsonArray jArray = contents.getAsJsonArray("data");
				ArrayList<AppInfo> appsToUse = new ArrayList<AppInfo>();

				for (JsonElement a : jArray){

					JsonObject app = a.getAsJsonObject();
					AppInfo appToUse = new AppInfo();

					// Missing fields fall back to 0 or to an empty string through the opt helpers.
					appToUse.setId(ApiRequestBase.optInt(app.get("id")));
					appToUse.setName(ApiRequestBase.optString(app.get("app_name")));
					appToUse.setCode(ApiRequestBase.optString(app.get("code")));
					appToUse.setAppStoreUrl(ApiRequestBase.optString(app.get("app_store_url")));
					appToUse.setStoreUrl(ApiRequestBase.optString(app.get("store_url")));
					appToUse.setLogoUrl(ApiRequestBase.optString(app.get("app_logo")));
					appToUse.setBackgroundColor(ApiRequestBase.optString(app.get("logo_background_color")));

					// An empty color, which includes a missing one, becomes white.
					if(appToUse.getBackgroundColor().length() == 0){
						appToUse.setBackgroundColor("#ffffff");
					}
					appsToUse.add(appToUse);
				}

				callback.onCompleted(e, appsToUse);
			}else
				callback.onCompleted(e, null);
		}else
			callback.onCompleted(e, null);
	}
}
