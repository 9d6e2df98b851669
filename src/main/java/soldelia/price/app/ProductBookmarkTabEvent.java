package soldelia.price.app;

/** Posted when the product bookmarks are turned off: the bookmarks page opens the placeholder page. */
public class ProductBookmarkTabEvent {
}
