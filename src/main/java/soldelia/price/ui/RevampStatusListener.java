package soldelia.price.ui;

/**
 * Listener a screen hands to MegaSaleCountDownViewRevamp for the sale's phase changes.
 */
public interface RevampStatusListener {
}
