package unnamed;

import java.io.Serializable;

/**
 * Serializable so a PageItem holding these can be written into a Bundle. url and title may be
 * null.
 */
public class MediaItem implements Serializable {

	private MediaType type;
	private String url;
	private String title;


	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
