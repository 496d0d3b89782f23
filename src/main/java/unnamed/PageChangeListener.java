/*
 * Forwards pager selection changes to DetailFragment.updatePage so the "n/total" indicator tracks
 * the shown image; scroll callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final DetailFragment fragment;

	PageChangeListener( DetailFragment detailFragment )
	{
		fragment = detailFragment;
	}

	@Override
	public void onPageSelected( int page )
	{
		fragment.updatePage( page );
	}

	@Override
	public void onPageScrolled( int position, float offset, int offsetPixels )
	{
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{
	}
}
