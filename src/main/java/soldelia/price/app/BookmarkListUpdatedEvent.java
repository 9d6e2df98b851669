package soldelia.price.app;

/** Posted when the member's list of bookmarked products was read again; the product pages follow it. */
public class BookmarkListUpdatedEvent {
}
