/*
 * Serializable model for one contact entry: a ContactType for its kind, the value itself, and a
 * display label and name. The class has only plain getters and setters, so no field is checked or
 * defaulted, and any field may be null.
 */
package unnamed;

import java.io.Serializable;

public class ContactInfo implements Serializable {

	private ContactType type;
	private String value;
	private String label;
	private String name;

	public String getName() {
		return name;
	}

	public void setType(ContactType type) {
		this.type = type;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ContactType getType() {
		return type;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

}
