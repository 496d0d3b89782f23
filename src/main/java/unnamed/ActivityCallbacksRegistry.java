/*
 * Keeps the platform lifecycle listeners created for ActivityCallbacks objects so that all of them
 * can be removed together. register wraps each one in an ActivityLifecycleForwarder, registers it
 * with the Application and adds it to the set, and unregisterAll walks that set and unregisters
 * each entry.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

class ActivityCallbacksRegistry
{

    /**
     * Holds forwarder instances. ActivityLifecycleForwarder does not override equals, so
     * registering the same ActivityCallbacks twice stores two separate entries.
     */
    private final Set<Application.ActivityLifecycleCallbacks> callbacks;
    private final Application application;

    ActivityCallbacksRegistry(Application application) {
        callbacks = new HashSet<Application.ActivityLifecycleCallbacks>();
        this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void unregisterAll() {
        for (final Application.ActivityLifecycleCallbacks callback : callbacks)
        {
            application.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final boolean register(ActivityCallbacks activityCallbacks) {
        // With no Application, nothing is registered and false tells the caller so.
        if (application != null) {
            Application.ActivityLifecycleCallbacks callback = new ActivityLifecycleForwarder(this, activityCallbacks);
            application.registerActivityLifecycleCallbacks(callback);
            callbacks.add(callback);
            return true;
        }
        return false;
    }

}
