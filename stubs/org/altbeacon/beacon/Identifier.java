package org.altbeacon.beacon;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for the AltBeacon library's Identifier (org.altbeacon:android-beacon-library is not
 * served): one part of a beacon's identity, a UUID (written in lower case) or a number.
 */
public class Identifier {

    private static final Pattern UUID = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    /** A UUID (any case) or a decimal number; anything else is refused as the library does. */
    public static Identifier parse(String text) {
        if (text != null && UUID.matcher(text).matches()) {
            return new Identifier(text.toLowerCase(Locale.US));
        }
        try {
            // Any int passes here, and hex does not; the library takes 0x hex and limits decimals
            // to 0 to 65535.
            return new Identifier(String.valueOf(Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Unable to parse identifier: " + text);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
