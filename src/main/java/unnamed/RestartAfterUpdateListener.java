/*
 * Confirm action of the update dialog. It resets MainActivity's static page state, closes the
 * activity and relaunches SplashScreen with the update extra set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cynenix.yourapp.MainActivity;
import com.cynenix.yourapp.SplashScreen;

final class RestartAfterUpdateListener implements DialogInterface.OnClickListener {
    final Context context;

    RestartAfterUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.currentPageId = 0;
        MainActivity.pendingRestore = false;

        ((MainActivity) context).finish();
        // The context must be a MainActivity, as the cast requires, and it still starts the new
        // activity after finish.
        Intent i = new Intent(context, SplashScreen.class);
        i.putExtra("update", true);
        context.startActivity(i);
    }
}
