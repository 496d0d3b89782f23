/*
 * Turns a resource uri into a BitmapInfo on a worker thread. It resolves the uri to a Resources
 * object and id, reads bitmap options for the requested size, then decodes either an animated GIF
 * through the loader's decodeGif or a plain bitmap through IonBitmapCache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.util.StreamUtility;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.bitmap.IonBitmapCache;

import java.io.InputStream;

/**
 * Decodes a packaged resource off the calling thread. Every path ends in exactly one of
 * setComplete(r), setComplete(e, null) or setComplete(e) on the future.
 */
class ResourceBitmapRunnable implements Runnable {
    final ResourceLoader loader;
    final Context context;
    final String uri;
    final Ion ion;
    final int width;
    final int height;
    final boolean animate;
    final String key;
    final SimpleFuture callback;

    ResourceBitmapRunnable(ResourceLoader loader, Context context, String uri, Ion ion, int width, int height, boolean animate, String key, SimpleFuture callback) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.ion = ion;
        this.width = width;
        this.height = height;
        this.animate = animate;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ResourceRef ref = ResourceLoader.resolveRef(context, uri);
            // The options supply the image's dimensions and MIME type, which are recorded before
            // decoding so originalSize describes the source.
            BitmapFactory.Options options = ion.getBitmapCache().prepareBitmapOptions(ref.resources, ref.resourceId, width, height);
            Point originalSize = new Point(options.outWidth, options.outHeight);
            BitmapInfo result;
            // Only an exact "image/gif" type with animate set takes the GIF path; otherwise a GIF
            // decodes as a single still bitmap.
            if (animate && TextUtils.equals("image/gif", options.outMimeType)) {
                InputStream stream = ref.resources.openRawResource(ref.resourceId);
                try {
                    result = loader.decodeGif(key, originalSize, stream, options);
                } finally {
                    // Closed in finally so the raw stream is released even when decodeGif throws.
                    StreamUtility.closeQuietly(stream);
                }
            } else {
                Bitmap bitmap = IonBitmapCache.loadBitmap(ref.resources, ref.resourceId, options);
                if (bitmap != null) {
                    result = new BitmapInfo(key, options.outMimeType, bitmap, originalSize);
                } else {
                    // A null bitmap becomes an exception so it reaches setComplete(error) like
                    // other failures.
                    throw new Exception("Bitmap failed to load");
                }
            }
            result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
            callback.setComplete(result);
        } catch (OutOfMemoryError error) {
            callback.setComplete(new Exception(error), null);
        } catch (Exception error) {
            callback.setComplete(error);
        }
    }
}
