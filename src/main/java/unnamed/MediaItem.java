package unnamed;

import java.io.Serializable;

/**
 * Serializable so a PageItem holding these can be written into a Bundle. referenceUrl and
 * thumbnailUrl may be null.
 */
public class MediaItem implements Serializable {

	private MediaType type;
	private String referenceUrl;
	private String thumbnailUrl;


	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public void setReferenceUrl(String referenceUrl) {
		this.referenceUrl = referenceUrl;
	}

	public String getReferenceUrl() {
		return referenceUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

}
