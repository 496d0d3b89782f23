/*
 * Receives a downloaded bitmap for the gallery and, when one arrives, hands it to the share helper
 * with no text; a null bitmap, as after a failed load, is ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.koushikdutta.async.future.FutureCallback;

import com.cynenix.yourapp.gallery.GalleryActivity;

public class BitmapCallback implements FutureCallback<Bitmap> {
    final GalleryActivity activity;

    public BitmapCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Bitmap result) {
        if (result != null) {
            ShareHelper.shareTextAndImage(activity.context, null, result);
        }
    }
}
