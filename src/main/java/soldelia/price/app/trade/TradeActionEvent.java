/*
 * An event carrying an action type and optional text. The one-argument constructor leaves text
 * null, as the rating reply does when it posts type 8.
 */
package soldelia.price.app.trade;

/**
 * A deal action asked for in the trade chat room: 0 make (or edit) an offer, 1 submit the offer in
 * text, 3 withdraw it, 4 rate the other side, 5 reject the offer, 6 accept it, 7 mark the item sold,
 * 8 reload the room info.
 */
public class TradeActionEvent {

    public final int type;
    public final String text;

    public TradeActionEvent(int type) {
        this(type, null);
    }

    public TradeActionEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
