/*
 * Click handler that opens the address book URL string resource in the in-app browser through the
 * fragment's AppNavigator.
 */
package soldelia.price.app;

import android.app.Activity;
import android.view.View;

/** My profile's address book row: the member's delivery addresses, on the web site's address page. */
public class AddressBookClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public AddressBookClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // A click after the fragment has detached, or before its navigator is set, does nothing.
        if (activity != null && fragment.appNavigator != null) {
            fragment.appNavigator.openUrl(activity, activity.getString(R.string.pr_my_address_book_url));
        }
    }
}
