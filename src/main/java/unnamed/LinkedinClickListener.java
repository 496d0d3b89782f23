/*
 * Opens the configured LinkedIn URL with a view intent on click. The URL is read from settings at
 * click time, and startActivity errors are not caught here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkedinClickListener implements View.OnClickListener {

    final Context context;

    LinkedinClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.load(context).getLinkedinUrl()));
        context.startActivity(intent);
    }
}
