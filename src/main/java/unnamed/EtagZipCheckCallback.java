package unnamed;

class EtagZipCheckCallback implements Callback<HttpResponse<String>> {
    final EtagJsonCheckCallback parent;
    final String etagJson;

    EtagZipCheckCallback(EtagJsonCheckCallback parent, String etagJson) {
        this.parent = parent;
        this.etagJson = etagJson;
    }

    @Override
    public void onResult(Exception e, HttpResponse<String> response) {
        if (response == null) {
            if (parent.callback != null)
                parent.callback.onResult(e, null);
        } else {

            String etagZip = "[" + response.getResponse().getHeaders().getHeader("ETag") + "]";
            DebugLog.log("Webservice", "step 2: etag zip=" + etagZip + " e last etag zip=" + parent.lastEtagZip);

            LoaderContext.with(parent.context)
                    .load(parent.jsonUrlBase + ".json")
                    .build()
                    .enqueue(new ContentConfigCallback(this, etagZip));
        }
    }
}
