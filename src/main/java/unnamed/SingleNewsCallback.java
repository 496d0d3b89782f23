/*
 * Turns a single-news response into one PageItem when its data field is a JSON object, and passes
 * null to the callback otherwise.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

final class SingleNewsCallback implements FutureCallback<JsonObject> {
	final FutureCallback callback;

	SingleNewsCallback(FutureCallback callback) {

		this.callback = callback;
	}

	@Override
	public void onCompleted(Exception e, JsonObject response) {
		if (response != null) {

			if (response.get("data")!=null && !response.get("data").isJsonNull() && response.get("data").isJsonObject()) {
				// An exception from parseNewsItem, such as one caused by an unknown type,
				// propagates out of onCompleted.
				PageItem newsItem = WebContentService.parseNewsItem(response.getAsJsonObject("data"));
				callback.onCompleted(e, newsItem);
			} else
				callback.onCompleted(e, null);
		} else {
			callback.onCompleted(e, null);
		}
	}
}
