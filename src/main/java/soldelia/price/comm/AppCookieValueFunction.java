/*
 * Stateless converter used as a shared singleton; the private constructor prevents other
 * instances.
 */
package soldelia.price.comm;

import io.reactivex.functions.Function;

/**
 * Turns a value of CookieManager's shared cookie store (a stored "name=value" string) into its text.
 */
public final class AppCookieValueFunction implements Function<Object, String> {

    public static final AppCookieValueFunction INSTANCE = new AppCookieValueFunction();

    private AppCookieValueFunction() {
    }

    @Override
    public String apply(Object value) {
        // String.valueOf turns a null value into the text 'null'.
        return String.valueOf(value);
    }
}
