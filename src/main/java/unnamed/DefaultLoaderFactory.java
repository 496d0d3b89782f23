/*
 * Implements Ion's Loader with every method returning null, which declines the request. Subclasses
 * override only what they handle, as GifAwareLoaderFactory and VideoThumbnailLoaderFactory do with
 * loadBitmap.
 */
package unnamed;

import android.content.Context;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Loader;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.future.ResponseFuture;

import java.lang.reflect.Type;

public class DefaultLoaderFactory implements Loader {
  @Override
  public Future<AsyncHttpRequest> resolve(Context context, Ion ion, AsyncHttpRequest request) {
    return null;
  }

  @Override
  public Future<BitmapInfo> loadBitmap(Context context, Ion ion, String key, String url, int width, int height, boolean allowAnimation) {
    return null;
  }

  @Override
  public Future<DataEmitter> load(Ion ion, AsyncHttpRequest request, FutureCallback<Loader.LoaderEmitter> callback) {
    return null;
  }

  @Override
  public <T> ResponseFuture<T> load(Ion ion, AsyncHttpRequest request, Type type) {
    return null;
  }
}
