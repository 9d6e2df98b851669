/*
 * Shows a vertical list of related products inside one row of the product detail list. bindData
 * stores the list and host and sets a new RelatedProductAdapter, an inner class that reads the
 * holder's products field directly, so the list should be swapped through bindData. Each cell is a
 * RelatedProductHolder inflated from the related product layout. Binding a cell fills brand,
 * model, price range and a sized image, rebuilds two layout params and attaches a
 * ProductClickListener for that product.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.productDetail.ProductClickListener;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.TProduct;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceRangeViewGroup;

public class PDRelatedProductViewHolder extends RecyclerView.ViewHolder {
    public Context context;

    public List<TProduct> products;

    public ProductDetailHost adapterData;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PDRelatedProductViewHolder(View view) {
        super(view);
        context = view.getContext();

        ButterKnife.bind(this, view);

        // Fixed size tells RecyclerView that content changes do not alter its own size, letting it
        // skip a relayout on item updates.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public class RelatedProductAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // A null list reads as empty rather than failing.
            return products == null
                    ? 0
                    : products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RelatedProductHolder pHolder = (RelatedProductHolder)holder;

            TProduct product = products.get(position);
            pHolder.brandText.setText(product.getBrand());
            pHolder.modelText.setText(product.getModel());
            pHolder.priceRange.setData(product);

            // Categories that AppUtils treats as single line limit the model to 1 line; all others
            // allow 2.
            int maxLine = AppUtils.isSingleLine(product.getCategoryId())
                    ? 1
                    : 2;
            pHolder.modelText.setMaxLines(maxLine);

            pHolder.productImage.setVisibility(View.VISIBLE);
            // The image is requested at 84 dp square, passed through AppStrings.dpToPx for both
            // width and height.
            pHolder.productImage.loadImageSized(
                    product.getImageUrl(),
                    R.drawable.placeholder_item,
                    AppStrings.dpToPx(context,84.0F),
                    AppStrings.dpToPx(context,84.0F)
            );

            // Adjust margins
            RelativeLayout.LayoutParams brandTextParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
            // The brand sits right of the image with an 8 dp left margin; new params replace the
            // layout's own on every bind.
            brandTextParams.addRule(RelativeLayout.RIGHT_OF,R.id.img_relatedProduct);
            brandTextParams.setMargins(AppStrings.dpToPx(context,8.0F),0,0,0);
            pHolder.brandText.setLayoutParams(brandTextParams);

            RelativeLayout.LayoutParams priceRangeParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );

            // The price range is level with the image's bottom and lines up with the brand's left
            // edge, with a 5 dp top margin.
            priceRangeParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.img_relatedProduct);
            priceRangeParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.tv_brand);
            priceRangeParams.setMargins(
                    0,
                    AppStrings.dpToPx(context,5.0F),
                    0,
                    0
            );

            pHolder.priceRange.setLayoutParams(priceRangeParams);
            // The click listener is replaced on each bind, so a recycled cell opens the product it
            // now shows.
            pHolder.itemView.setOnClickListener(
                    new ProductClickListener(pHolder, product)
            );
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, so RecyclerView adds the cell itself while the
            // parent's layout params still apply.
            return new RelatedProductHolder(
                    LayoutInflater.
                            from(context)
                            .inflate(
                                    R.layout.cell_product_detail_relatedservice,
                                    viewGroup,
                                    false
                            )
            );
        }
    }

    public class RelatedProductHolder extends RecyclerView.ViewHolder {
        public FadeInImageView productImage;
        public TextView brandText;
        public TextView modelText;
        public PriceRangeViewGroup priceRange;

        public RelatedProductHolder(View view) {
            super(view);
            // Plain findViewById is used here, so a missing id leaves the field null instead of
            // failing when the cell is created.
            this.productImage = view.findViewById(R.id.img_relatedProduct);
            this.brandText = view.findViewById(R.id.tv_brand);
            this.modelText = view.findViewById(R.id.tv_model);
            this.priceRange = view.findViewById(R.id.pvGroup);
        }
    }

    /** Lists {@code products}, the products grouped with {@code host}'s. */
    public void bindData(List<TProduct> products, ProductDetailHost host) {
        this.products = products;
        this.adapterData = host;
        recyclerView.setAdapter(new RelatedProductAdapter());
    }
}
