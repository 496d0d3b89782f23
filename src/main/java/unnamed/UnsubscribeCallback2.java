package unnamed;

import android.content.Context;
import android.util.Log;

final class UnsubscribeCallback2 implements Callback<Boolean> {
	final Context context;

	UnsubscribeCallback2(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(Exception e, Boolean isOnTopic) {
		if(isOnTopic) {
			Log.d("GCMDemo", "iscritto alle notifiche");
		} else {
			Log.d("GCMDemo", "non iscritto alle notifiche");
			GcmManager.clearRegistrationId(context);
		}
	}
}
