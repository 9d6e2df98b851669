/*
 * Map step over id strings: for example, " 42 " becomes "42", while inner spaces stay.
 */
package soldelia.price.app.messenger;

import io.reactivex.functions.Function;

/**
 * The converted chat user id, without surrounding blanks.
 */
public final class UserIdMapper implements Function<String, String> {
    public static final UserIdMapper INSTANCE = new UserIdMapper();

    @Override
    public String apply(String id) {
        return id.trim();
    }
}
