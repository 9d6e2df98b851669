/*
 * One static helper: null becomes an empty string and anything else is trimmed, e.g. " 42 "
 * becomes "42".
 */
package soldelia.price.util;

/**
 * Normalises ids received from the API before they are handed to another screen.
 */
public final class IdParser {

    private IdParser() {
    }

    /** The id without surrounding whitespace; "" when it is null. */
    public static String parse(String id) {
        return id == null ? "" : id.trim();
    }
}
