package soldelia.price.app;

import android.view.View;

final class T2ndHandContactSellerActivity$1 implements View.OnClickListener {

    final T2ndHandContactSellerActivity activity;

    T2ndHandContactSellerActivity$1(T2ndHandContactSellerActivity t2ndhandcontactsellerActivity) {
        activity = t2ndhandcontactsellerActivity;
    }

    public final void onClick(View v) {
        // Cancel acts like the back key, so any back handling applies here too.
        activity.onBackPressed();
    }
}
