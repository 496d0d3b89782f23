/*
 * Shows a list of AdapterRow entries of four kinds, chosen by which fields are set: a page or a
 * name gives an item row (1), a section a header (2), a footer a text footer (4), and none of
 * these the social links row (3). selectedPosition marks the highlighted page row. The first bound
 * page with a non-null type claims it when nothing is selected, and CategoryClickListener moves it
 * through setSelectedPosition, which rebinds every row. The highlighted row takes the theme's
 * primary colours from ThemeSettings; others get the default selector and white text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lamiaapp.geometriesonore.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
	Context context;
	/**
	 * -1 means no row is highlighted yet.
	 */
	public int selectedPosition = -1;

	private final ArrayList<AdapterRow> items = new ArrayList<AdapterRow>();

	public CategoryAdapter( Context context ) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
		bindItem( (CategoryViewHolder) holder, position );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		return newViewHolder( parent,viewType );
	}

	@Override
	public int getItemViewType( int position ) {
		// 1 = item, 2 = section, 3 = social links, 4 = footer
		return items.get( position ).page == null && items.get( position ).name == null ? ( items.get( position ).section != null ? 2 : ( items.get( position ).footer != null ? 4 : 3 ) ) : 1;
	}

	/**
	 * Fields are checked in this order: footer, then page, then the social case (no name and no
	 * section), then a plain name or section title.
	 */
	public void bindItem( CategoryViewHolder viewHolder, int position ) {
		AdapterRow item = items.get( position );

		if ( item.footer != null ) {
			viewHolder.footerText.setText( item.footer );
		} else if ( item.page != null ) {
			// Only the first page row with a type to be bound while nothing is selected takes the
			// highlight; later ones keep whatever is set.
			if ( item.page.getType() != null && selectedPosition == -1 ) {
				selectedPosition = position;
			}

			viewHolder.name.setText( item.page.getNavbarTitle() );
			// setBackground needs API 16 (Jelly Bean); older versions get the same drawable
			// through setBackgroundDrawable.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
				viewHolder.itemLayout.setBackground( selectedPosition == position ? SelectorFactory.createColorSelectorFromString( ThemeSettings.load( context ).getPrimaryColor() ) : SelectorFactory.createColorSelector( context ) );
			else
				viewHolder.itemLayout.setBackgroundDrawable( selectedPosition == position ? SelectorFactory.createColorSelectorFromString( ThemeSettings.load( context ).getPrimaryColor() ) : SelectorFactory.createColorSelector( context ) );
			// Color.parseColor throws IllegalArgumentException if the theme's primary text colour
			// is not a valid colour string.
			viewHolder.name.setTextColor( selectedPosition == position ? Color.parseColor( ThemeSettings.load( context ).getPrimaryTextColor() ) : Color.WHITE );

			// The position is captured at bind time and is what setSelectedPosition later
			// receives.
			viewHolder.itemLayout.setOnClickListener( new CategoryClickListener( this, item, position ) );
		} else if ( item.name == null && item.section == null ) {
			bindSocialLinks( viewHolder );
		} else {
			// Name-only rows get the item layout but no click listener; a recycled page row's one
			// is cleared.
			if ( item.name != null ) {
				viewHolder.name.setText( item.name );
				viewHolder.itemLayout.setOnClickListener( null );
			} else {
				viewHolder.sectionTitle.setText( item.section );
			}
		}
	}

	/**
	 * Appends and announces only the new last index; rows are never removed or reordered here.
	 */
	public void addItem( AdapterRow item ) {
		items.add( item );

		notifyItemInserted( items.size() - 1 );
	}

	public CategoryViewHolder newViewHolder( ViewGroup parent, int viewType ) {
		View view;

		switch ( viewType ) {
		case 2:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.section, parent, false );
			break;

		case 3:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.social, parent, false );
			break;

		case 4:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.footer_lista, parent, false );
			break;

		// Type 1 and any unknown type both use the category item layout.
		case 1:
		default:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.item_categoria, parent, false );
			break;
		}

		return new CategoryViewHolder( view );
	}

	/**
	 * Hands the row's six link views to ContactLinksBinder, which sets them up.
	 */
	private void bindSocialLinks( CategoryViewHolder viewHolder ) {
		ContactLinksBinder.bindLinks( context, null, viewHolder.facebook,
				viewHolder.twitter, viewHolder.instagram, viewHolder.google,
				viewHolder.youtube, viewHolder.linkedin );
	}

	/**
	 * Returns the live list, so changes made through it are not announced to the RecyclerView.
	 */
	public ArrayList<AdapterRow> getItems() {
		return items;
	}

	/**
	 * A full refresh is needed because both the previously highlighted row and the new one must be
	 * rebound.
	 */
	public void setSelectedPosition( int position ) {
		selectedPosition = position;

		notifyDataSetChanged();
	}

}
