/*
 * Runs the filter row of the product detail list. bindData stores the host and wires the nearby
 * button: when every requested permission is granted it calls openFilter, which sends an analytics
 * event with the product's zone, group, category and price and then adds a ProductFilterFragment
 * over the host fragment. When any permission is missing the tap only requests them, so nothing
 * opens on that tap. The filter button just posts a FilterClickEvent on the default EventBus.
 */
package soldelia.price.app.productDetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.ProductFilterFragment;
import soldelia.price.app.productDetail.ProductDetailHost;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppUtils;
import soldelia.price.app.productDetail.FilterClickEvent;
import soldelia.price.app.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.ZGC;

import de.greenrobot.event.EventBus;

public class PDFilterViewHolder  extends RecyclerView.ViewHolder {

    @BindView(R.id.btnNearby)
    public View btnNearBy;

    @BindView(R.id.divider)
    public View divider;

    public ProductDetailHost filterData;

    public Context context;

    public PDFilterViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    /**
     * Needs bindData first, since filterData is read at once; context must be a BaseActivity or
     * the cast below fails.
     */
    public void openFilter() {
        TProduct product = filterData.getProduct();
        ZGC zgc = new ZGC(
                product.getFromZoneId(),
                product.getFromGroupId(),
                product.getCategoryId()
        );

        // The map comes from ZGC and gets slots 1, 5, 6 and 7 filled with the source name, the
        // formatted price, the network type and the fixed label "Near By".
        HashMap<Integer,String> dimension = zgc.getCustomDimension();
        dimension.put(1, this.filterData.getSourceName());
        dimension.put(5, AppUtils.formatPrice(product,false).toString());
        dimension.put(7, "Near By");
        dimension.put(6, AppUtils.getNetworkType(this.context));

        String screen = String.format(Analytics.pageFormat,
                zgc.getZoneId(),
                zgc.getGroupId(),
                product.getCategoryId(),
                product.getProductId());

        Analytics.trackEvent(
                this.context,
                "user",
                screen, dimension);

        ((BaseActivity)this.context).addFragment(
                this.filterData.getFragment(),
                ProductFilterFragment.getInstance(this.filterData.getProduct().getProductId()),
                true
        );
    }

    @OnClick(R.id.btnFilter)
    public void onBtnFilterClicked(View view) {
        EventBus.getDefault().post(new FilterClickEvent());
    }


    /**
     * The filter row of {@code host}'s page: "nearby" asks {@code fragment} for the location
     * {@code permissions} (request 3003) and opens the filter once they are granted.
     */
    public void bindData(ProductDetailHost host, final androidx.fragment.app.Fragment fragment, final String[] permissions) {
        this.filterData = host;
        btnNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with two permissions where the second is denied, the loop requests both
                // together under code 3003 and returns, so openFilter is skipped.
                for (String permission : permissions) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                            != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(permissions, 3003);
                        return;
                    }
                }
                openFilter();
            }
        });
    }
}
