/*
 * Click listener for the message centre row of My profile; it hands the tap to the fragment's
 * openMessageCenter.
 */
package soldelia.price.app;

import android.view.View;

/** My profile's message centre row: opens the chat room list. */
public class MessageCenterClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public MessageCenterClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMessageCenter();
    }
}
