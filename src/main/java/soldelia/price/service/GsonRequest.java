/*
 * The constructor fixes the url, with GET params already in it; Volley then asks getHeaders,
 * getParams and getParamsEncoding while sending, and passes the reply bytes to
 * parseNetworkResponse on its worker thread before deliverResponse hands the parsed object to the
 * listener. The params are kept for GET too, but Volley writes a body only for methods that carry
 * one.
 */
package soldelia.price.service;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request whose JSON reply is read into clazz with Gson. For GET the params go in the
 * query string; for POST they are sent form-encoded in the body, in the given charset.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson instance serves every request, which works because Gson can be shared across
     * threads.
     */
    protected static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Listener<T> listener;
    private final String charset;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, Listener<T> listener, ErrorListener errorListener) {
        this(method, url, clazz, "UTF-8", headers, params, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> clazz, String charset, Map<String, String> headers,
                       Map<String, String> params, Listener<T> listener, ErrorListener errorListener) {
        // The query is built here because the base request takes its url only at construction;
        // withQuery accepts a null charset itself.
        super(method, method == Method.GET ? withQuery(url, params, charset) : url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        this.charset = charset == null ? "UTF-8" : charset;
    }

    /** url with the non-null params appended as an encoded query string. */
    public static String withQuery(String url, Map<String, String> params, String charset) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null key or value drops just that entry, so {a=null} adds nothing.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), charset == null ? "UTF-8" : charset))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset == null ? "UTF-8" : charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked error, thrown from the constructor.
            throw new IllegalArgumentException(e);
        }
        // Every entry was dropped, so no bare ? is appended.
        if (query.length() == 0) {
            return url;
        }
        // E.g. url api.php?class=x with {q=a b} gives api.php?class=x&q=a+b, since URLEncoder
        // writes a space as +.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map means Volley's own default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            return null;
        }
        // Volley's form encoder rejects null values, so those entries are left out.
        Map<String, String> body = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                body.put(entry.getKey(), entry.getValue());
            }
        }
        return body;
    }

    @Override
    protected String getParamsEncoding() {
        return charset;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset named in the reply's Content-Type wins; charset is only the fallback.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, charset));
            // An empty body parses to null and is still delivered as a success; cache headers come
            // from the reply.
            return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures reach errorListener as a ParseError instead of throwing on Volley's
            // thread.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a listener, the parsed reply is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
