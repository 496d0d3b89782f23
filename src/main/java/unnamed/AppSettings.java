/*
 * Holds the app's contact and social-link settings in one shared static object, and reads pages
 * from the same content file. load fills that object field by field: each value comes from the
 * "settings" SharedPreferences if the key is stored there, and otherwise from the same-named key
 * in the JSON that FileUtils.getContents returns. loadPages reads that JSON's "pages" array
 * through WebContentService and marks the first item visible. Apart from getLat and getLng, the
 * getters only return what load or a setter stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AppSettings extends ApiRequestBase {
    private String topic;
    private String name;

    private String companyName;
    private String address;
    private String lat;
    private String lng;
    private String phone;
    private String email;

    private String facebookId;
    private String twitterUrl;
    private String googleplusUrl;
    private String instagramUrl;
    private String linkedinUrl;
    private String youtubeUrl;
    private String website;

    private String emailDistributore;

    public String getEmailDistributore() {
        return emailDistributore;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGoogleplusUrl() {
        return googleplusUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getEmail() {
        return email;
    }

    public void setGoogleplusUrl(String googleplusUrl) {
        this.googleplusUrl = googleplusUrl;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        // An empty latitude is replaced by "0" and written back to the field, so later calls, and
        // callers that parse it as a number, see "0" rather than "".
        if(lat.length() == 0)
            lat = "0";
        return lat;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        // Same rule as getLat: "" becomes "0" and stays stored.
        if(lng.length() == 0)
            lng = "0";
        return lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public void setEmailDistributore(String emailDistributore) {
        this.emailDistributore = emailDistributore;
    }

    /**
     * One shared object. Every call to load overwrites all of its fields.
     */
    public static AppSettings instance;

    /**
     * Reuses an existing instance, so every caller holding an earlier result sees the new values
     * after a reload.
     */
    public static AppSettings load(Context context) {
        if (instance == null) {
            instance = new AppSettings();
        }

        // Preference keys match the JSON keys one to one. A key present in prefs wins even when
        // its stored value is empty, because getString uses the default only when the key is
        // absent.
        SharedPreferences prefs = context.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        // The JSON is read once per load and serves only as the default for each prefs lookup.
        JsonObject fileContent = FileUtils.getContents(context);
        instance.setName(prefs.getString("name", optString(fileContent.get("name"))));
        instance.setTopic(prefs.getString("topic", optString(fileContent.get("topic"))));
        instance.setCompanyName(prefs.getString("company_name", optString(fileContent.get("company_name"))));
        instance.setAddress(prefs.getString("address", optString(fileContent.get("address"))));
        instance.setLat(prefs.getString("lat", optString(fileContent.get("lat"))));
        instance.setLng(prefs.getString("lng", optString(fileContent.get("lng"))));
        instance.setEmail(prefs.getString("email", optString(fileContent.get("email"))));
        instance.setPhone(prefs.getString("phone", optString(fileContent.get("phone"))));
        instance.setWebsite(prefs.getString("website", optString(fileContent.get("website"))));
        instance.setFacebookId(prefs.getString("facebook_id", optString(fileContent.get("facebook_id"))));
        instance.setTwitterUrl(prefs.getString("twitter_url", optString(fileContent.get("twitter_url"))));
        instance.setGoogleplusUrl(prefs.getString("googleplus_url", optString(fileContent.get("googleplus_url"))));
        instance.setInstagramUrl(prefs.getString("instagram_url", optString(fileContent.get("instagram_url"))));
        instance.setYoutubeUrl(prefs.getString("youtube_url", optString(fileContent.get("youtube_url"))));
        instance.setLinkedinUrl(prefs.getString("linkedin_url", optString(fileContent.get("linkedin_url"))));
        instance.setEmailDistributore(prefs.getString("email_distributore", optString(fileContent.get("email_distributore"))));

        return instance;
    }

    /**
     * Returns an empty list when the file has no "pages" key or that key is not an array.
     * Otherwise it returns whatever parseNewsList gives, which the null check below allows to be
     * null.
     */
    public static ArrayList<PageItem> loadPages(Context context) {
        ArrayList<PageItem> pi_array = new ArrayList<>();
        JsonObject fileContent = FileUtils.getContents(context);
        if (fileContent.get("pages") != null && fileContent.get("pages").isJsonArray()) {
            pi_array = WebContentService.parseNewsList(fileContent.getAsJsonArray("pages"));
            // Only the first page is switched on here; the visibility of the rest is left as
            // parsed.
            if (pi_array != null && pi_array.size() > 0) {
                pi_array.get(0).setVisible(true);
            }
        }
        return pi_array;
    }

    /**
     * Splits on "/" and takes the last token, so "docs/2/file.pdf" gives "file.pdf". String.split
     * drops trailing empty tokens, so "docs/file/" gives "file", and a path with no slash comes
     * back whole.
     */
    public static String lastPathSegment(String path) {
        String[] tokens = path.split("/");
        return tokens[tokens.length - 1];
    }
}
