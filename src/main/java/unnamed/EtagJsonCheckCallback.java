package unnamed;

import android.content.Context;

final class EtagJsonCheckCallback implements Callback<HttpResponse<String>> {
	final Callback callback;
	final String lastEtagJson;
	final Context context;
	final String jsonUrlBase;
	final String lastEtagZip;

	EtagJsonCheckCallback(Callback callback, String lastEtagJson, Context context, String jsonUrlBase, String lastEtagZip) {
		this.callback = callback;
		this.lastEtagJson = lastEtagJson;
		this.context = context;
		this.jsonUrlBase = jsonUrlBase;
		this.lastEtagZip = lastEtagZip;
	}

	@Override
	public void onResult(Exception e, HttpResponse<String> response) {
		if (response == null) {

			if(callback != null)
				callback.onResult(e, null);

		} else {

			String etagJson = "["+response.getResponse().getHeaders().getHeader("ETag")+"]";
			DebugLog.log("Webservice", "step 1: etag json="+etagJson+" e last etag json="+lastEtagJson);

			if (etagJson.equals(lastEtagJson)) {
				if(callback != null)
					callback.onResult(e, null);
			}
			else {

				LoaderContext.with(context)
						.request("HEAD", jsonUrlBase + ".zip")
						.prepare()
						.asString()
						.enqueue(new EtagZipCheckCallback(this, etagJson));
			}
		}
	}
}
