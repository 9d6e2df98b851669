package soldelia.price.app;

import android.app.Dialog;
import android.view.View;

final class T2ndHandContactSellerActivity$4
        implements View.OnClickListener {

    final T2ndHandContactSellerActivity activity;
    final Dialog dialog;

    T2ndHandContactSellerActivity$4(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity, Dialog dialog1) {
        activity = t2ndhandcontactsellerActivity;
        dialog = dialog1;
    }

    public final void onClick(View v) {
        // Dismissed before finishing so the dialog window is not leaked when the activity is
        // destroyed.
        dialog.dismiss();
        activity.finish();
    }
}
