package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

final class NewsListCallback implements Callback<Contents> {
	final int fromIndex;
	final File cartella;
	final Context context;
	final String newsDestinationPath;
	final Callback callback;

	NewsListCallback(int fromIndex, File cartella, Context context, String newsDestinationPath, Callback callback) {
		this.fromIndex = fromIndex;
		this.cartella = cartella;
		this.context = context;
		this.newsDestinationPath = newsDestinationPath;
		this.callback = callback;
	}

	@Override
	public void onResult(Exception e, Contents response) {
		ArrayList<PageItem> newsItems = new ArrayList<PageItem>();
		if (response != null) {
			if (ApiRequestBase.optBoolean(response.get("success"))&& response.get("data")!=null && response.get("data").isArray()) {

				newsItems = WebContentService.parseNewsList(response.getArray("data"));

				// first page: drop the previously cached pages
				if(fromIndex == 0){

					for(File file: cartella.listFiles()){

						file.delete();
					}
				}

				FileUtils.writeFile(context, newsDestinationPath, response.toString());
			}

			callback.onResult(e, newsItems);

		} else {

			// offline: fall back to the cached copy
			Contents responseFromLocalFiles = FileUtils.parseContents(context, newsDestinationPath);

			if(responseFromLocalFiles == null) callback.onResult(e, null);
			else {

				newsItems = WebContentService.parseNewsList(responseFromLocalFiles.getArray("data"));

				callback.onResult(e, newsItems);
			}
		}
	}
}
