/*
 * Handles the reply to one unsubscribe request in the chain that SubscriptionClient starts. On
 * success it sends the request for the next id; otherwise, or at the end of the list, it reports
 * the outcome.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

final class UnsubscribeResponseHandler implements FutureCallback<JsonObject> {

    final ArrayList arns;
    final int index;
    final Context context;
    final FutureCallback callback;

    UnsubscribeResponseHandler(ArrayList arns, int index, Context context, FutureCallback callback) {
        this.arns = arns;
        this.index = index;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, JsonObject result) {
        if (result != null) {
            // Only the string "true" counts as success, and a reply without a success field throws
            // here.
            boolean unsubscribeResult = result.get("success").getAsString().equals("true");
            if (unsubscribeResult) {
                // With three ids, success at index 0 or 1 sends the next request, and success at
                // index 2 reports true. The first failure stops the chain with false.
                if (arns.size() > index + 1) {
                    SubscriptionClient.unsubscribeNext(context, index + 1, arns, callback);
                } else {
                    callback.onCompleted(error, true);
                }
            } else {
                callback.onCompleted(error, false);
            }
        } else {
            callback.onCompleted(error, false);
        }
    }
}
