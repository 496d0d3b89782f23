package unnamed;

final class ApiResponseForwarder implements Callback<Contents> {
    final Callback callback;

    ApiResponseForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Exception e, Contents response) {
        callback.onResult(e, response);
    }
}
