package soldelia.price.app;

/** Posted by the empty shop bookmarks' button: the bookmarks page opens the shop's products. */
public class EcProductsBookmarkEvent {
}
