/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks interface to ActivityCallbacks.
 * Each platform event is passed straight to the ActivityCallbacks method of matching name, with
 * the same activity and bundle arguments, in the order the platform delivers them. Apart from the
 * two references set in the constructor, it keeps no state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks
{
    final ActivityCallbacksRegistry registry;
    /**
     * Receives every forwarded event and must be non-null, since no method checks it.
     */
    final ActivityCallbacks callback;

    ActivityLifecycleForwarder(ActivityCallbacksRegistry registry, ActivityCallbacks callback) {
        this.registry = registry;
        this.callback = callback;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        callback.onCreate(activity, bundle);
    }

    public void onActivityDestroyed(Activity activity) {
        callback.onDestroy(activity);
    }

    public void onActivityPaused(Activity activity) {
        callback.onPause(activity);
    }

    public void onActivityResumed(Activity activity)
    {
        callback.onResume(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
        callback.onSaveInstanceState(activity, bundle);
    }

    public void onActivityStarted(Activity activity) {
        callback.onStart(activity);
    }

    public void onActivityStopped(Activity activity)
    {
        callback.onStop(activity);
    }

}
