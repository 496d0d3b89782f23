/*
 * First step of the update check. It receives the HEAD response for the contents JSON, builds the
 * etag in the bracketed form that the stored value uses, and compares the two. If they match or
 * the request failed, the caller's callback gets null. Otherwise a HEAD request for the zip
 * follows, handled by EtagZipCheckCallback.
 */
package unnamed;

import android.content.Context;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

final class EtagJsonCheckCallback implements FutureCallback<Response<String>> {
	final FutureCallback callback;
	final String lastEtagJson;
	final Context context;
	final String jsonUrlBase;
	final String lastEtagZip;

	EtagJsonCheckCallback(FutureCallback callback, String lastEtagJson, Context context, String jsonUrlBase, String lastEtagZip) {
		this.callback = callback;
		this.lastEtagJson = lastEtagJson;
		this.context = context;
		this.jsonUrlBase = jsonUrlBase;
		this.lastEtagZip = lastEtagZip;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response) {
		if (response == null) {

			if(callback != null)
				callback.onCompleted(e, null);

		} else {

			String etagJson = "["+response.getHeaders().getHeaders().get("ETag")+"]";
			DebugLog.log("Webservice", "step 1: etag json="+etagJson+" e last etag json="+lastEtagJson);

			if (etagJson.equals(lastEtagJson)) {
				if(callback != null)
					callback.onCompleted(e, null);
			}
			else {

				// Passes itself as parent, so later steps can read the context, URL base, stored
				// zip etag and callback.
				Ion.with(context)
						.load("HEAD", jsonUrlBase + ".zip")
						.asString()
						.withResponse()
						.setCallback(new EtagZipCheckCallback(this, etagJson));
			}
		}
	}
}
