// Stand-in for the crash-reporting SDK's activity lifecycle callbacks, registered through ActivityLifecycleManager.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityCallbacks {
    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onDestroy(Activity activity) {
    }
}
