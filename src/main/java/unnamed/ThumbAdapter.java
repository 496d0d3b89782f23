/*
 * Supplies pages for a ViewPager of media thumbnails, in one of two modes fixed at construction.
 * With fitCenter, each item's reference is loaded as a local icon and tinted with the theme's
 * primary color. Otherwise the thumbnail comes from local storage or from Picasso with center
 * crop, and a tap opens the gallery or the video through ThumbClickListener. Pages are added to
 * and removed from the container directly, with the root view as the page key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lamiaapp.geometriesonore.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ThumbAdapter extends PagerAdapter {

    /**
     * Read by ThumbClickListener to start the gallery or video activity.
     */
    Context context;
    /**
     * ThumbClickListener passes this same list to the gallery, so the pager and the gallery see
     * the same items and positions.
     */
    final ArrayList<MediaItem> items;
    /**
     * True selects icon mode: fit center scaling, tinting and no click listener.
     */
    final boolean fitCenter;

    /**
     * Inizializza l'adattatore
     *
     * @param context il contesto dell'app
     * @param items   la lista di item
     * @param fitCenter se mettere ridimensionamento fit or center
     */
    public ThumbAdapter(Context context, ArrayList<MediaItem> items, boolean fitCenter) {
        this.context = context;
        this.items = items;
        this.fitCenter = fitCenter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MediaItem item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Null parent because the view is added to the container at the end of instantiateItem.
        View rootView = inflater.inflate(R.layout.layout_thumb_gallery, null);
        ImageView image = (ImageView) rootView.findViewById(R.id.image_thumb);
        image.setAdjustViewBounds(true);
        image.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        ImageView play = (ImageView) rootView.findViewById(R.id.play);
        play.setVisibility(item.getType()==MediaType.video? View.VISIBLE: View.GONE);
        // Icon mode always reads the reference as a local file name and ignores the http rule used
        // below. A null drawable falls back to the placeholder, untinted.
        if (fitCenter) {
            Drawable icon = FileUtils.loadBitmapDrawable(context, item.getReferenceUrl());
            // MULTIPLY scales each pixel by the color, so white areas take the primary color
            // exactly and dark areas stay dark; parseColor throws IllegalArgumentException if the
            // stored color string cannot be parsed.
            if (icon != null)
                icon.setColorFilter(Color.parseColor(ThemeSettings.load(context).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
            image.setImageDrawable((icon == null) ?
                    ContextCompat.getDrawable(context, R.drawable.placeholder_grande_2x) : icon);
        }else {
            // A thumbnail URL not starting with http means a local file. Images use the reference as
            // the name, videos the thumbnail.
            if (!item.getThumbnailUrl().startsWith("http")) {
                File filePath = new File(FileUtils.getFilesPath(context),
                        CodeManager.getCode(context) + "/" + (item.getType() == MediaType.image ? item.getReferenceUrl() : item.getThumbnailUrl()));
                // Only logged; the load below still runs and falls back to the placeholder.
                if (!filePath.exists()) {
                    Log.d("ImageAdapter", "il file nel percorso " + filePath.getPath() + " di nome " + filePath.getName() + " non esiste");
                }
                Drawable d = FileUtils.loadBitmapDrawable(context, item.getType() == MediaType.image ? item.getReferenceUrl() : item.getThumbnailUrl());
                image.setImageDrawable((d == null) ?
                        ContextCompat.getDrawable(context, R.drawable.placeholder_grande_2x) : d);
            } else {
                // Picasso shows the same placeholder during loading and on error.
                Picasso.with(context)
                        .load(item.getType() == MediaType.image ? item.getReferenceUrl() : item.getThumbnailUrl())
                        .placeholder(R.drawable.placeholder_grande_2x)
                        .error(R.drawable.placeholder_grande_2x)
                        .into(image);
            }
        }
        // Icon pages get no click listener, so tapping them does nothing.
        if(!fitCenter){
            image.setOnClickListener(new ThumbClickListener(this, item, position));
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
