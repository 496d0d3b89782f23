package unnamed;

/**
 * Forwards page changes from the pager to DetailFragment.
 */
class PageChangeListener implements lo
{
	final DetailFragment fragment;

	PageChangeListener( DetailFragment detailFragment )
	{
		fragment = detailFragment;
	}

	@Override
	public void a( int page )
	{
		// Passes the page index on so the counter updates.
		fragment.updatePage( page );
	}

	@Override
	public void a( int position, float offset, int offsetPixels )
	{
	}

	@Override
	public void b( int state )
	{
	}
}
