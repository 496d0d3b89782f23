package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Fills the dialer with the company's phone; the row is shown only when it is non-empty.
 */
class PhoneClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    PhoneClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppSettings.load(fragment.getActivity()).getPhone())));
    }
}
