package soldelia.price.app;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.util.TrackingUtils;
import soldelia.price.util.StringUtil;

/**
 * Shows a second-hand item's details and lets the user contact its seller.
 */
public class T2ndHandContactSellerActivity extends BaseFragmentActivity {

    String itemId = "";
    private TTradeItemDetail tradeItemDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhandcontactseller);

        // Tracked before the extra is checked, so a page view is logged even when the activity
        // closes at once.
        TrackingUtils.trackAction(this, "user", "/action/contact_seller");

        // The sender must put the item under the upper-cased key. Without it the screen finishes
        // and returns, so no view is bound to a null item.
        if (getIntent().getSerializableExtra("tradeItemDetails".toUpperCase()) != null)
            tradeItemDetail = (TTradeItemDetail) getIntent().getSerializableExtra("tradeItemDetails".toUpperCase());
        else {
            finish();
            return;
        }

        // A final local copy, handed to the submit listener.
        final TTradeItemDetail tradeItemDetail = this.tradeItemDetail;

        TextView tvProductName = findViewById(R.id.tvProductName);
        // Brand and model are joined with one space, so the space shows even when both are empty.
        tvProductName.setText(StringUtil.nonNull(tradeItemDetail.getBrand()) + " " + StringUtil.nonNull(tradeItemDetail.getModel()));

        TextView tvItemId = findViewById(R.id.tvItemId);
        tvItemId.setText(StringUtil.nonNull(tradeItemDetail.getItemId()));

        TextView tvStatus = findViewById(R.id.tvStatus);
        tvStatus.setText(StringUtil.nonNull(tradeItemDetail.getConditionDisplay()));

        TextView tvWarrenty = findViewById(R.id.tvWarrenty);
        tvWarrenty.setText(StringUtil.nonNull(tradeItemDetail.getWarrantyExpiry()));

        TextView tvSeller = findViewById(R.id.tvSeller);
        tvSeller.setText(StringUtil.nonNull(tradeItemDetail.getCreatedBy()));

        TextView tvPostedDate = findViewById(R.id.tvPostDate);
        tvPostedDate.setText(StringUtil.nonNull(tradeItemDetail.getCreationDate()));

        TextView tvLastUpdate = findViewById(R.id.tvLastUpdate);
        tvLastUpdate.setText(StringUtil.nonNull(tradeItemDetail.getLastUpdateDate()));

        findViewById(R.id.btnCancel).setOnClickListener(new T2ndHandContactSellerActivity$1(this));

        findViewById(R.id.btnSubmit).setOnClickListener(new T2ndHandContactSellerActivity$2(this, tradeItemDetail));
    }
}
