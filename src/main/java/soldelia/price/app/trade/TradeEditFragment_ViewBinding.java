package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import soldelia.price.app.R;

/**
 * The super constructor binds the post form fields first.
 */
public class TradeEditFragment_ViewBinding extends TradePostFragment_ViewBinding {

    public TradeEditFragment_ViewBinding(final TradeEditFragment target, View source) {
        super(target, source);
        target.mProgressViewHide = w0.b.c.a(w0.b.c.b(source, R.id.progressViewHide, "field 'mProgressViewHide'"), R.id.progressViewHide, "field 'mProgressViewHide'", ViewStub.class);
        View view;
        view = w0.b.c.b(source, R.id.btnUpdate, "field 'mBtnUpdate'");
        target.mBtnUpdate = w0.b.c.a(view, R.id.btnUpdate, "field 'mBtnUpdate'", TextView.class);
        // updateButton holds the same view as mBtnUpdate and routes clicks to onUpdateItem.
        updateButton = view;
        view.setOnClickListener(new w0.b.b_2() {
            @Override
            public void a(View p0) {
                target.onUpdateItem();
            }
        });
    }

    public View updateButton;
}
