package unnamed;

import android.content.Context;

import java.lang.reflect.Type;

/**
 * Every method returns null here. Subclasses override only the loads they handle, so null means
 * this factory offers no fetcher for that kind of load.
 */
public class DefaultLoaderFactory implements ModelLoaderFactory {
  @Override
  public DataFetcher<ImageRequest> loadFileData(Context context, LoaderContext loaderConfig, ImageRequest model) {
    return null;
  }

  @Override
  public DataFetcher<ImageResult> loadImage(Context context, LoaderContext loaderConfig, String key, String url, int width, int height, boolean allowAnimation) {
    return null;
  }

  @Override
  public DataFetcher<StreamData> loadStreamData(LoaderContext loaderConfig, ImageRequest model, Callback<LoadResult> decoder) {
    return null;
  }

  @Override
  public <T> DecodedResource<T> loadDecoded(LoaderContext loaderConfig, ImageRequest model, Type type) {
    return null;
  }
}
