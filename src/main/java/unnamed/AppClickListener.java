package unnamed;

import android.view.View;

class AppClickListener implements View.OnClickListener
{
	final AppListAdapter adapter;
	final PlaceInfo item;

	AppClickListener( AppListAdapter appListAdapter, PlaceInfo placeInfo )
	{
		adapter = appListAdapter;
		item = placeInfo;
	}

	@Override
	public void onClick( View v )
	{
		// Reports the tapped row's PlaceInfo to the adapter's listener.
		adapter.listener.onItemSelected( item );
	}
}
