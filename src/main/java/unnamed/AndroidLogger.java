/*
 * Writes log output to the Android Log facility, filtered by a minimum priority fixed at
 * construction. Each two-argument method delegates to its three-argument form with a null
 * throwable, and that form checks isLoggable before calling the matching Log method. log goes
 * through printLog, which can also bypass the filter.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger
        implements LogSink
{
    /**
     * Minimum priority that passes isLoggable. The no-argument constructor sets Log.INFO, so debug
     * and verbose messages are dropped by default.
     */
    private int level;

    public AndroidLogger()
    {
        level = Log.INFO;
    }

    public AndroidLogger(int level)
    {
        this.level = level;
    }

    @Override
    public void log(int priority, String tag, String msg)
    {
        printLog(priority, tag, msg, false);
    }

    /**
     * When ignoreLogLevel is true, the message is written whatever the configured level.
     */
    public void printLog(int priority, String tag, String message, boolean ignoreLogLevel)
    {
        if (ignoreLogLevel || isLoggable(tag, priority)) {
            Log.println(priority, tag, message);
        }
    }

    @Override
    public void debug(String tag, String message)
    {
        debug(tag, message, null);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable)
    {
        if (isLoggable(tag, Log.DEBUG))
        {
            Log.d(tag, message, throwable);
        }
    }

    @Override
    public boolean isLoggable(String tag, int priority)
    {
        // The tag is not consulted. Example: with level INFO (4), a DEBUG (3) message gives 4 <=
        // 3, which is false, so it is dropped, while WARN (5) passes.
        return level <= priority;
    }

    @Override
    public void verbose(String tag, String message)
    {
        verbose(tag, message, null);
    }

    public void verbose(String tag, String message, Throwable throwable)
    {
        if (isLoggable(tag, Log.VERBOSE))
        {
            Log.v(tag, message, throwable);
        }
    }

    @Override
    public void info(String tag, String message)
    {
        info(tag, message, null);
    }

    public void info(String tag, String message, Throwable throwable)
    {
        if (isLoggable(tag, Log.INFO))
        {
            Log.i(tag, message, throwable);
        }
    }

    @Override
    public void warn(String tag, String message)
    {
        warn(tag, message, null);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable)
    {
        if (isLoggable(tag, Log.WARN))
        {
            Log.w(tag, message, throwable);
        }
    }

    @Override
    public void error(String tag, String message)
    {
        error(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable throwable)
    {
        if (isLoggable(tag, Log.ERROR))
        {
            Log.e(tag, message, throwable);
        }
    }

}
