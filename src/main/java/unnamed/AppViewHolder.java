/*
 * Holds the app row's image background, logo, title and clickable container, each looked up once
 * by id so AppListAdapter.bindItem can fill them on every rebind; it reads them only for app rows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;
import android.support.v7.widget.RecyclerView;

public class AppViewHolder extends RecyclerView.ViewHolder
{
	final View imageLayout;
	final ImageView image;
	final TextView title;
	final View itemLayout;

	public AppViewHolder( View v )
	{
		super( v );

		itemLayout = v.findViewById( R.id.item_list );
		image = (ImageView) v.findViewById( R.id.image_list );
		title = (TextView) v.findViewById( R.id.titolo_list );
		imageLayout = v.findViewById( R.id.layout_image );
	}
}
