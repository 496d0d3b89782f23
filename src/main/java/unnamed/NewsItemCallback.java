package unnamed;

/**
 * Opens a single fetched news item.
 */
class NewsItemCallback implements beb<PageItem>
{
	final NewsListFragment fragment;

	NewsItemCallback( NewsListFragment newsListFragment )
	{
		fragment = newsListFragment;
	}

	@Override
	public void a( Exception e, PageItem result )
	{
		// A null result opens nothing. A fetched item takes the same path as a tap.
		if ( result != null )
		{
			fragment.onItemSelected( result );
		}
	}
}
