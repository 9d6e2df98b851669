/*
 * Shows a confirmation screen for deleting a second-hand listing and sends the delete request.
 * onCreate binds the labels, reads the item from the TRADEITEMDETAILS extra and fills the labels
 * from it. Cancel runs the back action, and submit calls ApiClient.deleteItem with the item id. A
 * response gives feedback only when its status type is "success", and request errors go to the
 * listener from createErrorListener.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;

public class TDelete2ndHandActivity extends T2ndHandSellerBaseActivity {
    /**
     * When the extra holds no item, this stays null, the labels keep their layout text, and submit
     * sends nothing.
     */
    TTradeItemDetail tradeItemDetail = null;
    private TextView itemId     = null;
    private TextView itemName   = null;
    private TextView itemPrice2 = null;
    private TextView source     = null;
    private TextView status     = null;
    private TextView closeDate  = null;
    private TextView lastModDate  = null;
    private ImageView submitButton = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhanddelete);
        itemId = (TextView) findViewById(R.id.tvsecondhanddeleteitemId);
        itemName = (TextView) findViewById(R.id.tvsecondhanddeleteitemName);
        itemPrice2 = (TextView) findViewById(R.id.tvsecondhanddeleteitemPrice);
        source = (TextView) findViewById(R.id.tvsecondhanddeleteitemSource);
        status = (TextView) findViewById(R.id.tvsecondhanddeleteitemStatus);
        closeDate = (TextView) findViewById(R.id.tvsecondhanddeleteitemCloseDate);
        lastModDate = (TextView) findViewById(R.id.tvsecondhanddeleteitemLastModDate);
        submitButton = (ImageView) findViewById(R.id.btnSubmit);

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        // Read from the bundle under the upper-cased key TRADEITEMDETAILS.
        tradeItemDetail = (TTradeItemDetail)
            getIntent().getExtras().getSerializable("tradeItemDetails".toUpperCase());

        if(tradeItemDetail != null) {
            itemId.setText(AppUtils.sanitize(tradeItemDetail.getItemId()));
            itemPrice2.setText(AppUtils.sanitize(tradeItemDetail.getItemPrice()));
            source.setText(AppUtils.sanitize(tradeItemDetail.getHongWater()));
            itemName.setText(AppUtils.sanitize(tradeItemDetail.getBrand() + " " +
                                                   tradeItemDetail.getModel()));
            status.setText(AppUtils.sanitize(tradeItemDetail.getConditionDisplay()));
            // Only values longer than ten characters are cut to their first ten and shown. Shorter
            // values leave the label with its layout text.
            if(tradeItemDetail.getExpiryDate().length() > 10) {
                closeDate.setText(AppUtils.sanitize(tradeItemDetail.getExpiryDate()).substring(0, 10));
            }
            if(tradeItemDetail.getLastPriceUpdateDate().length() > 10) {
                lastModDate.setText(AppUtils.sanitize(tradeItemDetail.getLastPriceUpdateDate()).substring(0, 10));
            }
        }

        submitButton = (ImageView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The null check means a screen opened without an item sends no request.
                if (tradeItemDetail != null) {
                    DisplayUtils.showProgress(TDelete2ndHandActivity.this);
                    ApiClient.getInstance(TDelete2ndHandActivity.this)
                        .deleteItem(
                            new Response.Listener<TStatusWrapper>() {
                                @Override
                                public void onResponse(final TStatusWrapper deleteItem) {
                                    // Progress is hidden on every response. A missing status, or a
                                    // type other than success, leaves the screen without any
                                    // message.
                                    DisplayUtils.hideProgress();
                                    if (deleteItem != null &&
                                        deleteItem.getStatus() != null) {
                                        TStatus status = deleteItem.getStatus();
                                        if (status.getType().equals("success")) {
                                            showMessage(status.getMessage());
                                        }

                                    }
                                }
                            },
                            createErrorListener(TDelete2ndHandActivity.this),
                            tradeItemDetail.getItemId()
                        );
                }
            }
        });
    }
}
