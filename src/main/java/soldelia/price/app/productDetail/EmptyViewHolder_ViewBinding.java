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
        // Binding throws at construction if the inflated layout has no textView id.
        emptyViewHolder.textView = Utils.castView(Utils.findRequiredView(view, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'", TextView.class);
    }
}
