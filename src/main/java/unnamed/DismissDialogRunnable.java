/*
 * On the UI thread, closes the loader's progress dialog and then has MainActivity reload its
 * layout for the loader's activity.
 */
package unnamed;

import com.cynenix.yourapp.MainActivity;

class DismissDialogRunnable implements Runnable
{
	final DataLoadRunnable loader;

	DismissDialogRunnable( DataLoadRunnable dataLoadRunnable )
	{
		loader = dataLoadRunnable;
	}

	@Override
	public void run()
	{
		loader.dialog.dismiss();
		
		MainActivity.reloadLayout( loader.activity );
	}
}
