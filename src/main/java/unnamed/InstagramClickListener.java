/*
 * Opens the configured Instagram profile on click, using the Instagram app when it is installed
 * and the stored URL otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class InstagramClickListener implements View.OnClickListener {

    final Context context;

    InstagramClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        Intent intent;

        if (InstalledAppChecker.isInstalled(context, "com.instagram.android")) {
            String instagramUrl = "http://instagram.com/_u/" + AppSettings.lastPathSegment(AppSettings.load(context).getInstagramUrl());
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
            intent.setPackage("com.instagram.android");
        } else {
            String instagramUrl = AppSettings.load(context).getInstagramUrl();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
        }

        // A failure to start the activity is only printed, so a click can end with nothing visible
        // happening.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
