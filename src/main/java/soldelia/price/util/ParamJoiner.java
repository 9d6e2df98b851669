/*
 * An RxJava reducer: folding "a=1", "b=2" and "c=3" without a seed gives "a=1&b=2&c=3", with no
 * leading "&".
 */
package soldelia.price.util;

import io.reactivex.functions.BiFunction;

/**
 * Joins formatted parameters with "&", as in a query string.
 */
public final class ParamJoiner implements BiFunction<String, String, String> {
    public static final ParamJoiner INSTANCE = new ParamJoiner();

    private ParamJoiner() {
    }

    @Override
    public String apply(String joined, String next) {
        return joined + "&" + next;
    }
}
