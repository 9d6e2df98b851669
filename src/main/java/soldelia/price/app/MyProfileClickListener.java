package soldelia.price.app;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.util.LoginManager;

/**
 * My profile's own row: the member edits the account (username or password, in the login dialog's
 * pages) or logs out; after a logout the page shows the logged-out state.
 */
public class MyProfileClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public MyProfileClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.pr_change_username),
                        activity.getString(R.string.pr_change_password), activity.getString(R.string.pr_my_logout)}, (dialog, which) -> {
                    if (which == 0) {
                        LoReContainer.newInstance(LoReContainer.LoReType.LoReType_CHANGE_USERNAME)
                                .show(activity.getSupportFragmentManager(), LoReContainer.class.getName());
                    } else if (which == 1) {
                        LoReContainer.newInstance(LoReContainer.LoReType.LoReType_CHANGE_PW)
                                .show(activity.getSupportFragmentManager(), LoReContainer.class.getName());
                    } else {
                        LoginManager.getInstance(activity).reset();
                        fragment.getParentFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
                    }
                })
                .show();
    }
}
