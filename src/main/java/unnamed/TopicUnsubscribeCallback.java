package unnamed;

import android.content.Context;
import android.util.Log;

final class TopicUnsubscribeCallback implements Callback<Boolean> {
	final Context context;
	final Callback callback;

	TopicUnsubscribeCallback(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResult(Exception e, Boolean isOnTopic) {
		if(isOnTopic) {
			Log.d("GCMDemo", "non piu iscritto al topic");
			GcmManager.clearRegistrationId(context);
			callback.onResult(e, true);
		} else {
			Log.d("GCMDemo", "ancora iscritto al topic");
			callback.onResult(e, false);
		}
	}
}
