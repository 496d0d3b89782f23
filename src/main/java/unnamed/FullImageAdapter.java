/*
 * Supplies full-size pages for a ViewPager over a list of media items. Each page is inflated from
 * the gallery layout, shows a play badge for videos, loads its picture from local storage or over
 * the network with Picasso, and for videos opens the video on tap. Pages are added to the
 * container on creation and removed on destroy, and the page view itself serves as the key object.
 */
package unnamed;

import android.content.Context;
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
import java.util.List;

public class FullImageAdapter extends PagerAdapter {

    /**
     * Used for inflating, file lookups and Picasso, and read by VideoClickListener to start the
     * video intent.
     */
    Context context;
    /**
     * Kept by reference; its size is the page count, so changes to it must be followed by
     * notifying the adapter.
     */
    final List<MediaItem> items;

    /**
     * Inizializza l'adattatore
     *
     * @param context il contesto dell'app
     * @param items   la lista di items
     */
    public FullImageAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MediaItem item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because instantiateItem adds the view to the container
        // itself at the end.
        View rootView = inflater.inflate(R.layout.layout_gallery, null);
        ImageView image = (ImageView) rootView.findViewById(R.id.image_thumb);
        image.setAdjustViewBounds(true);
        ImageView play = (ImageView) rootView.findViewById(R.id.play);
        play.setVisibility(item.getType()==MediaType.video? View.VISIBLE: View.GONE);
        // A thumbnail URL starting with http selects remote loading, for images and videos alike.
        // Any other one means a file in local storage.
        if (!item.getThumbnailUrl().startsWith("http")) {
            // Images take their file name from the reference and videos from the thumbnail, under the
            // folder named by the current code.
            File filePath = new File(FileUtils.getFilesPath(context),
                    CodeManager.getCode(context) + "/" + (item.getType() == MediaType.image? item.getReferenceUrl() : item.getThumbnailUrl()));
            // A missing file is only logged; the load below still runs and falls back to the
            // placeholder.
            if (!filePath.exists()) {
                Log.d(FullImageAdapter.class.getSimpleName(), "il file nel percorso "+filePath.getPath()+" di nome "+filePath.getName()+" non esiste");
            }
            // A null drawable is replaced by the large placeholder.
            Drawable d = FileUtils.loadBitmapDrawable(context, item.getType()==MediaType.image? item.getReferenceUrl() : item.getThumbnailUrl());
            image.setImageDrawable((d == null) ?
                    ContextCompat.getDrawable(context, R.drawable.placeholder_grande_2x) : d);
        } else {
            // Picasso shows the same placeholder while loading and on error, so the page never
            // stays blank.
            Picasso.with(context)
                    .load(item.getType()==MediaType.image? item.getReferenceUrl() : item.getThumbnailUrl())
                    .placeholder(R.drawable.placeholder_grande_2x)
                    .error(R.drawable.placeholder_grande_2x)
                    .into(image);
        }
        if(item.getType()==MediaType.video){
            image.setOnClickListener(new VideoClickListener(this, item));
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated root view as the page key.
        return view == object;
    }
}
