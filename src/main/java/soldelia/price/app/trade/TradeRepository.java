package soldelia.price.app.trade;

/** The trade data source injected into the trade home; the home makes its requests itself. */
public class TradeRepository {
}
