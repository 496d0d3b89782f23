/*
 * Opens the website stored in AppSettings in a browser through an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WebsiteClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    WebsiteClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(
                AppSettings.load(fragment.getActivity()).getWebsite().startsWith("http://")
                        || AppSettings.load(fragment.getActivity()).getWebsite().startsWith("https://") ? AppSettings.load(fragment.getActivity()).getWebsite() :
                        "http://" + AppSettings.load(fragment.getActivity()).getWebsite())
        );

        fragment.startActivity(browserIntent);
    }
}
