package unnamed;

import java.util.ArrayList;

/**
 * Receives a page of news for NewsListFragment. The exception argument is not read.
 */
class NewsLoadCallback implements beb<ArrayList<PageItem>>
{
	final NewsListFragment fragment;

	NewsLoadCallback( NewsListFragment newsListFragment )
	{
		fragment = newsListFragment;
	}

	@Override
	public void a( Exception e, ArrayList<PageItem> result ) {
		// A null or empty page ends paging by removing the loading footer.
		if ( result == null || result.size() == 0 ) {
			// no more items

			// remove loading indicator
			fragment.adapter.removeLoadingFooter();
		}

		// An empty page still goes through addItems to hide the progress and update the empty
		// notice.
		if ( result != null ) {
			fragment.addItems( result );
		}
	}
}
