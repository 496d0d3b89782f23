/*
 * Opens a maps directions URL whose destination is the latitude and longitude held by the
 * fragment, in whichever app handles the view intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

/**
 * Opens directions to the company's position, parsed by the fragment in onCreateView.
 */
class PositionClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    PositionClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Locale.ENGLISH keeps the decimal point: 45.5 becomes "45.500000", not "45,500000" as
        // under an Italian locale.
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", fragment.latitude, fragment.longitude);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
