/*
 * Public entry point for lifecycle listeners. It resolves the Application from any Context and,
 * only on API level 14 or later, creates an ActivityCallbacksRegistry that register and
 * unregisterAll delegate to.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ActivityLifecycleManager
{

    private final Application application;
    private ActivityCallbacksRegistry registry;

    public ActivityLifecycleManager(Context context) {
        application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registry = new ActivityCallbacksRegistry(application);
        }
    }

    public void unregisterAll() {
        if (registry != null) {
            registry.unregisterAll();
        }
    }

    public boolean register(ActivityCallbacks activityCallbacks) {
        // Returns false on older API levels, where registry stays null.
        return registry != null && registry.register(activityCallbacks);
    }

}
