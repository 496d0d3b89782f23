/*
 * Endless scrolling for NewsListFragment. On each scroll it records counts into the fragment and
 * enables swipe refresh only while the first row is fully visible or the list is empty. When a
 * load has finished and the last row is in view, it requests the next page and appends a loading
 * footer. The loading flag and previousTotal keep it from asking twice for the same page.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class PaginationScrollListener extends RecyclerView.OnScrollListener
{
	final NewsListFragment fragment;

	PaginationScrollListener( NewsListFragment newsListFragment )
	{
		fragment = newsListFragment;
	}

	@Override
	public void onScrolled( RecyclerView recyclerView, int dx, int dy )
	{
		super.onScrolled( recyclerView, dx, dy );

		// Only the attached child views are counted, which is about the number on screen.
		fragment.visibleItemCount = recyclerView.getChildCount();
		fragment.totalItemCount = fragment.layoutManager.getItemCount();
		fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

		// enable swipe to refresh only when the row is at the top
		fragment.swipeRefresh.setEnabled( fragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || fragment.adapter.getItemCount() == 0 );

		// still loading...
		if ( fragment.loading )
		{
			// Trace: previousTotal 10, footer added makes 11, so loading clears and previousTotal
			// becomes 11. The end check then sees the footer last and sends no request. The next
			// page replaces the footer with 10 rows, total 20, and loading clears again. An empty
			// page drops the count to 10, so loading stays true and paging stops.
			if ( fragment.totalItemCount > fragment.previousTotal )
			{
				fragment.loading = false;
				fragment.previousTotal = fragment.totalItemCount;
			}
		}

		// True when the last row is visible: with 20 items, 5 on screen and the first visible at
		// 15, 20 - 5 <= 15.
		if ( ! fragment.loading && ( fragment.totalItemCount - fragment.visibleItemCount ) <= fragment.firstVisibleItem )
		{
			Log.i( "...", "end called" );

			// if there are more results, load them
			if ( fragment.adapter.getItemCount() > 0 && fragment.adapter.getItem( fragment.adapter.getItemCount() - 1 ).news != null )
			{
				// Requested before the footer is added, so the footer is not counted in the fetch
				// offset.
				fragment.loadNextPage();

				// add progress item
				fragment.adapter.addItem( new NewsWrapper( null ) );

				Log.d( "aggiunta", "progress" );
			}

			// Set even when no request was sent, so the check waits for the count to grow again.
			fragment.loading = true;
		}
	}
}
