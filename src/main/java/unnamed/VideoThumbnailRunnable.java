/*
 * Produces a thumbnail for a local video file on the executor thread. It grabs a frame, shrinks it
 * when it is far larger than requested, and completes the future with a BitmapInfo typed by the
 * file's MIME type, or with an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.loader.MediaFile;

import java.io.File;
import java.net.URI;

class VideoThumbnailRunnable implements Runnable {
    final VideoThumbnailLoaderFactory loader;
    final String uri;
    final SimpleFuture callback;
    final int width;
    final int height;
    final String key;
    final MediaFile.MediaFileType fileType;

    VideoThumbnailRunnable(VideoThumbnailLoaderFactory loader, String uri, SimpleFuture callback, int width, int height, String key, MediaFile.MediaFileType fileType) {
        this.loader = loader;
        this.uri = uri;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.key = key;
        this.fileType = fileType;
    }

    @Override
    public void run() {
        // The uri must be an absolute file: URI, as the File(URI) constructor requires, or this
        // line throws.
        File file = new File(URI.create(uri));
        // A cancelled future gets no further work and is left as it is.
        if (!callback.isCancelled()) {
            try {
                Bitmap bitmap;
                // GINGERBREAD_MR1 is the level extractVideoFrame targets. Matched devices
                // and older releases use ThumbnailUtils instead.
                if (!VideoThumbnailLoaderFactory.isSamsungDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    bitmap = VideoThumbnailLoaderFactory.extractVideoFrame(file.getAbsolutePath());
                } else {
                    bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                }
                if (bitmap != null) {
                    // originalSize keeps the frame's full size even when the bitmap is scaled
                    // below.
                    Point originalSize = new Point(bitmap.getWidth(), bitmap.getHeight());
                    // Scaling happens only when both sides exceed twice the target. A 1920x1080
                    // frame for a 320x240 target gives scale min(0.1667, 0.2222) and becomes
                    // 320x180, keeping the aspect ratio.
                    if (bitmap.getWidth() > width * 2 && bitmap.getHeight() > height * 2) {
                        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                        // A zero target width or height yields a scale of 0, and the frame is then
                        // kept unscaled.
                        if (scale != 0) {
                            int scaledWidth = (int) (scale * bitmap.getWidth());
                            int scaledHeight = (int) (scale * bitmap.getHeight());
                            bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                        }
                    }
                    BitmapInfo result = new BitmapInfo(key, fileType.mimeType, bitmap, originalSize);
                    result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                    callback.setComplete(result);
                } else {
                    // A null frame becomes an exception handled by the catch below.
                    throw new Exception("video bitmap failed to load");
                }
            } catch (OutOfMemoryError error) {
                // Unlike the other runnables, memory exhaustion here goes to setComplete(e), not
                // setComplete(e, null).
                callback.setComplete(new Exception(error));
            } catch (Exception error) {
                callback.setComplete(error);
            }
        }
    }
}
