/*
 * Binds the empty-state holder's tvEmpty field to the TextView with id tvEmptyContent inside the
 * given item view, and nulls it again on unbind. unbind may run only once per binding; a second
 * call throws IllegalStateException.
 */
package soldelia.price.app;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PDReviewFragment$PDReviewAdapter$EmptyViewHolder_ViewBinding implements Unbinder {

    private PDReviewFragment.PDReviewAdapter.EmptyViewHolder target;

    @UiThread
    public PDReviewFragment$PDReviewAdapter$EmptyViewHolder_ViewBinding(PDReviewFragment.PDReviewAdapter.EmptyViewHolder target, View source) {

        this.target = target;

        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmptyContent, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {

        PDReviewFragment.PDReviewAdapter.EmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field is what makes a repeated unbind fail the check above.
        this.target = null;

        target.tvEmpty = null;
    }
}
