/*
 * Performs GifAwareLoaderFactory's bitmap load on the executor thread. It opens the uri once to
 * read size and MIME type, opens it again to decode, and completes the future with a BitmapInfo or
 * an exception. GIFs go through the loader's decodeGif when animation is asked for, and other
 * images go through IonBitmapCache.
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

class StreamLoadRunnable implements Runnable {
    final GifAwareLoaderFactory loader;
    final Context context;
    final String uri;
    final Ion ion;
    final int width;
    final int height;
    final boolean animate;
    final String key;
    final SimpleFuture callback;

    StreamLoadRunnable(GifAwareLoaderFactory loader, Context context, String uri, Ion ion, int width, int height, boolean animate, String key, SimpleFuture callback) {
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
        InputStream stream = null;
        try {
            stream = loader.openStream(context, uri);
            // The bounds pass reads from the stream, so it is closed and the uri is opened a
            // second time for decoding.
            BitmapFactory.Options options = ion.getBitmapCache().prepareBitmapOptions(stream, width, height);
            StreamUtility.closeQuietly(stream);
            // originalSize comes from the bounds pass, before the decode.
            Point originalSize = new Point(options.outWidth, options.outHeight);
            stream = loader.openStream(context, uri);
            BitmapInfo result;
            // Both animate and an exact "image/gif" type are needed; otherwise a GIF decodes as
            // one still bitmap.
            if (animate && TextUtils.equals("image/gif", options.outMimeType)) {
                result = loader.decodeGif(key, originalSize, stream, options);
            } else {
                Bitmap bitmap = IonBitmapCache.loadBitmap(stream, options);
                if (bitmap != null) {
                    result = new BitmapInfo(key, options.outMimeType, bitmap, originalSize);
                } else {
                    // A null bitmap is turned into an exception so it completes the future through
                    // setComplete(error).
                    throw new Exception("Bitmap failed to load");
                }
            }
            result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
            callback.setComplete(result);
        } catch (OutOfMemoryError error) {
            // As in ResourceBitmapRunnable, memory exhaustion is wrapped and sent to
            // setComplete(e, null) rather than setComplete(e).
            callback.setComplete(new Exception(error), null);
        } catch (Exception error) {
            callback.setComplete(error);
        } finally {
            // Closes whichever stream is current, so a failure before the reopen still releases
            // the first one.
            StreamUtility.closeQuietly(stream);
        }
    }
}
