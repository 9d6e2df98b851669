/*
 * Click handler for the profile row, plus the avatar upload that follows a photo pick. onClick
 * shows a four-item list: the first two open the login container dialog in its change-username or
 * change-password mode, the third starts the system content picker for images with REQUEST_AVATAR,
 * and the last logs out. uploadAvatar takes the picked photo's Uri, copies the photo into the
 * cache, uploads that file and then fetches the member record again.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import soldelia.price.dto.TMemberAvatarEditWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.AppHelper;
import soldelia.price.util.AppUtils;
import soldelia.price.util.LoginManager;

/**
 * My profile's own row: the member edits the account (username or password, in the login dialog's
 * pages), picks a photo for the avatar (uploaded, then the member record is read again) or logs out;
 * after a logout the page shows the logged-out state.
 */
public class MyProfileClickListener implements View.OnClickListener {

    /** Request code of the photo picker; the photo comes back to MyProfileMainFragment.onActivityResult. */
    public static final int REQUEST_AVATAR = 3131;

    public final MyProfileMainFragment fragment;

    public MyProfileClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final FragmentActivity activity = fragment.getActivity();
        // The click can arrive after the fragment has left its activity, and the dialog needs the
        // activity for its context and fragment manager.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.pr_change_username),
                        activity.getString(R.string.pr_change_password), activity.getString(R.string.pr_my_change_photo),
                        activity.getString(R.string.pr_my_logout)}, (dialog, which) -> {
                    // which is the index into the item array above, so the order of the strings
                    // and the order of the branches must change together; any index past 2 means
                    // logout.
                    if (which == 0) {
                        LoReContainer.newInstance(LoReContainer.LoReType.LoReType_CHANGE_USERNAME)
                                .show(activity.getSupportFragmentManager(), LoReContainer.class.getName());
                    } else if (which == 1) {
                        LoReContainer.newInstance(LoReContainer.LoReType.LoReType_CHANGE_PW)
                                .show(activity.getSupportFragmentManager(), LoReContainer.class.getName());
                    } else if (which == 2) {
                        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR);
                    } else {
                        LoginManager.getInstance(activity).reset();
                        // Detaching and attaching the same fragment rebuilds its view, so it draws
                        // again from the reset login state; state loss is allowed because the tap
                        // can come after the state was saved.
                        fragment.getParentFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
                    }
                })
                .show();
    }

    /** Uploads the picked photo {@code photo} as the member's avatar. */
    public final void uploadAvatar(Uri photo) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || photo == null) {
            return;
        }
        // Every upload writes the same cache file, so each new pick overwrites the last one.
        File file = new File(activity.getCacheDir(), "avatar.jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(photo); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The copy stops at the end of the stream (read returns -1) and also on a read of 0; a
            // null stream from the resolver copies nothing.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The loading indicator is hidden again on both the success path and the error path
            // below.
            AppUtils.showLoading(activity);
            TPhoneService.createSafely(fragment).editAvatar((TMemberAvatarEditWrapper response) -> {
                AppUtils.hideLoading();
                LoginManager.getInstance(activity).fetchUserInfo(new BookmarkErrorCallback(fragment), new ErrorHandler(activity));
            }, new ErrorHandler(activity) {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    AppUtils.hideLoading();
                    AppUtils.showMessage(activity, AppHelper.getErrorMessage(error, activity));
                }
            }, file.getPath());
        } catch (IOException e) {
            // A failure to open or copy the photo is shown as the exception's message, and no
            // loading indicator or upload is started.
            AppUtils.showMessage(activity, e.getMessage());
        }
    }
}
