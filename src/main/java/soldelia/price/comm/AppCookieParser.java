/*
 * Maps one stored cookie string to an OkHttp Cookie for the given request URL, in a form that fits
 * rx Function chains.
 */
package soldelia.price.comm;

import io.reactivex.functions.Function;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Parses a stored "name=value" of the shared cookie store into a cookie for the request; the
 * cookie is valid for the whole shared domain (".webshop.example" and its hosts).
 */
public final class AppCookieParser implements Function<String, Cookie> {

    private final HttpUrl request;

    public AppCookieParser(HttpUrl request) {
        this.request = request;
    }

    @Override
    public Cookie apply(String value) {
        // Limit 2 keeps any '=' inside the value: 'a=b=c' gives name a and value b=c, and text
        // without '=' gives an empty value.
        String[] parts = value.split("=", 2);
        return new Cookie.Builder()
                .name(parts[0].trim())
                .value(parts.length > 1 ? parts[1].trim() : "")
                .domain(request.host().endsWith("webshop.example") ? "webshop.example" : request.host())
                .path("/")
                .build();
    }
}
