/*
 * Passes an Ion JSON result, both exception and response, unchanged to a wrapped callback, which
 * must be non-null.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

final class ApiResponseForwarder implements FutureCallback<JsonObject> {
    final FutureCallback callback;

    ApiResponseForwarder(FutureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception e, JsonObject response) {
        callback.onCompleted(e, response);
    }
}
