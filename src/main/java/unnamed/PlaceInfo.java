package unnamed;

/**
 * Not Serializable, unlike the other models. Fields are package-private, so same-package code can
 * read code, phone and website, which have no getters.
 */
public class PlaceInfo {

    int code;
    String title;
    String subtitle;
    String phone;
    String email;
    String website;
    String url;

    public  String getEmail() {
        return email;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
