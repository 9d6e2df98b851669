package soldelia.price.app.trade;

/** Posted when the trade items a list shows have changed on the server: the list reloads. */
public class TradeListChangedEvent {
}
