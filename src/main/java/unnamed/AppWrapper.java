package unnamed;

/**
 * A wrapper with a null app marks the progress row at list end.
 */
public class AppWrapper {
    public PlaceInfo app;

    /**
     * Inizializza il wrapper
     *
     * @param app l'app da incapsulare
     */
    public AppWrapper(PlaceInfo app) {
        this.app = app;
    }
}
