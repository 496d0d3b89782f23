/*
 * Button listener that does nothing, so the click only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogNoopClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
