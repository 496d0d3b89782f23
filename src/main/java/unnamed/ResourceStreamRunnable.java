package unnamed;

import java.io.InputStream;

/**
 * Opens a resource as a raw stream and hands the same ContentStream first to the listener, then to
 * the callback.
 */
class ResourceStreamRunnable implements Runnable {
    final ResourceLoader loader;
    final LoaderContext config;
    final ImageRequest model;
    final LoadListener listener;
    final Callback<LoadResult> callback;

    ResourceStreamRunnable(ResourceLoader loader, LoaderContext config, ImageRequest model, LoadListener listener, Callback<LoadResult> callback) {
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
            ContentStream contentStream = new ContentStream(config.getEngine().getBitmapPool(), stream);
            listener.onLoaded(contentStream);
            callback.onResult(null, new LoadResult(contentStream, length, DataSource.LOADED_FROM_CACHE, null, null));
        } catch (Exception error) {
            listener.onError(error);
            callback.onResult(error, null);
        }
    }
}
