/*
 * Wraps a list row whose one bound child is the TextView with id textView; ButterKnife fills that
 * field in the constructor through the matching binding class.
 */
package soldelia.price.app.productDetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import soldelia.price.app.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textView)
    public TextView textView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
