package unnamed;

/**
 * Wraps one news PageItem for NewsAdapter; the field is public and reassignable.
 */
public class NewsWrapper {
    public PageItem news;

    /**
     * Inizializza il wrapper
     *
     * @param news l'oggetto PageItem della notizia, da incapsulare
     */
    public NewsWrapper(PageItem news) {
        this.news = news;
    }

}
