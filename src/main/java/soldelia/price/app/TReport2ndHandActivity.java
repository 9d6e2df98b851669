/*
 * Shows a form for reporting a second-hand trade item and sends the report to the server. onCreate
 * fills a read-only summary from the TTradeItemDetail carried in the launching intent, then wires
 * the cancel and submit buttons. Submit goes on only when the reason box has text. It then asks
 * for confirmation and, on confirm, logs an event and sends the item id and reason through
 * ApiClient. The reply's status message is shown through showMessage on "success" and as an alert
 * otherwise, and request errors go to the base class's createErrorListener.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import soldelia.price.dto.TTradeItemDetail;
import soldelia.price.dto.TTradeReportItemWrapper;
import soldelia.ui.VolleyImageView;

import soldelia.price.service.ApiClient;
import soldelia.price.util.AppUtils;
import soldelia.price.util.DisplayUtils;
import soldelia.price.util.TrackingUtils;

public class TReport2ndHandActivity extends T2ndHandSellerBaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report2ndhand);
		TrackingUtils.trackScreen(this, "/form/report_trade_item");
		reasonEditText = (EditText) findViewById(R.id.report2ndhandreasonEditText);
		productName = (TextView) findViewById(R.id.tvProductName);
		sellerName2 = (TextView) findViewById(R.id.tvSeller);
		priceText = (TextView) findViewById(R.id.tvPrice);
		statusText = (TextView) findViewById(R.id.tvStatus);
		productImage = (VolleyImageView) findViewById(R.id.ivProduct);
		// The extras key is "tradeItemDetails" upper-cased at run time, so the launching code must
		// put the detail under that exact upper-case key; the intent must also carry extras at
		// all.
		tradeItemDetail = (TTradeItemDetail) getIntent().getExtras().getSerializable("tradeItemDetails".toUpperCase());
		// Without a detail the summary views keep whatever the layout gives them.
		if (tradeItemDetail != null){
			priceText.setText(AppUtils.formatText(tradeItemDetail.getItemPrice()));
			statusText.setText(AppUtils.formatText(tradeItemDetail.getConditionDisplay()));
			sellerName2.setText(AppUtils.formatText(tradeItemDetail.getSellerUsername()));
			// The product name is brand and model joined by one space, so a blank model still
			// leaves a trailing space in the text passed to formatText.
			productName.setText(AppUtils.formatText(tradeItemDetail.getBrand() + " " + tradeItemDetail.getModel()));
			productImage.loadImage(AppUtils.formatText(tradeItemDetail.getImagePath()), R.drawable.placeholder_item);
		}
			findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});


		submitButton = (ImageView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Only length is tested, so a reason of just spaces passes while an empty box
				// falls to the "please enter the reason" alert below.
				if (reasonEditText != null && reasonEditText.getText() != null && reasonEditText.getText().length() > 0){
					new AlertDialog.Builder(TReport2ndHandActivity.this)
					.setCancelable(true)
					.setMessage(R.string.pr_general_query_submitform)
					.setNegativeButton(R.string.pr_general_cancel, null)
					.setPositiveButton(R.string.pr_general_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

							// The event is logged only after the user confirms, so dismissed
							// dialogs are not counted.
							TrackingUtils.trackEvent(TReport2ndHandActivity.this, "user", "/action/trade_detail/report_trade_item");
							ApiClient.getInstance(TReport2ndHandActivity.this)
									.reportTradeItem(
											new Response.Listener() {
												@Override
												public void onResponse(Object response) {
													// The listener is a raw Response.Listener, so the
													// reply arrives as Object and is cast here; a null
													// reply or one with no status shows nothing.
													TTradeReportItemWrapper wrapper = (TTradeReportItemWrapper) response;
													if (wrapper != null
														&& wrapper.getStatus() != null) {
														// The status type must equal "success" exactly
														// (case-sensitive); any other value shows the server
														// message as an alert instead.
														if (wrapper.getStatus().getType().equals("success"))
																showMessage(wrapper.getStatus().getMessage());
														else {
															DisplayUtils.showAlert(TReport2ndHandActivity.this, wrapper.getStatus().getMessage());
														}
													}
												}
											},
											createErrorListener(TReport2ndHandActivity.this),
											tradeItemDetail.getItemId(),
											reasonEditText.getText().toString()
									);
						}
					})
					.show();
				}else{
					DisplayUtils.showAlert(TReport2ndHandActivity.this, getString(R.string.SecondHandPleaseEntertheReason));
				}

			}
		});
	}

	/**
	 * reasonEditText and tradeItemDetail are package-private, unlike the other view fields, and
	 * both are read inside the dialog callback.
	 */
	EditText reasonEditText;
	private TextView productName;
	private TextView priceText;
	private TextView statusText;
	private TextView sellerName2;
	private VolleyImageView productImage;
	private ImageView submitButton;
	TTradeItemDetail tradeItemDetail;

}
