/*
 * Logs an unsubscribe outcome, then passes the error and result unchanged to the wrapped callback,
 * which must not be null.
 */
package unnamed;

import android.util.Log;
import com.koushikdutta.async.future.FutureCallback;

final class UnsubscribeCallback implements FutureCallback<Boolean> {

    final FutureCallback callback;

    UnsubscribeCallback(FutureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, Boolean result) {
        Log.i("unsubribe","unsubscribe");
        Log.d("result", String.valueOf(result));
        callback.onCompleted(error, result);
    }
}
