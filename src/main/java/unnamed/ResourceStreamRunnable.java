/*
 * Serves a request for a packaged resource as a data stream. It resolves the request uri to a
 * resource, opens it raw, and wraps it in an emitter driven by Ion's server.
 */
package unnamed;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.stream.InputStreamDataEmitter;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Loader;
import com.koushikdutta.ion.ResponseServedFrom;

import java.io.InputStream;

/**
 * Opens a resource as a raw stream and hands the same emitter first to the future, then to
 * the callback.
 */
class ResourceStreamRunnable implements Runnable {
    final ResourceLoader loader;
    final Ion ion;
    final AsyncHttpRequest request;
    final SimpleFuture<DataEmitter> future;
    final FutureCallback<Loader.LoaderEmitter> callback;

    ResourceStreamRunnable(ResourceLoader loader, Ion ion, AsyncHttpRequest request, SimpleFuture<DataEmitter> future, FutureCallback<Loader.LoaderEmitter> callback) {
        this.loader = loader;
        this.ion = ion;
        this.request = request;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ResourceRef ref = ResourceLoader.resolveRef(ion.getContext(), request.getUri().toString());
            InputStream stream = ref.resources.openRawResource(ref.resourceId);
            // A null stream is turned into an exception so that both receivers take the failure
            // path.
            if (stream == null) {
                throw new Exception("Unable to load content stream");
            }
            // available() gives the count readable without blocking, and it is passed on as the
            // content length.
            int length = stream.available();
            InputStreamDataEmitter contentStream = new InputStreamDataEmitter(ion.getHttpClient().getServer(), stream);
            future.setComplete(contentStream);
            callback.onCompleted(null, new Loader.LoaderEmitter(contentStream, length, ResponseServedFrom.LOADED_FROM_CACHE, null, null));
        } catch (Exception error) {
            // On failure, the future and the callback both receive the error, and the callback
            // gets a null emitter.
            future.setComplete(error);
            callback.onCompleted(error, null);
        }
    }
}
