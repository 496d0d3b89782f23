/*
 * Handles one page of the news list. A successful response is parsed into PageItem objects and
 * cached as a JSON file, while a failed request falls back to the cached file for the same page.
 * The callback gets a list, or null when no cache exists, and must be non-null.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

final class NewsListCallback implements FutureCallback<JsonObject> {
	final int fromIndex;
	final File cartella;
	final Context context;
	final String newsDestinationPath;
	final FutureCallback callback;

	NewsListCallback(int fromIndex, File cartella, Context context, String newsDestinationPath, FutureCallback callback) {
		this.fromIndex = fromIndex;
		this.cartella = cartella;
		this.context = context;
		this.newsDestinationPath = newsDestinationPath;
		this.callback = callback;
	}

	@Override
	public void onCompleted(Exception e, JsonObject response) {
		ArrayList<PageItem> newsItems = new ArrayList<PageItem>();
		if (response != null) {
			if (ApiRequestBase.optBoolean(response.get("success"))&& response.get("data")!=null && response.get("data").isJsonArray()) {

				newsItems = WebContentService.parseNewsList(response.getAsJsonArray("data"));

				// first page: drop the previously cached pages
				if(fromIndex == 0){

					// Deleting runs before the write below, so older pages are removed while the
					// freshly written page survives.
					for(File file: cartella.listFiles()){

						file.delete();
					}
				}

				FileUtils.writeFile(context, newsDestinationPath, response.toString());
			}

			// An unsuccessful response still yields an empty list rather than null, and leaves the
			// cache untouched.
			callback.onCompleted(e, newsItems);

		} else {

			// offline: fall back to the cached copy
			JsonObject responseFromLocalFiles = FileUtils.parseContents(context, newsDestinationPath);

			if(responseFromLocalFiles == null) callback.onCompleted(e, null);
			else {

				newsItems = WebContentService.parseNewsList(responseFromLocalFiles.getAsJsonArray("data"));

				callback.onCompleted(e, newsItems);
			}
		}
	}
}
