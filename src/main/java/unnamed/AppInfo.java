package unnamed;

/**
 * Not Serializable, unlike the other models. Fields are package-private, so same-package code can
 * read id, appStoreUrl and storeUrl, which have no getters.
 */
public class AppInfo {

    int id;
    String name;
    String code;
    String appStoreUrl;
    String logoUrl;
    String storeUrl;
    String backgroundColor;

    public  String getLogoUrl() {
        return logoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
