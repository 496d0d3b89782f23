/*
 * Feeds a RecyclerView with app rows plus an optional loading footer at the end. An AppWrapper
 * whose app is null stands for the footer; getItemViewType maps it to type 2 and every other row
 * to type 1, and newViewHolder inflates the matching layout. bindItem fills only app rows: it sets
 * the background colour and name, loads the logo with Picasso, and attaches an AppClickListener
 * that passes the AppInfo to the listener given to the constructor. Items added only through
 * addItem hold at most one footer, and it is always last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lamiaapp.geometriesonore.R;

import java.util.ArrayList;
import android.support.v7.widget.RecyclerView;
import com.squareup.picasso.Picasso;

public class AppListAdapter extends RecyclerView.Adapter
{
	Context context;
	/**
	 * Rows in display order; a footer entry has a null app.
	 */
	private final ArrayList<AppWrapper> items = new ArrayList<AppWrapper>();
	/**
	 * Package-visible so AppClickListener can reach it directly from a row tap.
	 */
	ItemSelectionListener listener;

	public AppListAdapter( Context context, ItemSelectionListener listener )
	{
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
	{
		bindItem( (AppViewHolder) holder, position );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
	{
		return newViewHolder( parent, viewType );
	}

	/**
	 * View type 1 is an app row and 2 is the footer. Both values match newViewHolder.
	 */
	@Override
	public int getItemViewType( int position )
	{
		// 1 = app row, 2 = loading footer
		return items.get( position ).app != null ? 1 : 2;
	}

	/**
	 * Footer rows are left as inflated, since there is nothing to bind.
	 */
	public void bindItem( AppViewHolder viewHolder, int position )
	{
		AppInfo app = items.get( position ).app;

		if ( app != null )
		{
			// getBackgroundColor() must hold a colour string such as "#RRGGBB", or Color.parseColor
			// throws IllegalArgumentException.
			viewHolder.imageLayout.setBackgroundColor( Color.parseColor( app.getBackgroundColor() ) );
			viewHolder.title.setText( app.getName() );

			// Picasso fetches the logo asynchronously and sets it on the ImageView when it
			// arrives.
			Picasso.with( context ).load( app.getLogoUrl() ).into( viewHolder.image );

			// A new listener is set on every bind, so a recycled holder always reports the app it
			// currently shows.
			viewHolder.itemLayout.setOnClickListener( new AppClickListener( this, app ) );
		}
	}

	public void addItem( AppWrapper item )
	{
		// An existing footer is dropped first, so a newly added row never lands below it;
		// notifyDataSetChanged redraws every row rather than animating one removal.
		if ( items.size() > 0 && items.get( items.size() - 1 ).app == null )
		{
			items.remove( items.size() - 1 );
			notifyDataSetChanged();
		}

		items.add( item );
		// The new row's index is size minus one: with 3 rows already present, the item goes to
		// index 3 and notifyItemInserted(3) is sent.
		notifyItemInserted( items.size() - 1 );
	}

	public AppViewHolder newViewHolder( ViewGroup parent, int viewType )
	{
		View view;

		switch ( viewType )
		{
			case 1:
				view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_list_app, parent, false );
				break;

			case 2:
				view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.progressdialog_footer, parent, false );
				break;

			// Unknown view types fall back to the app row layout.
			default:
				view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_list_app, parent, false );
				break;
		}

		return new AppViewHolder( view );
	}

	public AppWrapper getItem( int position )
	{
		// Returns null for a position at or past the end instead of throwing.
		return items != null && items.size() > position ? items.get( position ) : null;
	}

	/**
	 * Does nothing when the list is empty or its last row is an app.
	 */
	public void removeLoadingFooter()
	{
		if ( items.size() > 0 && items.get( items.size() - 1 ).app == null )
		{
			items.remove( items.size() - 1 );
			notifyDataSetChanged();
		}
	}

	public void clearItems()
	{
		items.clear();
		notifyDataSetChanged();
	}
}
