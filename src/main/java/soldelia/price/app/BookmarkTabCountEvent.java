/*
 * Event pairing a bookmarks tab index with the number of bookmarks that tab holds.
 */
package soldelia.price.app;

/** Posted by a bookmarks tab with the number of bookmarks it holds; the tab's title shows it. */
public class BookmarkTabCountEvent {
    public final int tab;
    public final int count;

    public BookmarkTabCountEvent(int tab, int count) {
        this.tab = tab;
        this.count = count;
    }
}
