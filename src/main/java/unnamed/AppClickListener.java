package unnamed;

import android.view.View;

class AppClickListener implements View.OnClickListener
{
	final AppListAdapter adapter;
	final AppInfo item;

	AppClickListener( AppListAdapter appListAdapter, AppInfo appInfo )
	{
		adapter = appListAdapter;
		item = appInfo;
	}

	@Override
	public void onClick( View v )
	{
		// Reports the tapped row's AppInfo to the adapter's listener.
		adapter.listener.onItemSelected( item );
	}
}
