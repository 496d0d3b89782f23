/*
 * Lists news PageItems in a RecyclerView with an optional loading footer at the end. A NewsWrapper
 * with null news is the footer (type 2); every other row is type 1. bindItem sets the thumbnail, a
 * play badge for video, the title, an optional date and a NewsClickListener that reports the item
 * to the listener. Thumbnails whose path starts with "http" go through Picasso with a placeholder;
 * others are read on a new thread by ImageLoadRunnable and posted back to the view. Items added
 * only through addItem hold at most one footer, and it is always last.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lamiaapp.geometriesonore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import android.support.v7.widget.RecyclerView;
import com.squareup.picasso.Picasso;

public class NewsAdapter extends RecyclerView.Adapter {
	ItemSelectionListener listener;
	Context context;
	private final ArrayList<NewsWrapper> items = new ArrayList<NewsWrapper>();
	/**
	 * Created once and reused for every row; the pattern is day/month/four-digit year in the
	 * device locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat( "dd/MM/yyyy", Locale.getDefault() );

	public NewsAdapter( Context context, ItemSelectionListener listener ) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
		bindItem( (ListItemHolder) holder,position );
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
		return newViewHolder( parent, viewType );
	}

	@Override
	public int getItemViewType( int position ) {
		// 1 = news item, 2 = loading footer
		return items.get( position ).news != null ? 1 : 2;
	}

	public void bindItem( ListItemHolder viewHolder, int position ) {
		PageItem item = items.get( position ).news;

		if ( item != null ) {
			// MULTIPLY tints the arrow drawable with the colour resource.
			viewHolder.arrow.setColorFilter( context.getResources().getColor( R.color.testi_titoli_menu ), PorterDuff.Mode.MULTIPLY );

			// Only the first media item is shown in the row.
			if ( item.getMedia() != null && item.getMedia().size() > 0 ) {
				MediaItem media = item.getMedia().get( 0 );
				String imagePath = media.getThumbnailUrl();

				// The play badge shows only for video media.
				viewHolder.play.setVisibility( media.getType() == MediaType.video ? View.VISIBLE : View.GONE );

				// Prefix check only: "http" and "https" paths both go to Picasso, and any other
				// path is read locally. The thumbnail URL must not be null.
				if ( imagePath.startsWith( "http" ) )
				{
					Picasso.with( context ).load( imagePath ).placeholder( R.drawable.placeholder_grande_2x ).error( R.drawable.placeholder_grande_2x ).into( viewHolder.imageList );
				}
				else
				{
					loadImage( viewHolder.imageList, imagePath );
				}
			} else {
				viewHolder.play.setVisibility( View.GONE );
				// A row without media shows the placeholder and hides the play badge.
				viewHolder.imageList.setImageResource( R.drawable.placeholder_grande_2x );
			}
			
			// The title is rendered as HTML.
			viewHolder.titoloList.setText( Html.fromHtml( item.getTitle() ) );

			// The timestamp is in milliseconds; zero or negative hides the date view.
			if ( item.getTimestamp() > 0 ) {
				viewHolder.dataList.setVisibility( View.VISIBLE );
				viewHolder.dataList.setText( dateFormat.format( new Date( item.getTimestamp() ) ) );
			} else {
				viewHolder.dataList.setVisibility( View.GONE );
			}

			viewHolder.itemList.setOnClickListener( new NewsClickListener( this, item ) );
		}
	}

	/**
	 * Each call starts its own thread; the image is set later on the UI thread by ImageSetter.
	 */
	private void loadImage( ImageView imageView, String imagePath )
	{
		Thread imageLoader = new Thread( new ImageLoadRunnable( this, imagePath, imageView ) );

		imageLoader.start();
	}

	public void addItem( NewsWrapper item ) {
		// The footer is removed before appending, so new rows always go above any loading
		// indicator.
		if ( items.size() > 0 && items.get( items.size() - 1 ).news == null ) {
			items.remove( items.size() - 1 );
			notifyDataSetChanged();
		}

		items.add( item );
		// With 9 rows left after the footer is removed, the new one goes to index 9.
		notifyItemInserted( items.size() - 1 );
	}

	public ListItemHolder newViewHolder( ViewGroup parent, int viewType ) {
		View view;

		switch ( viewType ) {
		case 1:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.item_list, parent, false );
			break;

		case 2:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.progressdialog_footer, parent, false );
			break;

		// Unknown view types fall back to the news row layout.
		default:
			view = LayoutInflater.from( parent.getContext() ).inflate(
					R.layout.item_list, parent, false );
			break;
		}

		return new ListItemHolder( view );
	}

	public NewsWrapper getItem( int position ) {
		// Returns null for a position at or past the end instead of throwing.
		return items != null && items.size() > position ? items.get( position ) : null;
	}

	/**
	 * Called when a fetch returns nothing, so the spinner does not stay at the bottom.
	 */
	public void removeLoadingFooter() {
		if ( items.size() > 0 && items.get( items.size() - 1 ).news == null ) {
			items.remove( items.size() - 1 );
			notifyDataSetChanged();
		}
	}

	public void clearItems() {
		items.clear();

		notifyDataSetChanged();
	}

}
