/*
 * Callable that fetches page "1" of 30 bookmarked shop products synchronously. A Volley
 * RequestFuture acts as both the listener and the error listener, and call blocks on it, so call
 * must run off the main thread.
 */
package soldelia.price.app;

import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.Callable;

import soldelia.price.dto.TListEcProductWrapper;
import soldelia.price.service.TPhoneService;

/** The first page of the member's bookmarked shop products (run off the main thread). */
public class EcBookmarksCallable implements Callable<TListEcProductWrapper> {

    private final MyBookmarksMainFragment fragment;

    public EcBookmarksCallable(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TListEcProductWrapper call() throws Exception {
        RequestFuture<TListEcProductWrapper> future = RequestFuture.newFuture();
        TPhoneService.getInstance(fragment).listBookmarkedEcProducts(future, future, "1", "30");
        // get() waits with no timeout and rethrows a failed request wrapped in an
        // ExecutionException.
        return future.get();
    }
}
