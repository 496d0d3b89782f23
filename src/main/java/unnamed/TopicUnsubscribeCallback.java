/*
 * Receives the outcome of a topic unsubscribe; on success it clears the stored registration id,
 * then forwards the exception and the outcome to the wrapped callback.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import com.koushikdutta.async.future.FutureCallback;

final class TopicUnsubscribeCallback implements FutureCallback<Boolean> {
	final Context context;
	final FutureCallback callback;

	TopicUnsubscribeCallback(Context context, FutureCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onCompleted(Exception e, Boolean unsubscribed) {
		// A false outcome leaves the stored token untouched and still passes any exception on.
		if(unsubscribed) {
			Log.d("GCMDemo", "non piu iscritto al topic");
			GcmManager.clearRegistrationId(context);
			callback.onCompleted(e, true);
		} else {
			Log.d("GCMDemo", "ancora iscritto al topic");
			callback.onCompleted(e, false);
		}
	}
}
