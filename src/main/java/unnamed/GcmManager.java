/*
 * Sets up Google Cloud Messaging and Google Analytics for the app. When notifications are enabled
 * and Play Services is available, initGcm reuses a token stored in the notification preferences
 * for the current app version or starts a RegisterTask, which registers, reports the token through
 * PushRegistrar and saves it with storeRegistrationId. checkSubscription looks for a token in the
 * webservice preferences and unsubscribes it through PushRegistrar; TopicUnsubscribeCallback then
 * clears the notification token on success. Trackers are created once per TrackerType and kept in
 * a shared map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lamiaapp.geometriesonore.R;

import java.util.HashMap;
import java.util.Locale;
import com.koushikdutta.async.future.FutureCallback;

public class GcmManager {
	/**
	 * gcm and regid are shared with RegisterTask, which fills them from a background thread.
	 */
	static GoogleCloudMessaging gcm;
	static String regid;

	static HashMap<TrackerType, Tracker> trackers = new HashMap<>();

	/**
	 * synchronized guards the shared HashMap so two threads cannot both create a tracker for one
	 * type; every type is built from the same global_tracker configuration.
	 */
	synchronized public static Tracker getTracker(Context context, TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			trackers.put(trackerId, analytics.newTracker(R.xml.global_tracker));
		}
		return trackers.get(trackerId);
	}

	/**
	 * Registration runs in the background only when no token is stored for this app version.
	 */
	public static void initGcm(Context context) {
		if(DisplayUtils.areNotificationsEnabled(context)) {
			if (checkPlayServices(context)) {
				gcm = GoogleCloudMessaging.getInstance(context);
				regid = getStoredRegistrationId(context);
				// An empty regid means no token was stored or it belongs to another app version.
				if (regid.isEmpty()) registerInBackground(context);
			} else {
				Log.i("GCMDemo", "No valid Google Play Services APK found.");
			}
		}
	}

	public static void checkSubscription(Context context, FutureCallback<Boolean> callback) {
		SharedPreferences prefs = context.getSharedPreferences("webservice", Context.MODE_PRIVATE);
		String token = prefs.getString("MRNotification_token", "");

		if(token.equals("")) {
			// no stored token: nothing to unsubscribe
			callback.onCompleted(null, true);
		} else {
			// The unsubscribe outcome reaches callback through TopicUnsubscribeCallback, which
			// clears the stored registration only when unsubscribing succeeded.
			PushRegistrar.unsubscribe(context, CodeManager.getCode(context), AppSettings.load(context).getTopic(), new TopicUnsubscribeCallback(context, callback));
		}
	}

	public static void sendEvent(Context context, String category, String action, String label) {
		getTracker(context, TrackerType.APP_TRACKER).send(
				new HitBuilders.EventBuilder()
						.setCategory(category)
						.setAction(action)
						.setLabel(label)
						.build()
		);
	}

	static void storeRegistrationId(Context context, String regid) {
		final SharedPreferences prefs = getPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("GCMDemo", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("MRNotification_token", regid);
		editor.putInt("appVersion", appVersion);
		// Stores the default locale's language display name, such as English, not a language code.
		editor.putString("language", Locale.getDefault().getDisplayLanguage());
		editor.commit();
	}

	public static boolean checkPlayServices(Context context) {
		final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// A user-recoverable error shows the Play Services dialog; any other failure finishes the
		// activity. Both return false, and both cast context to Activity, so callers must pass an
		// Activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i("GCMDemo", "This device is not supported.");
				((Activity) context).finish();
			}
			return false;
		}
		return true;
	}

	static void sendRegistrationToBackend(Context context) {
		Log.d("GCMDemo", "to backend");

		final String code = CodeManager.getCode(context);
		// regid must already hold the new token; it is saved on the PushRegistrar instance for
		// this code before register runs.
		PushRegistrar.getInstance(code).saveToken(context, regid);
		PushRegistrar.register(context, code, new RegistrationResultCallback(context));
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("notification", Context.MODE_PRIVATE);
	}

	private static String getStoredRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(context);
		String registrationId = prefs.getString("MRNotification_token", "");
		if (registrationId.isEmpty()) {
			Log.i("GCMDemo", "Registration not found.");
			return "";
		}
		// A registration stored under another app version is not reused.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("GCMDemo", "App version changed.");
			return "";
		}
		return registrationId;
	}

	static void clearRegistrationId(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Writes an empty token instead of removing the key; getStoredRegistrationId treats both
		// as no registration.
		editor.putString("MRNotification_token", "");
		editor.commit();
	}

	private static void registerInBackground(final Context context) {
		// The three nulls fill the raw AsyncTask varargs; RegisterTask ignores them.
		new RegisterTask(context).execute(null, null, null);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package; a failure is rethrown unchecked.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
