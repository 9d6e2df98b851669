/*
 * Event carrying only the index of the selected bookmarks tab.
 */
package soldelia.price.app;

/** Posted when a bookmarks tab is selected, with its index. */
public class BookmarkCountEvent {
    public final int tab;

    public BookmarkCountEvent(int tab) {
        this.tab = tab;
    }
}
