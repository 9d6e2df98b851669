/*
 * Fills an EmptyViewHolder's textView from its item view and keeps the holder, so that unbind can
 * later null that field and the holder stops referencing the row's view.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
    public EmptyViewHolder_ViewBinding(
        EmptyViewHolder emptyViewHolder,
        View view
    ) {
        // Keeping the target is what lets unbind reach the holder; unbind resets it to null, and
        // that null is the one-shot marker it checks.
        this.target = emptyViewHolder;
        emptyViewHolder.textView = Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'", TextView.class);
    }

    private EmptyViewHolder target;

    /** Clears the bound views once; a second call throws. */
    @Override
    public void unbind() {
        EmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textView = null;
    }
}
