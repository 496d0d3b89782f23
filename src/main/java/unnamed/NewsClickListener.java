/*
 * Reports the tapped row's PageItem to the adapter's listener; in NewsListFragment that listener
 * opens the item in SecondaryActivity.
 */
package unnamed;

import android.view.View;

class NewsClickListener implements View.OnClickListener
{
	final NewsAdapter adapter;
	final PageItem item;

	NewsClickListener( NewsAdapter newsAdapter, PageItem pageItem )
	{
		adapter = newsAdapter;
		item = pageItem;
	}

	@Override
	public void onClick( View v )
	{
		adapter.listener.onItemSelected( item );
	}
}
