/*
 * HurlStack hands each new HttpURLConnection to CookieManager before anything is sent, and again
 * once the reply is back. Because createConnection runs inside executeRequest on the same thread,
 * a ThreadLocal carries the connection from one to the other, while requests on other threads
 * share this one stack with their own slots.
 */
package soldelia.price.service;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import soldelia.price.comm.CookieManager;

/**
 * Volley's HttpURLConnection stack with the app's cookie store: each request carries the stored
 * cookies for its host, and the Set-Cookie headers of each reply are stored.
 */
public class AppHurlStack extends HurlStack {

    private final ThreadLocal<HttpURLConnection> connection = new ThreadLocal<>();

    public AppHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection conn = super.createConnection(url);
        CookieManager.getInstance().setCookies(conn);
        connection.set(conn);
        return conn;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        try {
            // An exception thrown here skips storing cookies but still reaches the finally block.
            HttpResponse response = super.executeRequest(request, additionalHeaders);
            HttpURLConnection conn = connection.get();
            if (conn != null) {
                CookieManager.getInstance().storeCookies(conn);
            }
            return response;
        } finally {
            // Cleared on every path, failures included, so a later request on the same thread
            // cannot read an old connection.
            connection.remove();
        }
    }
}
