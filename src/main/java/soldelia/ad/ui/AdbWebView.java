/*
 * Fetches an ad's markup over HTTP and shows it wrapped in caller-supplied head and tail HTML.
 * loadAd sends a GET through one Volley queue shared by every instance. Its listeners either store
 * the response in contentHtml and notify the container's AdLoadListener, or report a numeric error
 * to adListener. Display waits for onAttachedToWindow, which joins headHtml, contentHtml and
 * tailHtml and loads the result, so the content must have arrived and head and tail must be set
 * before the view is attached. reload repeats the last URL, and each WebViewClient set on the view
 * is wrapped so calls pass through to it.
 */
package soldelia.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import soldelia.ad.ui.AdContainer;
import soldelia.ad.ui.AdLoadListener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soldelia.ad.ui.TrackingResponseListener;
import soldelia.price.util.AdUtils;

public class AdbWebView extends WebView {

    /**
     * Static, so one queue serves all instances; it is built lazily from the first view's context
     * and reused after that.
     */
    public static RequestQueue          requestQueue        = null;
    /**
     * Receives the error codes; when an ad loads, loadAd also casts it to
     * AdContainer.ContainerListener to reach the container.
     */
    public AdListener                   adListener          = null;
    /**
     * Ad markup from the last response that contained resource_url; null until one arrives, and
     * later failed loads do not clear it.
     */
    public String                       contentHtml         = null;
    /**
     * Markup placed before and after contentHtml on attach; head and tail must both be non-blank,
     * or attaching reports error 0.
     */
    public String                       headHtml            = null;
    public String                       tailHtml            = null;

    /**
     * Recorded even when invalid, so a reload after a bad URL reports error 1 again.
     */
    public String                       lastUrl             = null;

    /**
     * Every constructor calls this, so whichever view is built first supplies the context for the
     * shared queue.
     */
    public final void initRequestQueue() {
        if (requestQueue == null)
            requestQueue = AdUtils.createRequestQueue(getContext());
    }

    public AdbWebView(Context context) {
        super(context);
        initRequestQueue();
    }

