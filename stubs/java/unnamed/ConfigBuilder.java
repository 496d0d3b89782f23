// Stand-in for the crash-reporting SDK's configuration builder; the flag disables crash reporting.
package unnamed;

public class ConfigBuilder {
    private boolean disabled;

    public ConfigBuilder setFlag(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public AppConfig build() {
        return new AppConfig(disabled);
    }
}
