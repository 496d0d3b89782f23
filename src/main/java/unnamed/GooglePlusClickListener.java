/*
 * Opens the configured Google+ URL with a view intent on click. The URL is read from settings at
 * click time and passed unchanged to startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class GooglePlusClickListener implements View.OnClickListener {

    final Context context;

    GooglePlusClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.load(context).getGoogleplusUrl()));

        context.startActivity(intent);
    }
}
