/*
 * Error listener for the trade list's pages. The base ErrorHandler runs first. If the view still
 * exists, every spinner stops and the load-more flag is cleared. Only an error the base did not
 * handle is shown as a message.
 */
package soldelia.price.app.trade;

import android.content.Context;

import com.android.volley.VolleyError;

import soldelia.price.app.ErrorHandler;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;

/** A page of the trade list failed to load: the spinners stop and the error is shown. */
public class TradeListErrorListener extends ErrorHandler {
    public final TradeProductListFragment fragment;

    public TradeListErrorListener(TradeProductListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean handleErrorResponse(VolleyError error) {
        boolean handled = super.handleErrorResponse(error);
        if (fragment.getView() == null) return handled;
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        fragment.setLoadingVisible(false);
        fragment.setProgressVisible(false);
        // loadingMore is cleared so the next scroll can ask for the failed page again.
        fragment.mRecyclerView.loadingMore = false;
        if (!handled) AppUtils.showMessage(fragment.getActivity(), AppHelper.getErrorMessage(error, fragment.getActivity()));
        // The base result is returned unchanged, so the caller still sees whether the error was
        // handled.
        return handled;
    }
}
