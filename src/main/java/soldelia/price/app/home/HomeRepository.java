/*
 * Keeps the home page in memory and reloads it from the server through a blocking Volley request.
 * Callers read getCached first and call fetch when it returns null. fetch always clears
 * forceRefresh, but replaces the held page only when the reply carries one. The flag and the held
 * page are changed only while holding the repository's lock, so getCached never sees one updated
 * without the other.
 */
package soldelia.price.app.home;

import com.android.volley.toolbox.RequestFuture;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.dto.TListFeatureHomePage;
import soldelia.price.dto.TListFeatureHomePageWrapper;
import soldelia.price.service.TPhoneService;

/**
 * The home page content (feature rows, icons, banners): kept in memory after a load and fetched
 * from the server when there is none yet, when it is older than its reload time, or when a
 * reload was asked for ({@link #forceRefresh}).
 */
public final class HomeRepository {

    /** Set to load from the server on the next request even when a page is held. */
    public boolean forceRefresh;

    private TListFeatureHomePage cached;

    @Inject
    public HomeRepository() {
    }

    /** The page held in memory, or null when it has to be loaded (none, too old, or a reload asked for). */
    public synchronized TListFeatureHomePage getCached() {
        // forceRefresh is checked first, so a requested reload wins even over a page that is
        // fresh.
        if (forceRefresh || cached == null || isExpired(cached)) {
            return null;
        }
        return cached;
    }

    /** Loads the page from the server (blocking; call off the main thread) and keeps it. */
    public TListFeatureHomePage fetch() throws Exception {
        TPhoneService service = new TPhoneService(this);
        Map<String, String> params = TPhoneService.buildParams();
        params.put("class", "home");
        params.put("action", "list_feature_home_page");
        RequestFuture<TListFeatureHomePageWrapper> future = RequestFuture.newFuture();
        TPhoneService.HomeGsonRequest<TListFeatureHomePageWrapper> request = service.new HomeGsonRequest<>(
                service.endpointUrl, TListFeatureHomePageWrapper.class, params, future, future);
        // Linking the request to the future lets cancelling the future cancel the queued request
        // as well.
        future.setRequest(request);
        TPhoneService.getRequestQueue().add(request);
        // Waits at most 30 seconds. A timeout, an interruption or a Volley error throws out of
        // fetch, and the held page and forceRefresh are left as they were.
        TListFeatureHomePageWrapper wrapper = future.get(30, TimeUnit.SECONDS);
        TListFeatureHomePage page = wrapper == null ? null : wrapper.getListFeatureHomePage();
        synchronized (this) {
            if (page != null) {
                cached = page;
            }
            // Cleared even when the reply holds no page, so a forced reload is asked for only
            // once.
            forceRefresh = false;
        }
        return page;
    }

    /**
     * The reload time is whole seconds as text. Missing or non-numeric text, zero or a negative
     * value mean the page never expires. For example, "300" with a page loaded 301000 ms ago gives
     * 301000 > 300000, so the page is expired.
     */
    private static boolean isExpired(TListFeatureHomePage page) {
        long reloadSeconds;
        try {
            reloadSeconds = Long.parseLong(page.getReloadTime());
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        return reloadSeconds > 0 && System.currentTimeMillis() - page.getLastReloadTs() > reloadSeconds * 1000L;
    }
}
