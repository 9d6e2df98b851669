/*
 * Volley asks this POST for its headers, content type and body, all taken from the header map and
 * entity given at construction. On the network thread it turns the reply bytes into a T with Gson,
 * and it hands that T to the listener on delivery. A reply that is not valid JSON reaches the
 * error listener as a ParseError instead.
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST request that uploads a MultipartEntity and reads the JSON reply into clazz with Gson.
 */
public class MultipartRequest<T> extends Request<T> {

    /**
     * One Gson instance serves every request of every type; clazz is passed per call, so it holds
     * no per-request state.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final MultipartEntity entity;
    private final Listener<T> listener;

    public MultipartRequest(String url, Class<T> clazz, Map<String, String> headers, MultipartEntity entity,
                            Listener<T> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's own headers, so passing null sends no extra headers
        // rather than failing.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // The multipart boundary lives in the entity's content type, so the header and the body
        // must come from the same entity.
        return entity.getContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // The body is serialised on every call, from the entity's current parts.
            return entity.toByteArray();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a read failure is wrapped in one,
            // carrying the IOException's message.
            throw new AuthFailureError("Cannot read the upload: " + e.getMessage());
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, with UTF-8 when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache entries follow the reply's HTTP cache headers, so a cached reply is parsed
            // through this same path.
            return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed: the parsed result is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
