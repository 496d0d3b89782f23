/*
 * Passes a registration outcome straight to the wrapped callback, with error and result unchanged.
 * The wrapped callback must not be null.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;

final class RegisterCallback implements FutureCallback<Boolean> {

    final FutureCallback callback;

    RegisterCallback(FutureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, Boolean result) {
        callback.onCompleted(error, result);
    }
}
