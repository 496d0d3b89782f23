package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * Decodes a packaged resource off the calling thread. Every path ends in exactly one of complete,
 * completeWithError or fail on the future.
 */
class ResourceBitmapRunnable implements Runnable {
    final ResourceLoader loader;
    final Context context;
    final String uri;
    final LoaderContext config;
    final int width;
    final int height;
    final boolean animate;
    final String key;
    final RequestFuture callback;

    ResourceBitmapRunnable(ResourceLoader loader, Context context, String uri, LoaderContext config, int width, int height, boolean animate, String key, RequestFuture callback) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.config = config;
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
            BitmapFactory.Options options = config.getDecoderFactory().getBitmapOptions(ref.resources, ref.resourceId, width, height);
            // The original size comes from the probed options, not from the decoded bitmap.
            Point originalSize = new Point(options.outWidth, options.outHeight);
            ImageResult result;
            // The GIF path is used only when animation is requested; otherwise a GIF is decoded as
            // a still bitmap.
            if (animate && TextUtils.equals("image/gif", options.outMimeType)) {
                // The finally block closes this stream even when decodeGif throws.
                InputStream stream = ref.resources.openRawResource(ref.resourceId);
                try {
                    result = loader.decodeGif(key, originalSize, stream, options);
                } finally {
                    IOUtils.closeQuietly(stream);
                }
            } else {
                Bitmap bitmap = BitmapDecoder.decodeResource(ref.resources, ref.resourceId, options);
                if (bitmap != null) {
                    result = new ImageResult(key, options.outMimeType, bitmap, originalSize);
                } else {
                    throw new Exception("Bitmap failed to load");
                }
            }
            result.source = DataSource.LOADED_FROM_CACHE;
            callback.complete(result);
        } catch (OutOfMemoryError error) {
            callback.completeWithError(new Exception(error), null);
        } catch (Exception error) {
            callback.fail(error);
        }
    }
}
