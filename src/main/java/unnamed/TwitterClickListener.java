/*
 * Opens the configured Twitter profile on click, in the Twitter app when it is installed and at
 * the stored URL otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TwitterClickListener implements View.OnClickListener {

    final Context context;

    TwitterClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        String twitterUrl;

        if (InstalledAppChecker.isInstalled(context, "com.twitter.android")) {
            // The app scheme needs a screen name, taken as the last path segment of the stored
            // URL. For example, a URL ending in /someuser gives screen_name=someuser.
            twitterUrl = "twitter://user?screen_name=" + AppSettings.lastPathSegment(AppSettings.load(context).getTwitterUrl());
        } else {
            twitterUrl = AppSettings.load(context).getTwitterUrl();
        }

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));

        context.startActivity(intent);
    }
}
