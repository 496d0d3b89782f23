package unnamed;

/**
 * Receivers cast the argument to the type they expect, such as PageItem or AppInfo.
 */
public interface ItemSelectionListener {
	public void onItemSelected( Object action );
}
