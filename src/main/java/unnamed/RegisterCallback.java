package unnamed;

/**
 * Forwards error and result unchanged to the wrapped callback.
 */
final class RegisterCallback implements Callback<Boolean> {

    final Callback callback;

    RegisterCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, Boolean result) {
        callback.onResult(error, result);
    }
}
