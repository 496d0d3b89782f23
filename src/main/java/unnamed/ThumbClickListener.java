/*
 * Handles a tap on a thumbnail page: for an image it opens the gallery at that page, and for a
 * video it treats the reference as a video id and opens it in the YouTube app through its own
 * scheme when installed, or else as a web page.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cynenix.yourapp.gallery.GalleryActivity;

class ThumbClickListener implements View.OnClickListener {
    final ThumbAdapter adapter;
    final MediaItem item;
    final int position;

    ThumbClickListener(ThumbAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.getType()==MediaType.image) {
            Intent i = new Intent(adapter.context, GalleryActivity.class);
            // The whole list goes as the media extra, and position selects the tapped item; this
            // putExtra takes the list as Serializable, so its items must be serializable.
            i.putExtra("media", adapter.items);
            i.putExtra("position", position);
            adapter.context.startActivity(i);
        }else if(item.getType()==MediaType.video){
            boolean isYoutubeInstalled = InstalledAppChecker.isInstalled(adapter.context, "com.google.android.youtube");
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(isYoutubeInstalled ? "vnd.youtube://www.youtube.com/watch?v=" + item.getReferenceUrl() : "https://www.youtube.com/watch?v=" + item.getReferenceUrl())));
        }
    }
}
