/*
 * Shows a read-only summary of a trade item and lets the seller retract it with one tap. onCreate
 * binds the views, makes cancel behave like back, and fills the fields from the TTradeItemDetail
 * in the launching intent. Submit shows a progress indicator and calls ApiClient.retractTradeItem
 * with the item id. The response listener hides the progress, and it shows the status message
 * through showMessage only when the status type is "success". Request errors go to the listener
 * built by the base class's createErrorListener.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TTradeItemDetail;
import soldelia.price.dto.TTradeRetractItemWrapper;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;

public class TRetract2ndHandActivity extends T2ndHandSellerBaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondhandretract);

		itemIdText = (TextView) findViewById(R.id.tvsecondhandretractitemId);
		productName = (TextView) findViewById(R.id.tvsecondhandretractitemName);
		priceText = (TextView) findViewById(R.id.tvsecondhandretractitemPrice);
		sourceText = (TextView) findViewById(R.id.tvsecondhandretractitemSource);
		statusText = (TextView) findViewById(R.id.tvsecondhandretractitemStatus);
		closeDateText = (TextView) findViewById(R.id.tvsecondhandretractitemCloseDate);
		lastModDateText = (TextView) findViewById(R.id.tvsecondhandretractitemLastModDate);
		submitButton= (ImageView) findViewById(R.id.btnSubmit);

		View btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going through onBackPressed rather than finish lets any back handling in this
				// activity or its base class run on cancel.
				onBackPressed();
			}
		});

		// Same contract as the report form: the detail must sit in the extras under
		// "tradeItemDetails" upper-cased.
		tradeItemDetail = (TTradeItemDetail) getIntent().getExtras().getSerializable("tradeItemDetails".toUpperCase());
		if (tradeItemDetail != null){
			itemIdText.setText(AppUtils.formatText(tradeItemDetail.getItemId()));
			priceText.setText(AppUtils.formatText(tradeItemDetail.getItemPrice()));
			// The value from getHongWater fills the source field.
			sourceText.setText(AppUtils.formatText(tradeItemDetail.getHongWater()));
			productName.setText(AppUtils.formatText(tradeItemDetail.getBrand() + " " + tradeItemDetail.getModel()));
			statusText.setText(AppUtils.formatText(tradeItemDetail.getConditionDisplay()));
			closeDateText.setText(AppUtils.formatText(tradeItemDetail.getExpiryDate()));
			lastModDateText.setText(AppUtils.formatText(tradeItemDetail.getLastUpdateDate()));
		}


		submitButton = (ImageView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Unlike the report form there is no confirmation step, so a single tap sends the
				// retract request.
				DisplayUtils.showProgress(TRetract2ndHandActivity.this);

				ApiClient.getInstance(TRetract2ndHandActivity.this)
						.retractTradeItem(
								new Response.Listener() {
									@Override
									public void onResponse(Object response) {
										TTradeRetractItemWrapper wrapper = (TTradeRetractItemWrapper) response;
										// Progress is hidden before the reply is checked, so a
										// null, status-less or non-success reply still clears it.
										DisplayUtils.hideProgress();
										if (wrapper != null
												&& wrapper.getStatus() != null) {
											TStatus status= wrapper.getStatus();
											// A non-success status shows no message here; the user
											// only sees the progress indicator disappear.
											if (status.getType().equals("success"))
												showMessage(status.getMessage());
										}
									}
								},
								createErrorListener(TRetract2ndHandActivity.this),
								tradeItemDetail.getItemId()
						);
			}
		});
	}

	private TextView itemIdText;
	private TextView productName;
	private TextView priceText;
	private TextView sourceText;
	private TextView statusText;
	private TextView closeDateText;
	private TextView lastModDateText;
	private ImageView submitButton;
	TTradeItemDetail tradeItemDetail;

}
