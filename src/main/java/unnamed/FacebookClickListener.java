/*
 * Opens the configured Facebook page on click, through the Facebook app when that package is
 * installed and in a browser otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookClickListener implements View.OnClickListener {

    final Context context;

    FacebookClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // The app path uses a page-id URI scheme, and the web path appends the same id to the site
        // URL. Both paths read the id at click time.
        if(InstalledAppChecker.isInstalled(context, "com.facebook.katana")){
            String facebookUrl = "fb://page/" + AppSettings.load(context).getFacebookId();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        } else {
            String facebookUrl = "https://www.facebook.com/" + AppSettings.load(context).getFacebookId();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        }

        context.startActivity(intent);
    }
}
