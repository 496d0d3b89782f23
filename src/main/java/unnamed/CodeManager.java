/*
 * Stores the current code in the "globals" preferences and manages per-code data on disk: a
 * <code>.json file plus a <code> folder in the app files directory. setCode saves the code,
 * empties the "pdf" preferences, and may delete the oldest cached JSON and its folder once a
 * counter in the "header" preferences is above 4. getCode and hasJsonFile read the code back to
 * locate the current JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lamiaapp.geometriesonore.R;

import java.io.File;

public class CodeManager {
    private static String currentCode = null;

    /**
     * A null context yields "" instead of throwing.
     */
    public static String getCode(Context context){
        if(context == null){
            DebugLog.log("Admin", "context null in getcode admin");
            return "";
        }

        SharedPreferences prefs = context.getSharedPreferences(
                "globals", Context.MODE_PRIVATE);
        boolean isAdmin =
                "YourApp".equals("AdminYourApp");

        currentCode = prefs.getString("code", "");

        // The two literals compared in isAdmin differ, so this returns the R.string.code resource.
        // The stored code read above is returned only when that comparison holds.
        String codeFallbackValue = isAdmin ? currentCode : context.getString(R.string.code);

        return codeFallbackValue;
    }

    /**
     * Deletes the .json file with the oldest lastModified, the folder of the same name, and clears
     * its ETag entries. A timestamp of 0 means "none found yet".
     */
    private static void deleteOldestJson(Context context, SharedPreferences.Editor editor) {
        File root = context.getFilesDir();
        File[] files = root.listFiles();
        long oldestTimeStamp = 0;
        String oldestCode = null;
        // Scans only the top level of the files directory. Any name containing ".json" counts, and
        // each older file replaces the current candidate.
        for (File file : files) {
            DebugLog.log("Admin", "file in files:" + file.getName());

            if (file.getName().contains(".json")) {
                if (oldestTimeStamp == 0 || oldestTimeStamp > file.lastModified()) {
                    oldestTimeStamp = file.lastModified();
                    oldestCode = file.getName();
                }
            }
        }

        if (oldestCode != null) {
            Log.d("Admin", "elimino " + oldestCode);
            // Stripping ".json" gives the code, which names both the folder and the ETag keys to
            // clear.
            oldestCode = oldestCode.replace(".json", "");
            File jsonFile = new File(root, oldestCode + ".json");
            File folder = new File(root, oldestCode);
            // The ETags are set to "" rather than removed. These writes reach disk only when the
            // caller commits the editor.
            editor.putString("ETag_json_" + oldestCode, "");
            editor.putString("ETag_zip_" + oldestCode, "");
            jsonFile.delete();
            FileUtils.deleteRecursively(folder);
        }
    }

    public static void setCode(Context context, String code){
        SharedPreferences prefs = context.getSharedPreferences(
                "globals", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("code", code);
        editor.commit();

        SharedPreferences pdfPrefs = context.getSharedPreferences(
                "pdf", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pdfPrefs.edit();
        // Clears every entry in the "pdf" preferences whenever the code is set.
        e.clear();
        e.commit();

        trimOldAppsData(context);
    }

    public static boolean isAdmin(){
        boolean isAdmin =
                "YourApp".equals("AdminYourApp");
        return isAdmin;
    }

    public static boolean hasJsonFile(Context context){
        File jsonFile = new File(
                FileUtils.getFilesPath(context),
                getCode(context) + ".json");
        return jsonFile.exists();
    }

    private static void trimOldAppsData(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "header", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // The zip-downloaded flag is reset on every call, in the same commit as any trim.
        editor.putBoolean("file_zip_scaricato_correttamente", false);

        int currentAppsData = prefs.getInt("currentAppsData", 0);
        // Trims one entry per call: a count of 5 triggers one deletion and drops to 4. Nothing
        // here raises the count.
        if(currentAppsData > 4){
            deleteOldestJson(context, editor);
            currentAppsData--;
            editor.putInt("currentAppsData", currentAppsData);
        }

        editor.commit();
    }
}
