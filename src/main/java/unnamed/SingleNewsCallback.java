package unnamed;

final class SingleNewsCallback implements Callback<Contents> {
	final Callback callback;

	SingleNewsCallback(Callback callback) {

		this.callback = callback;
	}

	@Override
	public void onResult(Exception e, Contents response) {
		if (response != null) {

			if (response.get("data")!=null && !response.get("data").isNull() && response.get("data").isObject()) {
				PageItem newsItem = WebContentService.parseNewsItem(response.getObject("data"));
				callback.onResult(e, newsItem);
			} else
				callback.onResult(e, null);
		} else {
			callback.onResult(e, null);
		}
	}
}
