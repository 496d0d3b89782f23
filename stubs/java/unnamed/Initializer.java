// Stand-in for the crash-reporting SDK's entry point: starts AndroidLogger and ActivityLifecycleManager with the
// application, tracks the current activity and logs uncaught exceptions before the default handler runs.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class Initializer extends ActivityCallbacks implements Thread.UncaughtExceptionHandler {
    static final String TAG = "CrashReporter";
    private static Initializer instance;

    final AppConfig config;
    LogSink logger;
    ActivityLifecycleManager lifecycleManager;
    String currentActivity;
    Thread.UncaughtExceptionHandler previousHandler;

    Initializer(AppConfig config) {
        this.config = config;
    }

    public static Initializer init(Application application, Initializer service) {
        if (instance != null) instance.lifecycleManager.unregisterAll();
        instance = service;
        service.logger = new AndroidLogger(Log.DEBUG);
        service.lifecycleManager = new ActivityLifecycleManager(application);
        service.lifecycleManager.register(service);
        if (!service.config.isDisabled()) {
            Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
            service.previousHandler = h instanceof Initializer ? ((Initializer) h).previousHandler : h;
            Thread.setDefaultUncaughtExceptionHandler(service);
        }
        service.logger.info(TAG, "Crash reporting " + (service.config.isDisabled() ? "disabled" : "started") + " for " + application.getPackageName());
        return service;
    }

    public static Initializer getInstance() {
        return instance;
    }

    public String getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        logger.debug(TAG, "created " + activity.getClass().getName());
    }

    @Override
    public void onResume(Activity activity) {
        currentActivity = activity.getClass().getName();
        logger.debug(TAG, "resumed " + currentActivity);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        logger.error(TAG, "Crash in thread " + thread.getName() + " while in " + currentActivity, error);
        if (previousHandler != null) previousHandler.uncaughtException(thread, error);
    }
}
