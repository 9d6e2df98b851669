/*
 * Handles the forced update dialog's button. It opens the update's address in whatever app takes a
 * view intent for it, then closes the app whether or not anything opened.
 */
package soldelia.price.app;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import soldelia.price.base.dto.TAppUpdate;

/**
 * Launch screen, forced update dialog: "Update now" opens the update's address (the store page)
 * and closes the app, which cannot go on in this version.
 */
public final class AppUpdateClickListener implements DialogInterface.OnClickListener {
    private final OpeningActivity activity;
    private final TAppUpdate update;

    public AppUpdateClickListener(OpeningActivity activity, TAppUpdate update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = update.getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // nothing can open the address; the app still closes
            }
        }
        // finishAffinity ends this screen and every screen below it in the task. It runs after the
        // view intent has started, and it also runs when the address is empty or nothing could
        // open it.
        activity.finishAffinity();
    }
}
