/*
 * Handles the registration server's JSON reply. On success it saves the returned endpoint and
 * replaces the stored topic subscriptions, then reports a Boolean to the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

final class RegisterResponseHandler implements FutureCallback<JsonObject> {

    final Context context;
    final FutureCallback callback;

    RegisterResponseHandler(Context context, FutureCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, JsonObject result) {
        // Stays false unless every step below completes. A missing field or a parse error is
        // printed and reported as false.
        boolean subscriptionResult = false;
        if (result != null) {
            try {
                // Success means the success field holds the string "true". A missing field throws
                // here and is caught below.
                if (result.get("success").getAsString().equals("true")) {
                    SharedPreferences preferences = context.getSharedPreferences("webservice", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    JsonObject data = result.getAsJsonObject("data");
                    edit.putString("MRNotification_endpoint", data.get("endpoint").getAsString());
                    edit.commit();

                    SharedPreferences arnPreferences = context.getSharedPreferences("arns", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = arnPreferences.edit();
                    // Old subscriptions are cleared first, so once committed the "arns"
                    // preferences hold only the topics from this reply.
                    edit2.clear();

                    JsonObject topicssubs = data.getAsJsonObject("subscription_arn");
                    Gson parser = new Gson();
                    // The reply is parsed into a raw HashMap, so its values are not checked as
                    // strings. String.valueOf stores each value as text, keyed by topic.
                    HashMap<String, String> output = parser.fromJson(topicssubs.toString(), (new HashMap<String, String>()).getClass());
                    for (String topic : output.keySet()) {
                        edit2.putString(topic, String.valueOf(output.get(topic)));
                    }
                    edit2.commit();
                    subscriptionResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The original error is passed along even when the result is true.
        callback.onCompleted(error, subscriptionResult);
    }
}
