package unnamed;

import java.util.ArrayList;
import com.koushikdutta.async.future.FutureCallback;

/**
 * Receives a page of news for NewsListFragment. The exception argument is not read.
 */
class NewsLoadCallback implements FutureCallback<ArrayList<PageItem>>
{
	final NewsListFragment fragment;

	NewsLoadCallback( NewsListFragment newsListFragment )
	{
		fragment = newsListFragment;
	}

	@Override
	public void onCompleted( Exception e, ArrayList<PageItem> result ) {
		// A null or empty page ends paging by removing the loading footer.
		if ( result == null || result.size() == 0 ) {
			// no more items

			// remove loading indicator
			fragment.adapter.removeLoadingFooter();
		}

		// A null or empty page still goes through addItems to hide the progress and update the
		// empty notice.
		fragment.addItems( result );
	}
}
