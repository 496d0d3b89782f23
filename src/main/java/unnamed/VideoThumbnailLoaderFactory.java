package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

public class VideoThumbnailLoaderFactory extends DefaultLoaderFactory {


  /**
   * Allows extraction of a video frame.
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
  public static Bitmap extractVideoFrame(String filename) {
    // Extracts a frame from a local video file; the retriever is released after frame extraction,
    // whether it succeeds or throws.
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource(filename);
    try {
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
  public DataFetcher<ImageResult> loadImage(Context context, LoaderContext loaderConfig, String key, String url, int maxWidth, int maxHeight, boolean allowAnimation) {
    // Stays null unless the url starts with "file" and parses to a local path. A null return means
    // this factory does not handle the request.
    RequestFuture<ImageResult> result = null;
    if (url.startsWith("file")) {
      final VideoUrl model = FileUrlParser.parse(url);
      if (model != null && FileUrlParser.isLocal(model.path)) {
        result = new RequestFuture<ImageResult>();
        LoaderContext.getExecutor().execute(new VideoThumbnailRunnable(this, url, result, maxWidth, maxHeight, key, model));
      }
    }
    return result;
  }
}
