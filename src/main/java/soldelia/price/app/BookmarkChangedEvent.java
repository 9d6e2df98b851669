package soldelia.price.app;

/** Posted when the member bookmarked or un-bookmarked a product from its page. */
public class BookmarkChangedEvent {
}
