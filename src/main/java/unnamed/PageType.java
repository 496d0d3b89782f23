/*
 * Page kinds that PageItem.createFragment maps to a screen; list and list_news share one screen.
 */
package unnamed;

public enum PageType {

    detail,
    list,
    list_news,
    contacts,
    wifi,

}
