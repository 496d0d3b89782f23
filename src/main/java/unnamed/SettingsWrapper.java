package unnamed;

/**
 * Wraps the PageItem carrying app settings; the field is public and reassignable.
 */
public class SettingsWrapper {
    public PageItem settings;

    /**
     * Inizializza il wrapper
     *
     * @param settings l'oggetto PageItem contenente le impostazioni dell'app, da
     *                 incapsulare
     */
    public SettingsWrapper(PageItem settings) {
        this.settings = settings;
    }

}
