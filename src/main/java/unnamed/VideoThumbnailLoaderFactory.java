package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.loader.MediaFile;

public class VideoThumbnailLoaderFactory extends DefaultLoaderFactory {


  /**
   * Allows extraction of a video frame.
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
  public static Bitmap extractVideoFrame(String filename) {
    // Extracts a frame from a local video file; the retriever is released after frame extraction,
    // whether it succeeds or throws.
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(filename);
      return retriever.getFrameAtTime();
    } finally {
      try {
        // A failure while releasing is ignored so it does not replace the returned frame or the
        // extraction exception.
        retriever.release();
      } catch (Exception e) {
        // no action necessary
      }
    }
  }

  /**
   * The manufacturer name is lowercased before matching; the result picks the thumbnail path in
   * VideoThumbnailRunnable.
   */
  static boolean isSamsungDevice() {
    return android.os.Build.MANUFACTURER.toLowerCase().contains("samsung");
  }

  /**
   * Only supports loading from a file.
   */
  @Override
  public Future<BitmapInfo> loadBitmap(Context context, Ion ion, String key, String url, int maxWidth, int maxHeight, boolean allowAnimation) {
    // Stays null unless the url starts with "file" and names a video file type. A null return means
    // this factory does not handle the request.
    SimpleFuture<BitmapInfo> result = null;
    if (url.startsWith("file")) {
      final MediaFile.MediaFileType fileType = MediaFile.getFileType(url);
      if (fileType != null && MediaFile.isVideoFileType(fileType.fileType)) {
        result = new SimpleFuture<BitmapInfo>();
        Ion.getBitmapLoadExecutorService().execute(new VideoThumbnailRunnable(this, url, result, maxWidth, maxHeight, key, fileType));
      }
    }
    return result;
  }
}
