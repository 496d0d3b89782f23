// Stand-in for the crash-reporting SDK's kit builder: builds the reporter that Initializer starts.
package unnamed;

public class ServiceBuilder {
    private AppConfig config = new AppConfig(false);

    public ServiceBuilder setConfig(AppConfig config) {
        this.config = config;
        return this;
    }

    public Initializer build() {
        return new Initializer(config);
    }
}
