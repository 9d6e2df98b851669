/*
 * Routes both of the activity's click listeners through one class. It picks the action by the
 * index given at construction and casts the stored target to SacActivity.
 */
package soldelia.price.app.search;

import android.view.View;
import android.widget.EditText;

import soldelia.price.app.R;

// Index 0 navigates back, index 1 clears the search field.
public final class SacActivity$ClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public SacActivity$ClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            ((SacActivity) this.target).onBackPressed();
        } else if (i == 1) {
            ((EditText) ((SacActivity) this.target)._$_findCachedViewById(R.id.etSearch)).setText("");
        } else {
            // Any other index throws NullPointerException, since throw null throws that.
            throw null;
        }
    }
}
