/*
 * Forwards a click on an action button to the owning BottomActionsFragment's performAction,
 * passing the ContactInfo bound when the listener was created.
 */
package unnamed;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final BottomActionsFragment fragment;
    final ContactInfo action;

    ActionClickListener(BottomActionsFragment fragment, ContactInfo action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        fragment.performAction(action);
    }
}
