/*
 * A checked exception, so callers of JsonParser.parse must handle it; the cause is null when data
 * is missing.
 */
package soldelia.price.gcm;

/** A push's data that isn't the JSON its payload class reads. */
public class PayloadParseException extends Exception {

    public PayloadParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
