/*
 * An event carrying the tapped row's object, typed as Object so that home lists and zones can
 * share it.
 */
package soldelia.price.app.trade;

/** Posted when a row title of the trade home (a home list or a zone) is tapped. */
public class TradeHomeItemClickEvent {
    public final Object item;

    public TradeHomeItemClickEvent(Object item) {
        this.item = item;
    }
}
