// Stand-in for the crash-reporting SDK's core configuration: whether crash reporting is disabled.
package unnamed;

public class AppConfig {
    final boolean disabled;

    AppConfig(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
