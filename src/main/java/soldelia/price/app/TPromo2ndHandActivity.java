/*
 * Shows a second-hand listing's id, name, price and browse count, and sends a promote request for
 * it. onCreate reads the item from the TRADEITEMDETAILS extra and fills the labels when it is
 * present. Cancel runs the back action, and submit calls ApiClient.promoteItem with the item id.
 * The status message from the response is shown to the user, and request errors go to the listener
 * from createErrorListener.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradePromoWrapper;
import soldelia.price.dto.TTradeItemDetail;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;

public class TPromo2ndHandActivity extends T2ndHandSellerBaseActivity {
    /**
     * Read in onCreate. When the extra holds no item it stays null and the labels keep their
     * layout text.
     */
    TTradeItemDetail tradeItemDetail = null;
    private TextView itemId     = null;
    private TextView itemName   = null;
    private TextView price      = null;
    private TextView browseNum  = null;
    private ImageView submitButton = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondhandpromo);
        itemId = (TextView) findViewById(R.id.tvsecondhandpromoitemId);
        itemName = (TextView) findViewById(R.id.tvsecondhandpromoName);
        price = (TextView) findViewById(R.id.tvsecondhandpromoPrice);
        browseNum = (TextView) findViewById(R.id.tvsecondhandpromobrowsenum);
        submitButton = (ImageView) findViewById(R.id.btnSubmit);

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        // Read from the bundle under the upper-cased key TRADEITEMDETAILS, the same key the delete
        // screen uses.
        tradeItemDetail = (TTradeItemDetail)
            getIntent().getExtras().getSerializable("tradeItemDetails".toUpperCase());

        if(tradeItemDetail != null) {
            itemId.setText(AppUtils.sanitize(tradeItemDetail.getItemId()));
            price.setText(AppUtils.sanitize(tradeItemDetail.getItemPrice()));
            itemName.setText(AppUtils.sanitize(tradeItemDetail.getBrand() + " " + tradeItemDetail.getModel()));
            // The browse count label shows the item's view total.
            browseNum.setText(AppUtils.sanitize(tradeItemDetail.getViewTotal()));
        }

        submitButton = (ImageView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Progress is shown before the call and hidden in the response listener. Errors go
                // through createErrorListener instead.
                DisplayUtils.showProgress(TPromo2ndHandActivity.this);
                ApiClient.getInstance(TPromo2ndHandActivity.this)
                .promoteItem(new Response.Listener<TTradePromoWrapper>() {
                         @Override
                         public void onResponse(final TTradePromoWrapper n) {
                             DisplayUtils.hideProgress();
                             // A null body or a missing status ends the response without any
                             // message.
                             if (n != null && n.getStatus() != null) {
                                 TStatus status = n.getStatus();
                                 // Every status shows the server message, whether or not it is
                                 // "success", and a null type throws.
                                 if (status.getType().equals("success")) {
                                     showMessage(status.getMessage());
                                 } else {
                                     showMessage(status.getMessage());
                                 }

                             }
                         }
                     },
                    createErrorListener(TPromo2ndHandActivity.this),
                    tradeItemDetail.getItemId()
        );
            }
        });
    }
    
}
