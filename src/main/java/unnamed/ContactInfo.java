package unnamed;

import java.io.Serializable;

/**
 * Serializable because PageItem keeps a list of these and is put into a Bundle whole. All fields
 * start null.
 */
public class ContactInfo implements Serializable {

	private ContactType type;
	private String value;
	private String title;
	private String label;

	public String getLabel() {
		return label;
	}

	public void setType(ContactType type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ContactType getType() {
		return type;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public String getTitle() {
		return title;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

}
