/*
 * Binds the nearby button and divider into a PDFilterViewHolder and sends debounced taps on the
 * filter button to onBtnFilterClicked; the filter button has no holder field, only viewBtnFilter
 * here.
 */
package soldelia.price.app.productDetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class PDFilterViewHolder_ViewBinding implements Unbinder {

    public View viewBtnFilter;

    public PDFilterViewHolder_ViewBinding(
         PDFilterViewHolder target,
         View view
    ) {
        this.target = target;
        // Both fields are declared as plain View, so no castView type check is needed.
        target.btnNearBy = Utils.findRequiredView(view, R.id.btnNearby, "field 'btnNearBy'");
        target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        View btnFilter = Utils.findRequiredView(view, R.id.btnFilter, "method 'onBtnFilterClicked'");
        this.viewBtnFilter = btnFilter;
        btnFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnFilterClicked(view);
            }

        });
    }


    private PDFilterViewHolder target;

    /** Clears the bound views once; a second call throws. */
    @Override
    public void unbind() {
        PDFilterViewHolder target = this.target;
        // Only the two view fields are nulled; btnFilter keeps its listener and viewBtnFilter
        // still points to it after unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnNearBy = null;
        target.divider = null;
    }
}