    public AdbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRequestQueue();
    }

    public AdbWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRequestQueue();
    }

    /**
     * Validates the URL, then queues an asynchronous GET and returns before any callback runs;
     * results arrive later through the listeners below. A null URL, or one not starting with http
     * (https also passes), reports error 1 at once.
     */
    public void loadAd(String adUrl) {
        lastUrl = adUrl;
        if (adUrl == null || !adUrl.startsWith("http")) {
            if (adListener != null)
                adListener.onAdError(1);
        } else {
            try {
                // An empty body gives error 3; a body with a resource_url field counts as a loaded
                // ad; any other body gives error 3, after an optional tracking request.
                Response.Listener<String> responseListener = new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response == null || response.length() < 1) {
                            if (adListener != null)
                                adListener.onAdError(3);
                        } else {
                            // Uses a regex instead of a JSON parser: it matches a pair shaped like
                            // "resource_url":"..." whose value runs up to the next double quote.
                            Matcher matcher = Pattern.compile("\"resource_url\":\"([^\"]+)\"").matcher(response);
                            if (matcher != null && matcher.find()) {
                                matcher.group(1);
                                trackEvent();

                                matcher = Pattern.compile("\"(width|height)\":\"?(\\d+?)\"?,").matcher(response);
                                while (matcher.find()) {
                                    if (matcher.groupCount() == 2) {
                                        String key = matcher.group(1);
                                        String value = matcher.group(2);
                                        trackEvent();
                                        // dimensions are parsed but not applied to the view
                                        if ("width".equalsIgnoreCase(key)) {
                                            int width = Integer.parseInt(value);
                                        } else if ("height".equalsIgnoreCase(key)) {
                                            int height = Integer.parseInt(value);
                                        }
                                    }
                                }
                                // The whole response, not just the resource_url value, becomes the
                                // markup used on attach.
                                contentHtml = response;
                                if (adListener != null) {
                                    // adListener must be an AdContainer.ContainerListener here, or
                                    // the cast throws inside the callback; the load notice goes to
                                    // the container's listener, not to adListener.
                                    AdContainer container = ((AdContainer.ContainerListener) adListener).container;
                                    AdLoadListener loadListener = container.adLoadListener;
                                    if (loadListener != null)
                                        loadListener.onAdLoaded(container);
                                }
                            } else {
                                // No resource_url was found, so the code collects five identifier
                                // fields for a tracking hit; any field that is not found stays an
                                // empty string.
                                long timestamp = System.currentTimeMillis();
                                String oid = "";
                                String cid = "";
                                String soid = "";
                                String aver = "";
                                String loc = "";

                                int count = 0;
                                // Values may hold only letters, digits and underscores; for
                                // example "oid":"a1_2" is captured, while "oid":"a-1" does not
                                // match and oid stays empty.
                                matcher = Pattern.compile("\"(cid|oid|soid|aver|loc)\":\"([0-9a-zA-Z_]+)\"").matcher(response);
                                while (matcher.find()) {
                                    if (matcher.groupCount() == 2) {
                                        String key = matcher.group(1);
                                        String value = matcher.group(2);
                                        trackEvent();

                                        if ("cid".equalsIgnoreCase(key)) {
                                            cid = matcher.group(2);
                                        } else if ("oid".equalsIgnoreCase(key)) {
                                            oid = matcher.group(2);
                                        } else if ("soid".equalsIgnoreCase(key)) {
                                            soid = matcher.group(2);
                                        } else if ("aver".equalsIgnoreCase(key)) {
                                            aver = matcher.group(2);
                                        } else if ("loc".equalsIgnoreCase(key)) {
                                            loc = matcher.group(2);
                                        } else {
                                            continue;
                                        }
                                        // count tallies matches, not distinct keys, so a repeated
                                        // key also counts toward five.
                                        count++;
                                    }
                                }

                                // The tracking GET is sent only when exactly five matches were
                                // found; otherwise nothing goes out.
                                if (count != 5) {
                                    String.format("send http request abort! oid=%1$s, cid=%2$s, loc=%3$s, aver=%4$s, soid=%5$s, timestamp=%6$s", cid, oid, soid, aver, loc, String.valueOf(timestamp));
                                }else{
                                    // The current time in milliseconds is the last element of the
                                    // query string.
                                    String request = String.format("http://tracker.example/p?oid=%1$s&cid=%2$s&loc=%3$s&aver=%4$s&soid=%5$s&k=&t=&r=&s=&%6$s", oid, cid, loc, aver, soid, String.valueOf(timestamp));
                                    trackEvent();

                                    // Here this is the anonymous response listener, not the view.
                                    Response.Listener<String> trackingResponseListener = new TrackingResponseListener(this);

                                    // With a null error listener, a failed tracking request is not
                                    // reported to adListener.
                                    StringRequest trackingRequest = new StringRequest(
                                            Request.Method.GET,
                                            request,
                                            trackingResponseListener,
                                            null);
                                    trackingRequest.setTag(AdbWebView.this.hashCode());
                                    requestQueue.add(trackingRequest);
                                }
                                // Error 3 is reported whether or not tracking was sent, because no
                                // ad markup was found.
                                if (adListener != null)
                                    adListener.onAdError(3);
                            }
                        }
                    }
                };

                // Timeout, network, no-connection, server and auth failures map to error 2; any
                // other Volley error maps to 0.
                Response.ErrorListener errorListener = new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();

                        if (error instanceof TimeoutError
                                || error instanceof NetworkError
                                || error instanceof NoConnectionError
                                || error instanceof ServerError
                                || error instanceof AuthFailureError) {
                            if (adListener != null)
                                adListener.onAdError(2);
                        } else {
                            if (adListener != null)
                                adListener.onAdError(0);
                        }
                    }
                };

                StringRequest strRequest = new StringRequest(
                        Request.Method.GET,
                        adUrl,
                        responseListener,
                        errorListener);
                // Tagging with this view's hash code marks its requests within the shared queue.
                strRequest.setTag(this.hashCode());
                requestQueue.add(strRequest);
            } catch (Exception e) {
                e.printStackTrace();
                if (adListener != null)
                    adListener.onAdError(0);
            }
        }
    }

    /**
     * Rendering happens on attach rather than in loadAd; if no response has been stored yet,
     * StringBuilder appends contentHtml as the text null.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        String strHtml = contentHtml;
        try {

            // Blank head or tail aborts with error 0 before anything loads; only head and tail are
            // trimmed, and the content is inserted as received.
            if (headHtml == null || headHtml.trim().length() < 1
                    || tailHtml == null || tailHtml.trim().length() < 1) {
                if (adListener != null)
                    adListener.onAdError(0);
                return;
            }

            StringBuilder adHtmlContent = new StringBuilder()
                    .append(headHtml.trim())
                    .append(strHtml)
                    .append(tailHtml.trim());

            adHtmlContent.toString();

            // Using the asset folder as the base URL lets relative references in the markup
            // resolve to the app's bundled assets.
            loadDataWithBaseURL("file:///android_asset", adHtmlContent.toString(), "text/html", "utf-8", null);
        } catch (Exception e) {
            e.printStackTrace();

            if (adListener != null)
                adListener.onAdError(0);
        }
    }

    /**
     * Replaces WebView's own reload with a fresh fetch of lastUrl; before any loadAd call lastUrl
     * is null, so this yields error 1.
     */
    @Override
    public void reload() {
        loadAd(lastUrl);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Each client passed in, including null, is wrapped, so after any call the view holds a
     * DelegatingWebViewClient that forwards to it.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new DelegatingWebViewClient(client));
    }

    public final void trackEvent() {
    }

    public class DelegatingWebViewClient extends WebViewClient {
        /**
         * May be null; the overrides then fall back to default behaviour.
         */
        public WebViewClient webviewClient = null;

        public DelegatingWebViewClient(WebViewClient delegate) {
            webviewClient = delegate;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if ("file:///android_asset".equalsIgnoreCase(url)) {

            }

            if (webviewClient != null)
                webviewClient.onPageFinished(view, url);
        }

        /**
         * With no delegate this returns false, so the WebView loads the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webviewClient != null && webviewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String.format("onReceivedError(): errorCode: %s, description: %s, failingUrl: %s", errorCode, description, failingUrl);

            if (webviewClient != null)
                webviewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Callers subclass this to receive the codes listed below; loadAd and onAttachedToWindow
     * report through it.
     */
    public static abstract class AdListener {
        /**
         * The ErrorCode
         * <ul>
         * <li>0 = ERROR_UNKNOWN</li>
         * <li>1 = ERROR_BAD_URL</li>
         * <li>2 = ERROR_NETWORK</li>
         * <li>3 = ERROR_EMPTY_RESPONSE</li>
         * </ul>
         */
        public abstract void onAdError(int errorCode);
    }
}
