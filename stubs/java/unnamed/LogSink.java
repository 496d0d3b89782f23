// Stand-in for the crash-reporting SDK's logger interface, which AndroidLogger implements.
package unnamed;

public interface LogSink {
    void log(int priority, String tag, String msg);

    boolean isLoggable(String tag, int priority);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable throwable);

    void verbose(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
