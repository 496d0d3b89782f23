package unnamed;

/**
 * One drawer row. CategoryAdapter picks its layout from which of page, name, section and footer is
 * set; a row with none of them is the social row (MainActivity passes a ContactLinksBinder for it).
 */
public class AdapterRow {
	public final PageItem page;
	public final String name;
	public final String section;
	public final String footer;

	public AdapterRow( PageItem page, ContactLinksBinder social, String name, String section, Object extra, String footer ) {
		this.page = page;
		this.name = name;
		this.section = section;
		this.footer = footer;
	}
}
