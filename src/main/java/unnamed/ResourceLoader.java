/*
 * Lets Ion load images and streams from android.resource URIs. resolveRef turns a URI into the
 * owning package's Resources and a resource id. loadBitmap and load return null for any other URI,
 * which leaves it to other loaders. Otherwise they return a future at once and pass it to a
 * runnable on Ion's bitmap executor or on the HTTP client's server.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Loader;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.util.List;

/**
 * Ion loader for android.resource://package/id and android.resource://package/type/name.
 */
public class ResourceLoader extends GifAwareLoaderFactory {

  static ResourceRef resolveRef(Context context, String uri) throws Exception {
    Uri u = Uri.parse(uri);
    String pkg = u.getAuthority();
    List<String> path = u.getPathSegments();
    ResourceRef ref = new ResourceRef();
    // An unknown package makes createPackageContext throw, and that exception leaves this method.
    ref.resources = context.createPackageContext(pkg, 0).getResources();
    // Path /123 gives id 123, and a non-numeric single segment makes parseInt throw. Path
    // /drawable/icon looks up the name icon of type drawable in the package. Any other number of
    // segments leaves the id at 0.
    if (path.size() == 1) {
      ref.resourceId = Integer.parseInt(path.get(0));
    } else if (path.size() == 2) {
      ref.resourceId = ref.resources.getIdentifier(path.get(1), path.get(0), pkg);
    }
    // getIdentifier also answers 0 when nothing matches, so both lookups end here.
    if (ref.resourceId == 0) {
      throw new IllegalArgumentException("resource not found: " + uri);
    }
    return ref;
  }

  @Override
  public Future<BitmapInfo> loadBitmap(Context context, Ion ion, String key, String uri, int maxWidth, int maxHeight, boolean animateGif) {
    if (uri == null || !uri.startsWith("android.resource:/")) {
      return null;
    }
    SimpleFuture<BitmapInfo> future = new SimpleFuture<BitmapInfo>();
    // The future goes back at once; ResourceBitmapRunnable gets it and runs on Ion's bitmap
    // executor.
    Ion.getBitmapLoadExecutorService().execute(new ResourceBitmapRunnable(this, context, uri, ion, maxWidth, maxHeight, animateGif, key, future));
    return future;
  }

  @Override
  public Future<DataEmitter> load(Ion ion, AsyncHttpRequest request, FutureCallback<Loader.LoaderEmitter> callback) {
    // Unlike loadBitmap, this compares the parsed scheme rather than a string prefix.
    if (!"android.resource".equals(request.getUri().getScheme())) {
      return null;
    }
    SimpleFuture<DataEmitter> future = new SimpleFuture<DataEmitter>();
    // The stream work is posted to the HTTP client's server, and the caller gets the future
    // straight away.
    ion.getHttpClient().getServer().post(new ResourceStreamRunnable(this, ion, request, future, callback));
    return future;
  }
}
