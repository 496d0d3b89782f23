/*
 * Decides where links tapped in a WebView open. A URL equal to baseUrl is loaded in the same
 * WebView, and returning false lets it proceed. Any other URL goes to an ACTION_VIEW intent
 * started from the fragment, and returning true stops the WebView from loading it itself.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExternalLinkClient extends WebViewClient {
	final DetailFragment fragment;

	private String baseUrl;

	public ExternalLinkClient( DetailFragment detailFragment, String url) {
		super();
		this.fragment = detailFragment;
		this.baseUrl = url;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.equals(baseUrl)) {
			view.loadUrl(url);
			return false;
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
}
