/*
 * Turns the asynchronous bookmarks request into a blocking call that an executor can run.
 */
package soldelia.price.app;

import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.Callable;

import soldelia.price.dto.TListFavouriteProductWrapper;
import soldelia.price.service.TPhoneService;

/** The first page of the member's bookmarked products (run off the main thread). */
public class FavouriteBookmarksCallable implements Callable<TListFavouriteProductWrapper> {

    private final MyBookmarksMainFragment fragment;

    public FavouriteBookmarksCallable(MyBookmarksMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TListFavouriteProductWrapper call() throws Exception {
        // The future serves as both the success and the error listener. get blocks until one of
        // them fires and throws an ExecutionException on a Volley error. Volley delivers results
        // on the main thread by default, so calling this on the main thread would block forever.
        RequestFuture<TListFavouriteProductWrapper> future = RequestFuture.newFuture();
        TPhoneService.getInstance(fragment).listFavouriteProducts(future, future, "1", "30", "");
        return future.get();
    }
}
