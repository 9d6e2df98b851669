package soldelia.price.ui;

/**
 * Listener a screen hands to MegaSaleCountDownView for the sale's phase changes.
 */
public interface CountDownStatusListener {
}
