/*
 * Reports whether a package name appears among the installed applications. It scans the full list
 * fetched with flags 0, compares names exactly and returns at the first match.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class InstalledAppChecker {
    public static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo ai : pm.getInstalledApplications(0))
            if (ai.packageName.equals(packageName))
                return true;
        return false;
    }
}
