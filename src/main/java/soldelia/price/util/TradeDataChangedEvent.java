package soldelia.price.util;

/** Posted when the recently viewed trade items (TradeManager) have changed. */
public class TradeDataChangedEvent {
}
