/*
 * Applies a successful bookmark response: it clears the in-progress flag, hides the loading cover,
 * stores the new state and switches the icon drawable.
 */
package soldelia.price.app.trade;

import com.android.volley.Response;

import soldelia.price.app.R;
import soldelia.price.dto.TStatusWrapper;

/** A bookmark of the shown trade item was added (added = true) or removed: the icon follows. */
public class BookmarkResponseListener implements Response.Listener<TStatusWrapper> {
    public final TradeProductDetailsFragment fragment;
    /**
     * Set when the request is made, because the response body carries only a status and does not
     * say which action it answered.
     */
    public final boolean added;

    public BookmarkResponseListener(TradeProductDetailsFragment fragment, boolean added) {
        this.fragment = fragment;
        this.added = added;
    }

    @Override
    public void onResponse(TStatusWrapper response) {
        // Cleared before the view check, as in the error path, so the flag never stays set after a
        // response.
        fragment.bookmarkInProgress = false;
        if (fragment.getView() == null) return;
        fragment.showTransparentLoading(false);
        // The state changes only here, after the server answered, so a failed request leaves both
        // the flag and the icon unchanged.
        fragment.bookmarked = added;
        fragment.mImgBookMark.setBackgroundResource(added ? R.drawable.trade_bkmark_after : R.drawable.trade_bkmark);
    }
}
