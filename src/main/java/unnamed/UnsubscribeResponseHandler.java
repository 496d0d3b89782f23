package unnamed;

import android.content.Context;

import java.util.ArrayList;

final class UnsubscribeResponseHandler implements Callback<Contents> {

    final ArrayList arns;
    final int index;
    final Context context;
    final Callback callback;

    UnsubscribeResponseHandler(ArrayList arns, int index, Context context, Callback callback) {
        this.arns = arns;
        this.index = index;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Exception error, Contents result) {
        // The first failed or empty reply reports false and stops the chain, so the remaining ARNs
        // are not attempted. Success is reported only after the last index succeeds.
        if (result != null) {
            boolean unsubscribeResult = result.get("success").getAsString().equals("true");
            if (unsubscribeResult) {
                if (arns.size() > index + 1) {
                    SubscriptionClient.unsubscribeNext(context, index + 1, arns, callback);
                } else {
                    callback.onResult(error, true);
                }
            } else {
                callback.onResult(error, false);
            }
        } else {
            callback.onResult(error, false);
        }
    }
}
