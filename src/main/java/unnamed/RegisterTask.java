/*
 * Background task that registers the device with Google Cloud Messaging using the sender_id
 * string, keeps the token in GcmManager.regid, reports it through
 * GcmManager.sendRegistrationToBackend and then persists it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lamiaapp.geometriesonore.R;

import java.io.IOException;

final class RegisterTask extends AsyncTask {
	final Context context;

	RegisterTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return registerGcm(params);
	}

	protected String registerGcm(Object[] params) {
		String msg = "";
		Log.d("GCMDemo", "to backend");
		try {
			if (GcmManager.gcm == null) {
				GcmManager.gcm = GoogleCloudMessaging.getInstance(context);
			}
			// register blocks on the network, hence doInBackground; on IOException nothing is sent
			// or stored, so the next initGcm finds no token and registers again.
			GcmManager.regid = GcmManager.gcm.register(context.getString(R.string.sender_id));
			msg = "Device registered, registration ID=" + GcmManager.regid;

			GcmManager.sendRegistrationToBackend(context);
			// Persist the regID - no need to register again.
			GcmManager.storeRegistrationId(context, GcmManager.regid);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}
}
