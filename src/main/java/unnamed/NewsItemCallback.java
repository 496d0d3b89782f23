/*
 * Completion callback for a single-news fetch. A non-null result is opened through the fragment's
 * onItemSelected; when the result is null the exception is ignored and nothing opens.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;

class NewsItemCallback implements FutureCallback<PageItem>
{
	final NewsListFragment fragment;

	NewsItemCallback( NewsListFragment newsListFragment )
	{
		fragment = newsListFragment;
	}

	@Override
	public void onCompleted( Exception e, PageItem result )
	{
		if ( result != null )
		{
			fragment.onItemSelected( result );
		}
	}
}
