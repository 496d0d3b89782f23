/*
 * Loads theme colours into one shared static object. Each colour comes from the "settings"
 * preferences when stored there, and otherwise from the JSON that FileUtils.getContents returns. A
 * null context, a null JSON or any exception during loading makes load return a fresh default
 * theme instead of the shared instance, which keeps whatever it held before.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

public class ThemeSettings extends ApiRequestBase {
    private String primaryColor;
    private boolean forceSecondaryColor;

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setForceSecondaryColor(boolean forceSecondaryColor) {
        this.forceSecondaryColor = forceSecondaryColor;
    }

    public boolean isForceSecondaryColor() {
        return forceSecondaryColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    private String primaryTextColor;

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    private String secondaryColor;

    /**
     * This shared object is reused by every successful load, and its fields are overwritten each
     * time.
     */
    public static ThemeSettings instance;

    public static ThemeSettings load(Context context) {
        try {
            if (instance == null) {
                instance = new ThemeSettings();
            }

            if(context == null) {
                return createDefault();
            }

            SharedPreferences prefs = context.getSharedPreferences(
                    "settings", Context.MODE_PRIVATE);
            JsonObject fileContent = FileUtils.getContents(context);
            if(fileContent == null)
                return createDefault();

            instance.setPrimaryColor(prefs.getString("primary_color", optString(fileContent.get("primary_color"))));
            instance.setPrimaryTextColor(prefs.getString("primary_text_color", optString(fileContent.get("primary_text_color"))));
            instance.setSecondaryColor(prefs.getString("secondary_color", optString(fileContent.get("secondary_color"))));
            // prefs.getBoolean throws ClassCastException if the key holds another type, and the
            // catch below turns that into the default theme.
            instance.setForceSecondaryColor(prefs.getBoolean("force_secondary_color", optBoolean(fileContent.get("force_secondary_color"))));
            return instance;
        } catch (Exception e) {
            return createDefault();
        }
    }

    /**
     * The defaults are white primary, black text and light grey secondary in #rrggbb form, which
     * Color.parseColor in SelectorFactory accepts. forceSecondaryColor is left false.
     */
    private static ThemeSettings createDefault() {
        ThemeSettings defaultTheme = new ThemeSettings();
        defaultTheme.setPrimaryColor("#ffffff");
        defaultTheme.setPrimaryTextColor("#000000");
        defaultTheme.setSecondaryColor("#f5f5f5");
        return defaultTheme;
    }
}
