package unnamed;

class ContentConfigCallback implements Callback<Contents> {
    final EtagZipCheckCallback parent;
    final String etagZip;

    ContentConfigCallback(EtagZipCheckCallback parent, String etagZip) {
        this.parent = parent;
        this.etagZip = etagZip;
    }

    @Override
    public void onResult(Exception e, Contents response) {
        WebContentService.handleUpdateResponse(parent.parent.context, response, parent.parent.lastEtagZip, etagZip, parent.etagJson, parent.parent.jsonUrlBase, parent.parent.callback);
    }
}
