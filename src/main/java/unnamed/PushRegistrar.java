/*
 * Registers the device for push notifications using the stored token and an app code, and
 * unsubscribes it from every stored topic subscription. Each outcome is passed to a Boolean
 * callback. The token lives under "MRNotification_token" in the "webservice" preferences;
 * saveToken writes it and register reads it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.koushikdutta.async.future.FutureCallback;

public class PushRegistrar {

    static PushRegistrar instance;
    static String senderId;

    private PushRegistrar() {
    }

    /**
     * Only the first call creates the instance and stores senderId. Later calls return that
     * instance and ignore their argument.
     */
    public static PushRegistrar getInstance(String senderId) {
        if (instance == null) {
            instance = new PushRegistrar();
            PushRegistrar.senderId = senderId;
        }
        return instance;
    }

    public static void register(final Context context, String app, FutureCallback<Boolean> callback) {
        SharedPreferences preferences = context.getSharedPreferences("webservice", Context.MODE_PRIVATE);
        // With no saved token, an empty string is sent.
        String token = preferences.getString("MRNotification_token", "");
        SubscriptionClient.subscribe(context, token, "android", app, new RegisterCallback(callback));
    }

    public static void unsubscribe(Context context, String code, String topic, FutureCallback<Boolean> callback) {
        Log.i("appname",topic);
        SubscriptionClient.unsubscribeAll(context, code, topic, new UnsubscribeCallback(callback));
    }

    public void saveToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences("webservice", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("MRNotification_token", token);
        edit.commit();
    }

}
