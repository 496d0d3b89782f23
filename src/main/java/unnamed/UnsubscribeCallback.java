package unnamed;

import android.util.Log;

/**
 * Logs the result, then forwards error and result unchanged.
 */
final class UnsubscribeCallback implements Callback<Boolean> {

    final Callback callback;

    UnsubscribeCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, Boolean result) {
        Log.i("unsubribe","unsubscribe");
        Log.d("result", String.valueOf(result));
        callback.onResult(error, result);
    }
}
