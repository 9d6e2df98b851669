/*
 * Handles the chat room toolbar's menu; only the report item is acted on.
 */
package soldelia.price.app.messenger;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.R;

/**
 * The chat room's menu: report the merchant of the room (by the room's enquiry number).
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    private final ChatRoomFragment fragment;

    public ToolbarMenuListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for other items, or when the host is not a MessengerActivity, so those
        // clicks are left to other handlers.
        if (item.getItemId() != R.id.action_report_merchant || !(fragment.getActivity() instanceof MessengerActivity)) {
            return false;
        }
        MessengerActivity activity = (MessengerActivity) fragment.getActivity();
        // The report runs on io, and its outcome shows as a toast on the main thread. The
        // subscription goes into the fragment's composite, so disposing that composite cancels it.
        // The reason sent is a fixed string resource, together with the room's chat reference id.
        fragment.mCompositeDisposable.add(activity.reportIMMerchant(activity.getString(R.string.messenger_report_reason),
                        ChatRoomFragment.getRoom(fragment).getChatRefId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Toast.makeText(activity, R.string.messenger_reported, Toast.LENGTH_SHORT).show(),
                        error -> Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show()));
        // True marks the click as handled.
        return true;
    }
}
