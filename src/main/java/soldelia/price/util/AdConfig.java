/*
 * Holds only the Placement enum, and the class itself cannot be instantiated.
 */
package soldelia.price.util;

/** Where in the app an ad row stands. */
public final class AdConfig {
    /**
     * The private constructor means the enum is the only use of this class.
     */
    private AdConfig() {
    }

    public enum Placement {
        TradeList
    }
}
