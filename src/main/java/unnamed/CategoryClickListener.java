/*
 * Handles a tap on a page row. It passes the row's PageItem to the adapter's context, which must
 * implement ItemSelectionListener or the cast throws ClassCastException. It moves the highlight
 * only when the page has a non-null type.
 */
package unnamed;

import android.view.View;

class CategoryClickListener implements View.OnClickListener
{
	final CategoryAdapter adapter;
	final AdapterRow item;
	final int position;

	CategoryClickListener( CategoryAdapter categoryAdapter, AdapterRow adapterRow, int itemPosition )
	{
		adapter = categoryAdapter;
		item = adapterRow;
		position = itemPosition;
	}

	@Override
	public void onClick( View v )
	{
		( (ItemSelectionListener) adapter.context ).onItemSelected( item.page );

		if ( item.page.getType() != null )
		{
			adapter.setSelectedPosition( position );
		}
	}
}
