package unnamed;

/**
 * A wrapper with a null app marks the progress row at list end.
 */
public class AppWrapper {
    public AppInfo app;

    /**
     * Inizializza il wrapper
     *
     * @param app l'app da incapsulare
     */
    public AppWrapper(AppInfo app) {
        this.app = app;
    }
}
