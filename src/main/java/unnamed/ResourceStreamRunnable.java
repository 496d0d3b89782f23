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
 * Opens a resource as a raw stream and hands the same emitter first to the listener, then to
 * the callback.
 */
class ResourceStreamRunnable implements Runnable {
    final ResourceLoader loader;
    final Ion config;
    final AsyncHttpRequest model;
    final SimpleFuture<DataEmitter> listener;
    final FutureCallback<Loader.LoaderEmitter> callback;

    ResourceStreamRunnable(ResourceLoader loader, Ion config, AsyncHttpRequest model, SimpleFuture<DataEmitter> listener, FutureCallback<Loader.LoaderEmitter> callback) {
        this.loader = loader;
        this.config = config;
        this.model = model;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ResourceRef ref = ResourceLoader.resolveRef(config.getContext(), model.getUri().toString());
            InputStream stream = ref.resources.openRawResource(ref.resourceId);
            if (stream == null) {
                throw new Exception("Unable to load content stream");
            }
            // available() is only the byte count readable without blocking, not a guaranteed total
            // length.
            int length = stream.available();
            InputStreamDataEmitter contentStream = new InputStreamDataEmitter(config.getHttpClient().getServer(), stream);
            listener.setComplete(contentStream);
            callback.onCompleted(null, new Loader.LoaderEmitter(contentStream, length, ResponseServedFrom.LOADED_FROM_CACHE, null, null));
        } catch (Exception error) {
            listener.setComplete(error);
            callback.onCompleted(error, null);
        }
    }
}
