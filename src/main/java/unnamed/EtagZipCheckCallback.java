/*
 * Second step of the update check. It takes the zip's etag from its HEAD response, then downloads
 * the contents JSON and passes both on to ContentConfigCallback. A failed HEAD request ends the
 * chain with a null result.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

class EtagZipCheckCallback implements FutureCallback<Response<String>> {
    final EtagJsonCheckCallback parent;
    final String etagJson;

    EtagZipCheckCallback(EtagJsonCheckCallback parent, String etagJson) {
        this.parent = parent;
        this.etagJson = etagJson;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if (response == null) {
            if (parent.callback != null)
                parent.callback.onCompleted(e, null);
        } else {

            String etagZip = "[" + response.getHeaders().getHeaders().get("ETag") + "]";
            DebugLog.log("Webservice", "step 2: etag zip=" + etagZip + " e last etag zip=" + parent.lastEtagZip);

            // The JSON is fetched whether or not the zip etag changed, because that comparison
            // happens later in handleUpdateResponse.
            Ion.with(parent.context)
                    .load(parent.jsonUrlBase + ".json")
                    .asJsonObject()
                    .setCallback(new ContentConfigCallback(this, etagZip));
        }
    }
}
