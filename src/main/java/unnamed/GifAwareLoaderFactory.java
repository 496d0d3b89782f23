/*
 * Loads bitmaps from a stream on Ion's bitmap executor. When animation is allowed and the image is
 * a GIF, it decodes it with a GifDecoder so the result carries its frames.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.util.StreamUtility;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.gif.GifDecoder;
import com.koushikdutta.ion.gif.GifFrame;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifAwareLoaderFactory extends DefaultLoaderFactory {
  @Override
  public Future<BitmapInfo> loadBitmap(Context context, Ion ion, String key, String url, int maxWidth, int maxHeight, boolean ensureAnimation) {
    SimpleFuture<BitmapInfo> future = new SimpleFuture<BitmapInfo>();
    // The future is returned incomplete, and StreamLoadRunnable completes it on the executor
    // thread.
    Ion.getBitmapLoadExecutorService().execute(new StreamLoadRunnable(this, context, url, ion, maxWidth, maxHeight, ensureAnimation, key, future));
    return future;
  }

  protected BitmapInfo decodeGif(String key, Point originalSize, InputStream stream, BitmapFactory.Options options) throws IOException {
    // The whole stream is read into memory. The first frame becomes the still image, and the
    // decoder is kept on the result for the later frames.
    GifDecoder decoder = new GifDecoder(ByteBuffer.wrap(StreamUtility.readToEndAsArray(stream)));
    GifFrame frame = decoder.nextFrame();
    BitmapInfo result = new BitmapInfo(key, options.outMimeType, frame.image, originalSize);
    result.gifDecoder = decoder;
    return result;
  }

  protected InputStream openStream(Context context, String uri) throws IOException {
    // StreamLoadRunnable calls this twice per load, once for the bounds pass and once for
    // decoding.
    return null;
  }
}
