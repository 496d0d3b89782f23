/*
 * Serializable model for one page of content. Pages form a tree through the children list, and
 * each page carries its media and contacts. createFragment maps the page's type to a screen
 * fragment and hands the whole page to it as an argument, so every object reachable from a page
 * must stay serializable.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class PageItem implements Serializable {
	private String parentId,title,navbarTitle,descriptionHtml;
	private int index;
	private long timestamp;

	private boolean visible;
	private PageType type;
	private ArrayList<PageItem> children;
	private ArrayList<MediaItem> media;
	private ArrayList<ContactInfo> contacts;

	public static Fragment createFragment(PageItem pageItem) {

		Fragment fragment;

		// Both list types share the news list screen; wifi, detail and any other type use the
		// detail screen. A null type makes the switch throw.
		switch (pageItem.getType()) {
			case detail:
				fragment = new DetailFragment();
				break;
			case list_news:
				fragment = new NewsListFragment();
				break;
            case list:
                fragment = new NewsListFragment();
                break;
			case contacts:
				fragment = new ContactsFragment();
				break;
            case wifi:
                fragment = new DetailFragment();
                break;
			default:
				fragment = new DetailFragment();
				break;
		}


		// Attach params
		Bundle args = new Bundle(1);
		// The page and everything it references go into the fragment arguments under the key
		// "pagina", so a large tree makes a large argument Bundle.
		args.putSerializable("pagina", pageItem);

		fragment.setArguments(args);
		return fragment;

	}

	/**
	 * New pages start hidden, with empty, non-null lists. The setters can still replace a list
	 * with null.
	 */
	public PageItem(){
		visible = false;
		this.children = new ArrayList<PageItem>();
		this.media = new ArrayList<MediaItem>();
		this.contacts = new ArrayList<ContactInfo>();
	}

	public ArrayList<MediaItem> getMedia() {
		return media;
	}


	public void setIndex(int index){
		this.index = index;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(PageType type) {
		this.type = type;
	}

	public void setDescriptionHtml(String descriptionHtml) {
		this.descriptionHtml = descriptionHtml;
	}

	public void setChildren(ArrayList<PageItem> children) {
		this.children = children;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ArrayList<PageItem> getChildren() {
		return children;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	public void setContacts(ArrayList<ContactInfo> contacts) {
		this.contacts = contacts;
	}

	public ArrayList<ContactInfo> getContacts() {
		return contacts;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setMedia(ArrayList<MediaItem> media) {
		this.media = media;
	}

	public int getIndex() {
		return index;
	}

	public void setNavbarTitle(String navbarTitle){
		this.navbarTitle = navbarTitle;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getNavbarTitle() {
		return navbarTitle;
	}

	public PageType getType() {
		return type;
	}

	public String getDescriptionHtml() {
		return descriptionHtml;
	}

	public String getTitle() {
		return title;
	}
}
