/*
 * Third step of the update check. It receives the downloaded contents JSON and hands it to
 * WebContentService.handleUpdateResponse, together with the etags and settings that earlier
 * callbacks collected through the parent chain.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;

class ContentConfigCallback implements FutureCallback<JsonObject> {
    final EtagZipCheckCallback parent;
    final String etagZip;

    ContentConfigCallback(EtagZipCheckCallback parent, String etagZip) {
        this.parent = parent;
        this.etagZip = etagZip;
    }

    @Override
    public void onCompleted(Exception e, JsonObject response) {
        WebContentService.handleUpdateResponse(parent.parent.context, response, parent.parent.lastEtagZip, etagZip, parent.etagJson, parent.parent.jsonUrlBase, parent.parent.callback);
    }
}
