/*
 * Handles one page of the app list: an empty or failed page removes the loading footer, and any
 * non-null page, even an empty one, is passed to the activity to add.
 */
package unnamed;

import com.cynenix.yourapp.admin.ListaAppActivity;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

public class AppListCallback implements FutureCallback<ArrayList<AppInfo>> {
    final ListaAppActivity activity;

    public AppListCallback(ListaAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, ArrayList<AppInfo> result) {
        if (result == null || result.size() == 0) {
            activity.adapter.removeLoadingFooter();
        }
        if (result != null) {
            ListaAppActivity.addApps(activity, result);
        }
    }
}
