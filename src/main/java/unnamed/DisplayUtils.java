package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class DisplayUtils {
	public static float dpToPx(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** Push registration is only worth doing while the app may show notifications. */
	public static boolean areNotificationsEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}
}
