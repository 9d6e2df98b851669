/*
 * Builds each label cell in code as a single ImageView sized for a flex row, and loads the label's
 * image into it with Glide when bound. The item count follows labels directly, so whoever fills
 * that list must notify the adapter after changing it.
 */
package soldelia.price.app;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.dto.TMerchantLabel;

/** Shows a merchant's labels, one image each, in the order of {@link #labels}. */
public class PriceCardBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<TMerchantLabel> labels = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int height = parent.getResources().getDimensionPixelSize(R.dimen.merchant_label_height);
        // The height is fixed from the dimension and the width is free. These are Flexbox params,
        // so the list must use a FlexboxLayoutManager. The gap to the next label is a quarter of
        // the height: 40 px gives 10 px, by integer division.
        RecyclerView.LayoutParams params = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.rightMargin = height / 4;
        image.setLayoutParams(params);
        // With adjustViewBounds the width follows the image's aspect ratio at the fixed height.
        image.setAdjustViewBounds(true);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide ties the load to the view and replaces any earlier load on a recycled view, so a
        // stale image does not stay.
        Glide.with(holder.itemView).load(labels.get(position).getImageUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
