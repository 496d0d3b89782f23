/*
 * Logs the outcome of a notification subscription and, when it failed, clears the stored
 * registration through GcmManager.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import com.koushikdutta.async.future.FutureCallback;

final class RegistrationResultCallback implements FutureCallback<Boolean> {
	final Context context;

	RegistrationResultCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onCompleted(Exception e, Boolean subscribed) {
		// Only the Boolean decides the outcome; the exception argument is not looked at.
		if(subscribed) {
			Log.d("GCMDemo", "iscritto alle notifiche");
		} else {
			Log.d("GCMDemo", "non iscritto alle notifiche");
			GcmManager.clearRegistrationId(context);
		}
	}
}
