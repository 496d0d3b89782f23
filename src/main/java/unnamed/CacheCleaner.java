/*
 * Clears the static contents cache and the AppSettings and ThemeSettings instance fields, calls
 * SelectorFactory.getDarkerPrimaryColor, then deletes the app's cache directory recursively.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CacheCleaner {
	public static void clearCaches(Context context) {
		FileUtils.cachedContents = null;
		AppSettings.instance = null;
		ThemeSettings.instance = null;

		SelectorFactory.getDarkerPrimaryColor(context);

		final File cacheDir = context.getCacheDir();
		FileUtils.deleteRecursively(cacheDir);
	}
}
