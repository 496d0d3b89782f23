/*
 * Talks to the push server. subscribe posts the device registration and lets
 * RegisterResponseHandler store the reply. unsubscribeAll removes each stored topic subscription,
 * one request at a time: unsubscribeNext and UnsubscribeResponseHandler call each other index by
 * index until the list ends or a request fails.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

public class SubscriptionClient {

    public static void subscribe(Context context, String token, String device, String app, FutureCallback<Boolean> callback) {
        Log.d("app", app);
        Log.d("device", device);
        Log.d("token", token);
        // The locale parameter carries only the country code of the default locale, and is_admin
        // is sent as "1" or "0".
        Builders.Any.U builder = Ion.with(context)
                .load("https://push.example/api/reg_endpoint")
                .setBodyParameter("app", app)
                .setBodyParameter("device", device)
                .setBodyParameter("token", token)
                .setBodyParameter("locale", Locale.getDefault().getCountry())
                .setBodyParameter("is_admin", CodeManager.isAdmin() ? "1" : "0");
        builder
                .asJsonObject()
                .setCallback(new RegisterResponseHandler(context, callback));
    }

    public static void unsubscribeAll(final Context context, String code, String topic, final FutureCallback<Boolean> callback) {

        // Every value in the "arns" preferences is taken as a subscription id. The code and topic
        // arguments are not used in the requests.
        HashMap<String, String> values = (HashMap<String, String>) context.getSharedPreferences("arns", Context.MODE_PRIVATE).getAll();
        final ArrayList<String> arns = new ArrayList<>();
        for (String s : values.keySet()) {
            arns.add(values.get(s));
        }
        // With nothing stored, the callback gets true at once and no request is made.
        if (arns.size() == 0) {
            callback.onCompleted(null, true);
        } else {
            unsubscribeNext(context, 0, arns, callback);
        }

    }

    static void unsubscribeNext(final Context context, final int index, final ArrayList<String> arns, final FutureCallback<Boolean> callback) {
        HashMap<String, List<String>> params = new HashMap<>();
        // Each request carries only the id at index, so index must be within the list.
        params.put("subscription_arn", Arrays.asList(arns.get(index)));
        Builders.Any.U builder = Ion.with(context)
                .load("https://push.example/api/unsubscribe_from_topic")
                .setBodyParameters(params);

        builder
                .asJsonObject()
                .setCallback(new UnsubscribeResponseHandler(arns, index, context, callback));
    }

}
