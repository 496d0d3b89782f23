package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifAwareLoaderFactory extends DefaultLoaderFactory {
  @Override
  public DataFetcher<ImageResult> loadImage(Context context, LoaderContext loaderConfig, String key, String url, int maxWidth, int maxHeight, boolean ensureAnimation) {
    // The future is returned at once; StreamLoadRunnable completes it later on the shared
    // executor.
    RequestFuture<ImageResult> future = new RequestFuture<ImageResult>();
    LoaderContext.getExecutor().execute(new StreamLoadRunnable(this, context, url, loaderConfig, maxWidth, maxHeight, ensureAnimation, key, future));
    return future;
  }

  /**
   * Reads the whole stream into memory so the decoder can work on a ByteBuffer. The result shows
   * the first frame and keeps the decoder attached.
   */
  protected ImageResult decodeGif(String key, Point originalSize, InputStream stream, BitmapFactory.Options options) throws IOException {
    GifDecoder decoder = new GifDecoder(ByteBuffer.wrap(IOUtils.readFully(stream)));
    GifFrame frame = decoder.getFirstFrame();
    ImageResult result = new ImageResult(key, options.outMimeType, frame.bitmap, originalSize);
    result.gifDecoder = decoder;
    return result;
  }

  /**
   * Returns null in this class. StreamLoadRunnable calls it twice per load: once to probe, once to
   * decode.
   */
  protected InputStream openStream(Context context, String uri) throws IOException {
    return null;
  }
}
