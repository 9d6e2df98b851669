/*
 * Counterpart of AppCookieParser that ties each cookie to the exact request host.
 */
package soldelia.price.comm;

import io.reactivex.functions.Function;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Parses a stored "name=value" of a host's own cookie store into a cookie for that host.
 */
public final class DomainCookieParser implements Function<String, Cookie> {

    private final HttpUrl request;

    public DomainCookieParser(HttpUrl request) {
        this.request = request;
    }

    @Override
    public Cookie apply(String value) {
        // Same split as the shared parser: the name is the text before the first '=', and the rest
        // is the value.
        String[] parts = value.split("=", 2);
        return new Cookie.Builder()
                .name(parts[0].trim())
                .value(parts.length > 1 ? parts[1].trim() : "")
                .hostOnlyDomain(request.host())
                .path("/")
                .build();
    }
}
