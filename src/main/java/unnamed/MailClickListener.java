package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The contacts mail row: a mail to the company's address, through a chooser of mail apps.
 */
class MailClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    MailClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", AppSettings.load(fragment.getActivity()).getEmail(), null));
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
