/*
 * Turns the asynchronous bookmark request into a blocking call. A RequestFuture acts as both the
 * success listener and the error listener, and call waits on it.
 */
package soldelia.price.app;

import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.Callable;

import soldelia.price.dto.MyTradeBookMarkItemWrapper;
import soldelia.price.service.TPhoneService;

/** The first page of the member's bookmarked trade items (run off the main thread). */
public class TradeBookmarksCallable implements Callable<MyTradeBookMarkItemWrapper> {

    private final MyBookmarksMainFragment fragment;

    public TradeBookmarksCallable(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public MyTradeBookMarkItemWrapper call() throws Exception {
        RequestFuture<MyTradeBookMarkItemWrapper> future = RequestFuture.newFuture();
        // Asks for page "1" with 30 items per page.
        TPhoneService.getInstance(fragment).listMyTradeBookmarkItems(future, future, "1", "30");
        // Blocks until the reply arrives, and a request error comes out as an ExecutionException,
        // so this must run off the main thread.
        return future.get();
    }
}
