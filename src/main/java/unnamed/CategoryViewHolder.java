/*
 * One holder class serves all four CategoryAdapter layouts, so it looks up every id any of them
 * may contain; a field whose id is absent from the inflated layout is null. CategoryAdapter reads
 * only the fields for the row's type: itemLayout and name for items, sectionTitle for sections,
 * footerText for the footer, and the six link views for the social row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder
{
	final TextView footerText;
	final TextView sectionTitle;
	final View itemLayout;
	final TextView name;
	final View facebook;
	final View twitter;
	final View instagram;
	final View google;
	final View youtube;
	final View linkedin;
	private final View sectionLayout;

	public CategoryViewHolder( View view )
	{
		super( view );

		itemLayout = view.findViewById( R.id.item_categoria );
		name = (TextView) view.findViewById( R.id.nome_categoria );

		facebook = view.findViewById( R.id.facebook );
		twitter = view.findViewById( R.id.twitter );
		instagram = view.findViewById( R.id.instagram );
		google = view.findViewById( R.id.google );
		youtube = view.findViewById( R.id.youtube );
		linkedin = view.findViewById( R.id.linkedin );

		sectionLayout = view.findViewById( R.id.item_section );
		sectionTitle = (TextView) view.findViewById( R.id.section );

		footerText = (TextView) view.findViewById( R.id.footer );
	}
}
