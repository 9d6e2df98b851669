/*
 * Stateless singleton converter for the per-host store; the private constructor keeps INSTANCE the
 * only instance.
 */
package soldelia.price.comm;

import io.reactivex.functions.Function;

/**
 * Turns a value of CookieManager's per-host cookie store (a stored "name=value" string) into its text.
 */
public final class DomainCookieValueFunction implements Function<Object, String> {

    public static final DomainCookieValueFunction INSTANCE = new DomainCookieValueFunction();

    private DomainCookieValueFunction() {
    }

    @Override
    public String apply(Object value) {
        // A null value becomes the text 'null'.
        return String.valueOf(value);
    }
}
