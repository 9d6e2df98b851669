package soldelia.price.app;

/** Posted by the empty trade bookmarks' button: the bookmarks page opens the trade home. */
public class TradeProductHomeEvent {
}
