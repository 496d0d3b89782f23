/*
 * Base for the content fragments: showActionButtons wraps a page's contacts into a
 * BottomActionsFragment's arguments under "bottoniAzione" and places it in the bottom container as
 * a child fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lamiaapp.geometriesonore.R;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
	public void showActionButtons(PageItem item) {
		final ArrayList<ContactInfo> actionButtons = item.getContacts();

		BottomActionsFragment bottomFragment = new BottomActionsFragment();
		Bundle args = new Bundle();
		args.putSerializable("bottoniAzione", actionButtons);

		bottomFragment.setArguments(args);
		// replace swaps out any bottom fragment already there, so repeated calls do not stack
		// fragments.
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.bottom, bottomFragment)
				.commit();
	}
}
