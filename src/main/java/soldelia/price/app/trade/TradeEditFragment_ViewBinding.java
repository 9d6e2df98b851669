/*
 * Extends the parent form's binding with the edit screen's progress stub and update button, whose
 * debounced clicks call onUpdateItem.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeEditFragment_ViewBinding extends TradePostFragment_ViewBinding {

    public TradeEditFragment_ViewBinding(final TradeEditFragment target, View source) {
        // The parent binding runs first, so the form fields this fragment inherits are bound
        // before its own two views.
        super(target, source);
        target.mProgressViewHide = Utils.castView(Utils.findRequiredView(source, R.id.progressViewHide, "field 'mProgressViewHide'"), R.id.progressViewHide, "field 'mProgressViewHide'", ViewStub.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'mBtnUpdate'");
        target.mBtnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'mBtnUpdate'", TextView.class);
        // Stored so the click listener can be reached later; mBtnUpdate holds the same view.
        updateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateItem();
            }
        });
    }

    public View updateButton;
}
