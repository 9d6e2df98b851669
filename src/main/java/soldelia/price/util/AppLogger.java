/*
 * Holds the one log tag constant the player screens share; the private constructor allows no
 * instances.
 */
package soldelia.price.util;

/**
 * The log tag of the music player screens.
 */
public final class AppLogger {

    public static final String TAG = "PriceJoox";

    private AppLogger() {
    }
}
