/*
 * Shows one merchant's quotation for a product in a pane that pages through a list of quotations,
 * and shares the open quotation to WX. When started with the start-activity extra, onCreate reads
 * the product, both quotation lists and a position from intent extras.
 * shiftToMerchantProductDetails then inflates the pane and populateMerchantProductDetails fills
 * it, in that order, because populate reads views from the inflated pane. productQuotations and
 * currentProductQuotationIndex are shared by the previous/next buttons, the options menu, the
 * report action and the share text. Sharing runs from displayShareToWXOptions into
 * merchantProductDetailsShareToWXHelper, which may first fetch the product on a pool thread and
 * retry on the UI thread; a Handler turns shop-detail results into an error dialog or a merchant
 * contact dialog.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import greendroid.widget.AsyncImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import soldelia.price.base.TInAppBrowserActivity;
import soldelia.price.base.dto.TMerchant;
import soldelia.price.base.dto.TMerchantDetail;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.dto.WXParam;
import soldelia.price.dto.WXShare;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.IConstant;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

/**
 * Extends TTabControlActivity and overrides its hooks for the header action, the share options and
 * the logged-in call; getViewStack and setViewStack are inherited and steer onResume and
 * onBackPressed.
 */
public class TMerchantProductDetailsActivity extends TTabControlActivity {

	/**
	 * Quotations paged by the previous and next buttons. setQuotations replaces null with an empty
	 * list, but the field is null until that setter runs, so readers still test for null.
	 */
	private ArrayList<TQuotation> productQuotations;
	/**
	 * Product shown with the quotation; setProduct replaces null with an empty TProduct. Sharing
	 * needs its product id, and when that is empty the share helper fetches the product and stores
	 * the result here, which is null if the fetch failed.
	 */
	private TProduct currentMerchantProduct;
	/**
	 * Filled only on onCreate's intent path. Entries are found by matching price id against the
	 * open quotation, and they supply remarks, discounts and the merchant name in place of the
	 * paged quotation's own values.
	 */
	private ArrayList<TQuotation> currentQuotations;
	/**
	 * Index into productQuotations; -1 means no quotation is open. The setter clamps negatives to
	 * 0, and onBackPressed sets -1 again when leaving the pane.
	 */
	private int currentProductQuotationIndex = -1;
	/**
	 * When false, populateMerchantProductDetails leaves the previous and next buttons untouched
	 * and onBackPressed skips restoring the position suffix.
	 */
	protected boolean isMerchantProductDetailsNavigationRequired = true;
	/**
	 * Created by the handler on the first contact response and reused; each later response
	 * replaces its content view.
	 */
	protected Dialog shopContactInformationDialog;
	/**
	 * Pane inflated from the ViewStub on first use and kept, since a stub can be inflated only
	 * once.
	 */
	private FrameLayout merchantProductDetails;
	/**
	 * Merchant for the contact dialog and the header shop button. setMerchantId keeps it non-null,
	 * and getMerchantId prefers it over the quotations' ids whenever it is non-empty.
	 */
	private String currentMerchantId = "";
	/**
	 * Created lazily and then reused, so populateMerchantProductDetails can recognise it as the
	 * pane's first child.
	 */
	private TAdvertisementComponent merchantProductDetailsAdvertisementHolder;
	/**
	 * Built on the first display of the share dialog and reused afterwards.
	 */
	private MerchantProductDetailsShareToWXAdapter merchantProductDetailsShareToWXAdapter;
	/**
	 * True when the caller passed the start-activity extra; it selects the intent path in onCreate
	 * and makes several readers look up currentQuotations by price id.
	 */
	private boolean isStartActivity = false;

	/**
	 * Loads shop details for currentMerchantId with TPriceService and posts the result to handler:
	 * code 5 with the TMerchantDetail, or -1 with the network-problem text when the call throws.
	 * The handler closes wait dialog 100 on receipt of either.
	 */
	protected Runnable merchantDetailsDialogRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				TPriceService priceService = new TPriceService(TMerchantProductDetailsActivity.this);
				// currentMerchantId is read at run time, so it must be set before this runs. A
				// null result still goes out as code 5, and the handler then falls back to an
				// empty TMerchant.
				TMerchantDetail merchantDetail = priceService.getShopDetail(currentMerchantId);
				Message msg = new Message();
				msg.obj = merchantDetail;
				msg.what = 5;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.obj = getString(R.string.networkproblem);
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}
	};

	/**
	 * Handles messages on the Looper of the thread that created the activity. A negative what
	 * shows a one-button error dialog with msg.obj as its text; what 5 builds the merchant contact
	 * dialog from a TMerchantDetail; any other code only closes the wait dialog.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Wait dialog 100 is closed before any branch, so every message, unknown codes
			// included, ends the wait.
			closeWaitDialog(100);
			final Dialog alertDialog;
			// Error path: msg.obj must be a String or null here; null falls back to the
			// network-problem text.
			if (msg.what < 0) {
				String errmsg = (String) msg.obj;
				if (errmsg == null)
					errmsg = getResources().getString(R.string.networkproblem);
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
				alertDialog = new Dialog(TMerchantProductDetailsActivity.this, R.style.TransparentDialog);
				// Not cancellable by back or by an outside touch, so the OK button is the only way
				// to close it; the cancel button is hidden below.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				Button okButton = (Button) dialogScreenLayout.findViewById(R.id.dialogOkButton);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}});
				Button cancelButton =  (Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton);
				cancelButton.setVisibility(View.GONE);
				// Width comes from TUtil's measured dialog width, the same width the contact
				// dialog uses.
				alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(TUtil.getMeasuredDialogScreenWidth(TMerchantProductDetailsActivity.this),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();
			} else {
				switch (msg.what) {

				case 5:
					// An absent detail or merchant becomes an empty TMerchant, so the setters
					// below receive null fields instead of failing on a null merchant.
					TMerchant merchant = null;
					if (msg.obj != null && ((TMerchantDetail) msg.obj).getMerchant() != null) {
						merchant = (((TMerchantDetail) msg.obj).getMerchant());
					} else {
						merchant = new TMerchant();
					}
					// The dialog object is created once and reused; a showing instance is
					// dismissed before its content is replaced.
					if (shopContactInformationDialog == null) {
						shopContactInformationDialog = new Dialog(TMerchantProductDetailsActivity.this, R.style.TransparentDialog);
						shopContactInformationDialog.setCanceledOnTouchOutside(true);
						shopContactInformationDialog.setCancelable(true);
						shopContactInformationDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					}
					if (shopContactInformationDialog.isShowing())
						shopContactInformationDialog.dismiss();

					// A fresh content view is inflated for each response, so listeners bound to an
					// earlier merchant don't carry over.
					View shopContactInformationView = getLayoutInflater().inflate(R.layout.merchantcontactinfodialog, null);

					AsyncImageView merchantDetailsDialogShopImageAsyncImageView = (AsyncImageView) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopImageAsyncImageView);
					// Logo width is a third of the screen width and its height half of that; e.g.
					// if the measured third is 120, the view is 120 by 60.
					merchantDetailsDialogShopImageAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(TUtil
							.getMeasuredOneThirdScreenWidth(TMerchantProductDetailsActivity.this), TUtil.getMeasuredOneThirdScreenWidth(TMerchantProductDetailsActivity.this) / 2));
					merchantDetailsDialogShopImageAsyncImageView.setDefaultImageResource(R.drawable.price_logo_merchant);
					merchantDetailsDialogShopImageAsyncImageView.setImageCachePrefix("m");
					merchantDetailsDialogShopImageAsyncImageView.setUrl(merchant.getImageUrl());

					TextView merchantDetailsDialogShopNameTextView = (TextView) shopContactInformationView.findViewById(R.id.merchantDetailsDialogShopNameTextView);
					merchantDetailsDialogShopNameTextView.setText(merchant.getMerchantName());

					String merchantAddress = merchant.getHeadofficeAddress();
					TextView merchantDetailsDialogShopAddressTextView = (TextView) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopAddressTextView);
					merchantDetailsDialogShopAddressTextView.setText(merchantAddress);
					// Final copy so the click listeners below capture the merchant of this
					// response.
					final TMerchant merchantForActions = merchant;
					LinearLayout merchantDetailsDialogShopAddressLinearLayout = (LinearLayout) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopAddressLinearLayout);
					// Tapping the address opens TMerchantMapView with the merchant under the
					// upper-cased key MERCHANT.
					merchantDetailsDialogShopAddressLinearLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(TMerchantProductDetailsActivity.this, TMerchantMapView.class);
							intent.putExtra("merchant".toUpperCase(), merchantForActions);
							startActivity(intent);
							TMerchantProductDetailsActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}
					});

					TextView merchantDetailsDialogShopPhoneTextView = (TextView) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopPhoneTextView);
					merchantDetailsDialogShopPhoneTextView.setText(merchant.getHeadofficeTel());
					LinearLayout merchantDetailsShopPhoneLinearLayout = (LinearLayout) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopPhoneLinearLayout);
					// The call action is wired only when a phone number exists and the device can
					// place calls; otherwise a cannot-call message appears at once while the
					// dialog is built, and the phone row gets no listener.
					if (TUtil.isNotNullAndisNotEmpty(merchant.getHeadofficeTel())&& TUtil.canMakeCall(TMerchantProductDetailsActivity.this)) {
						merchantDetailsShopPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A confirmation dialog is built on each tap: its title names the
								// merchant and its confirm button shows the head-office number and
								// dials it.
								final Dialog callDialog = new Dialog(TMerchantProductDetailsActivity.this, R.style.TransparentDialog);
								callDialog.setCanceledOnTouchOutside(true);
								callDialog.setCancelable(true);
								callDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
								View view = getLayoutInflater().inflate(R.layout.callconfirmation, null);

								TextView callIdentityNameTextView = (TextView) view.findViewById(R.id.callIdentityNameTextView);
								callIdentityNameTextView.setText(getString(R.string.callNamePrefix) + " " + merchantForActions.getMerchantName()
										+ getString(R.string.callNameSuffix));

								Button callConfirmButton = (Button) view.findViewById(R.id.callConfirmButton);
								callConfirmButton.setText(merchantForActions.getHeadofficeTel());
								callConfirmButton.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										if (callDialog != null)
											callDialog.dismiss();
										// ACTION_CALL places the call directly instead of opening
										// the dialer, so the confirmation dialog is the only
										// prompt before dialling.
										Intent callIntent = new Intent(Intent.ACTION_CALL);
										callIntent.setData(Uri.parse("tel:" + merchantForActions.getHeadofficeTel()));
										startActivity(callIntent);
										TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
									}
								});

								Button callCancelButton = (Button) view.findViewById(R.id.callCancelButton);
								callCancelButton.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										if (callDialog != null)
											callDialog.dismiss();
									}
								});
								// Fill-width, centred layout for the confirmation dialog, unlike
								// the measured width used for the contact dialog.
								LinearLayout.LayoutParams callConfirmationLayoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								callConfirmationLayoutParams.gravity = Gravity.CENTER;
								callDialog.setContentView(view, callConfirmationLayoutParams);
								callDialog.show();
							}
						});
					} else {
						displayInformationMessage(getString(R.string.cannotMakeCall));
					}

					// Underlined copy of the merchant URL, shown as the website text and reused as
					// the browser URL on tap.
					final SpannableString merchantUrlSpannableString = new SpannableString(merchant.getMerchantUrl());
					merchantUrlSpannableString.setSpan(new UnderlineSpan(), 0, merchantUrlSpannableString.length(), 0);

					TextView merchantDetailsDialogShopWebsiteTextView = (TextView) shopContactInformationView
							.findViewById(R.id.merchantDetailsDialogShopWebsiteTextView);
					merchantDetailsDialogShopWebsiteTextView.setText(merchantUrlSpannableString);

					// The website row gets a click listener only for a non-empty URL; with an
					// empty one the row has no action.
					if (merchantUrlSpannableString.toString() != null && merchantUrlSpannableString.toString().length() > 0) {
						LinearLayout merchantDetailsDialogShopWebsiteLinearLayout = (LinearLayout) shopContactInformationView
								.findViewById(R.id.merchantDetailsDialogShopWebsiteLinearLayout);
						merchantDetailsDialogShopWebsiteLinearLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// Opens TInAppBrowserActivity with the URL under the key URL.
								intent.putExtra("url".toUpperCase(), merchantUrlSpannableString.toString());
								intent.setClass(TMerchantProductDetailsActivity.this, TInAppBrowserActivity.class);
								startActivity(intent);
								TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
							}
						});
					}
					// Tapping the content view itself dismisses the dialog; rows with their own
					// listeners handle their taps instead.
					shopContactInformationView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (shopContactInformationDialog != null && shopContactInformationDialog.isShowing())
								shopContactInformationDialog.dismiss();
						}
					});
					// Centred at TUtil's dialog width; setContentView with these params replaces
					// any earlier content of the reused dialog.
					LinearLayout.LayoutParams showContactInformationLayoutParams = new LinearLayout.LayoutParams(
							TUtil.getMeasuredDialogScreenWidth(TMerchantProductDetailsActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT);
					showContactInformationLayoutParams.gravity = Gravity.CENTER;
					shopContactInformationDialog.setContentView(shopContactInformationView, showContactInformationLayoutParams);
					shopContactInformationDialog.show();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Builds the screen only when the start-activity extra is true; otherwise only the base
	 * onCreate runs. On that path it reads the product, both quotation lists and the position from
	 * upper-cased extras, replaces nulls with empty values, and sets the state before inflating
	 * and filling the pane.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receive the intent value
		Intent intent = getIntent();
		isStartActivity = intent.getBooleanExtra("isStartActivity".toUpperCase(), false);
		if (isStartActivity) {
			// requestWindowFeature has to come before setContentView, which is the order kept
			// here.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.merchantproductdetailsfromintent);
			TProduct currentProduct = (TProduct) intent.getSerializableExtra("currentProduct".toUpperCase());
			if (currentProduct == null)
				currentProduct = new TProduct();
			// Unchecked casts: these extras must hold an ArrayList of TQuotation or nothing;
			// nothing becomes an empty list.
			currentQuotations = (ArrayList<TQuotation>) intent.getSerializableExtra("currentQuotations".toUpperCase());
			if (currentQuotations == null)
				currentQuotations = new ArrayList<TQuotation>();
			ArrayList<TQuotation> quotations = (ArrayList<TQuotation>) intent.getSerializableExtra("quotations".toUpperCase());
			if (quotations == null)
				quotations = new ArrayList<TQuotation>();
			int position = intent.getIntExtra("position".toUpperCase(), 0);
			// The suffix counts from one; e.g. position 2 among 5 quotations gives "(3/5)", and an
			// empty list with the default position 0 gives "(1/0)".
			setHeaderOptionalSuffix("(" + (position + 1) + "/" + quotations.size() + ")");
			setHeader(getString(R.string.quotationDetails));
			setProduct(currentProduct);
			setQuotations(quotations);
			// The setter clamps a negative position to 0, while the suffix above already used the
			// raw value.
			setCurrentProductQuotationIndex(position);
			// The merchant id is taken only for an in-range position; otherwise currentMerchantId
			// stays "" and getMerchantId falls back to the quotation lists.
			if (position >= 0 && position < quotations.size())
				setMerchantId(quotations.get(position).getMerchantId());
			// shiftToMerchantProductDetails must run before populateMerchantProductDetails, since
			// populate reads views from the pane this call inflates.
			shiftToMerchantProductDetails();
			setMerchantProductDetailsNavigationRequired(true);
			populateMerchantProductDetails();
			// Integer.MAX_VALUE makes getViewStack exceed 3, so onResume skips its advertisement
			// refresh and onBackPressed takes its header-restoring branch.
			setViewStack(Integer.MAX_VALUE);
		}
	}

	/**
	 * At view depth 3 the advertisement is refreshed before the base onResume runs.
	 */
	@Override
	protected void onResume() {
		if (getViewStack() == 3)
			refreshMerchantProductDetailsAdvertisement();
		super.onResume();
	}

	/**
	 * Default entry point: clears the menu, then rebuilds it through the two-argument version.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(menu, true);
	}

	/**
	 * Adds the share item only when the open quotation exists and has a non-empty price id, so the
	 * item disappears once currentProductQuotationIndex is reset to -1.
	 */
	public boolean onPrepareOptionsMenu(Menu menu, boolean shouldClearMenu) {
		if (shouldClearMenu)
			menu.clear();

		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null)
				&& (TUtil.Null2Str(productQuotations.get(currentProductQuotationIndex).getPriceId()).length() > 0)) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.pricequotationwechatmenu, menu);
		}
		// The base call gets false because any clearing has already been done above.
		return super.onPrepareOptionsMenu(menu, false);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The share item starts the share flow and consumes the event; other items go to the base
		// class.
		case R.id.wechatShareQuotation:
			displayShareToWXOptions();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Null becomes an empty list; otherwise the caller's list is kept by reference, so later
	 * changes to it show up here.
	 */
	protected void setQuotations(ArrayList<TQuotation> quotations) {
		if (quotations == null)
			productQuotations = new ArrayList<TQuotation>();
		else
			productQuotations = quotations;
	}

	/**
	 * Negative values become 0; values past the end are stored as given and left to the readers'
	 * bound checks.
	 */
	protected void setCurrentProductQuotationIndex(int currentProductQuotationIndex) {
		if (currentProductQuotationIndex < 0)
			this.currentProductQuotationIndex = 0;
		else
			this.currentProductQuotationIndex = currentProductQuotationIndex;
	}

	/**
	 * Stores the flag and, where the buttons already exist, swaps their backgrounds between the
	 * normal and dimmed images; before the pane is inflated findViewById returns null and the
	 * buttons are skipped.
	 */
	protected void setMerchantProductDetailsNavigationRequired(boolean isNavigationRequired) {
		isMerchantProductDetailsNavigationRequired = isNavigationRequired;
		Button previousMerchantProductDetailsButton = (Button) findViewById(R.id.previousMerchantProductDetailsButton);
		if (previousMerchantProductDetailsButton != null) {
			if (isMerchantProductDetailsNavigationRequired)
				previousMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_prev);
			else
				previousMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_prev_dim);
		}

		Button nextMerchantProductDetailsButton = (Button) findViewById(R.id.nextMerchantProductDetailsButton);
		if (nextMerchantProductDetailsButton != null) {
			if (isMerchantProductDetailsNavigationRequired)
				nextMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_next);
			else
				nextMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_next_dim);
		}
	}

	/**
	 * Null becomes an empty TProduct, whose empty id later makes the share helper fetch the
	 * product.
	 */
	protected void setProduct(TProduct product) {
		if (product == null)
			currentMerchantProduct = new TProduct();
		else
			currentMerchantProduct = product;
	}

	/**
	 * Returns the open quotation's product id, or "" when the index is out of range or the entry
	 * is null; the share helper uses it to fetch the product.
	 */
	private String getCurrentProductId() {
		String currentProductId = "";
		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null))
			currentProductId = TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getProductId());

		return currentProductId;
	}

	/**
	 * Builds the share title from brand and model, then one line per non-empty price with its type
	 * label; e.g. brand X, model Y, a hong price display of 100 and no water price give "X Y", a
	 * line break, then "100 (" plus the hong label and ")".
	 */
	private String getCurrentProductNameAndPrice() {
		String currentProductNameAndPrice = "";
		// price
		String priceTypeDisplay = "";
		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null)) {
			// Each price present adds one line, hong before water.
			if (TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getHongPriceDisplay()).length() > 0)
				priceTypeDisplay = priceTypeDisplay + "\n"
						+ TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getHongPriceDisplay()) + " ("
						+ getString(R.string.hongProductType) + ")";
			if (TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getWaterPriceDisplay()).length() > 0)
				priceTypeDisplay = priceTypeDisplay + "\n"
						+ TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getWaterPriceDisplay()) + " ("
						+ getString(R.string.waterProductType) + ")";

		}
		// Without a product object the title is only the price lines, which begin with a line
		// break.
		if (currentMerchantProduct == null)
			currentProductNameAndPrice = priceTypeDisplay;
		else {
			currentProductNameAndPrice = TUtil.Null2Str(currentMerchantProduct.getBrand()) + " "
					+ TUtil.Null2Str(currentMerchantProduct.getModel());
			// When the quotation gives no price, the product's last price is used; a last price
			// type of "w" in any case picks the water label, and any other value, empty included,
			// the hong label.
			if (TUtil.Null2Str(priceTypeDisplay).length() > 0) {
				currentProductNameAndPrice = currentProductNameAndPrice + priceTypeDisplay;
			} else {
				currentProductNameAndPrice = currentProductNameAndPrice
						+ "\n"
						+ TUtil.Null2Str(currentMerchantProduct.getLastPriceDisplay())
						+ " "
						+ "("
						+ (TUtil.Null2Str(currentMerchantProduct.getLastPriceType()).equalsIgnoreCase("w") ? getString(R.string.waterProductType)
								: getString(R.string.hongProductType)) + ")";
			}
		}
		return currentProductNameAndPrice;
	}

	/**
	 * Payload for the app-extend share: the version constant, the action name
	 * show_quotation_details and the WXParam of the open quotation, which the share helper
	 * serialises to JSON.
	 */
	private WXShare getWXShareQuotationDetailData() {
		return new WXShare(IConstant.VERSION, "show_quotation_details", getCurrentProductIdAndPriceTableAndPriceIdParam());
	}

	/**
	 * Same fields as getCurrentProductIdAndPriceTableAndPriceIdParam, returned as a Gson JSON
	 * string; "" when the index is out of range.
	 */
	private String getCurrentProductIdAndPriceTableAndPriceId() {
		String jsonCurrentProductIdAndPriceTableAndPriceId = "";
		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null)) {
			// The product name is brand and model from the product, or the productName intent
			// extra when there is no product object.
			String productName = "";
			if (currentMerchantProduct != null)
				productName = TUtil.Null2Str(currentMerchantProduct.getBrand()) + " " + TUtil.Null2Str(currentMerchantProduct.getModel());
			else
				productName = TUtil.Null2Str(getIntent().getStringExtra("productName".toUpperCase()));
			Gson gson = new Gson();
			jsonCurrentProductIdAndPriceTableAndPriceId = gson.toJson(new WXParam(TUtil.Null2Str((productQuotations
					.get(currentProductQuotationIndex)).getProductId()), productName, TUtil.Null2Str((productQuotations
					.get(currentProductQuotationIndex)).getPriceTable()), TUtil.Null2Str((productQuotations
					.get(currentProductQuotationIndex)).getPriceId())));
		}
		return jsonCurrentProductIdAndPriceTableAndPriceId;
	}

	/**
	 * Returns a WXParam with the product id, name, price table and price id of the open quotation,
	 * nulls turned into ""; an out-of-range index gives the no-argument WXParam.
	 */
	private WXParam getCurrentProductIdAndPriceTableAndPriceIdParam() {
		WXParam wxParam = new WXParam();
		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null)) {
			String productName = "";
			if (currentMerchantProduct != null)
				productName = TUtil.Null2Str(currentMerchantProduct.getBrand()) + " " + TUtil.Null2Str(currentMerchantProduct.getModel());
			else
				productName = TUtil.Null2Str(getIntent().getStringExtra("productName".toUpperCase()));
			wxParam = new WXParam(TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getProductId()),
					productName, TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getPriceTable()), 
					TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getPriceId()));
		}
		return wxParam;
	}

	/**
	 * Builds the share description: merchant name, a space, and the remarks shortened by
	 * truncateLongQuotationRemarks; "" when the index is invalid.
	 */
	private String getCurrentMerchantNameAndRemarks() {
		String currentMerchantNameAndRemarks = "";
		if ((currentProductQuotationIndex >= 0)
				&& (productQuotations != null)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null)) {
			if (isStartActivity) {
				// On the intent path the text comes from the currentQuotations entry matched by
				// price id; no match gives "" even though the paged quotation exists.
				int currentQuotationIndex = getPriceIdIndexInQuotations(TUtil.Null2Str(productQuotations.get(currentProductQuotationIndex).getPriceId()));
				if (currentQuotationIndex < 0 || currentQuotations == null || currentQuotationIndex >= currentQuotations.size() || currentQuotations.get(currentQuotationIndex) == null)
					currentMerchantNameAndRemarks = "";
				else
					currentMerchantNameAndRemarks = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getMerchantName()) + " "
						+ truncateLongQuotationRemarks(TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getRemarks()));
			} else {
				currentMerchantNameAndRemarks = TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getMerchantName()) + " "
					+ truncateLongQuotationRemarks(TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getRemarks()));
			}
		}
		return currentMerchantNameAndRemarks;
	}

	/**
	 * Shortens remarks for the share description. At the sixth line break that is not the final
	 * character the text is cut there, at most at 100 characters, and "..." is added; otherwise it
	 * is cut to 100 characters with "..." when longer. Null gives "".
	 */
	private String truncateLongQuotationRemarks(String remarks) {
		if (remarks != null) {
			int numOfEndOfLine = 0;
			// cut at the 6th \n, or after 100 characters
			for (int endOfLineIndex = remarks.indexOf("\n"); endOfLineIndex >= 0
					&& (endOfLineIndex + 1) < remarks.length(); endOfLineIndex = remarks.indexOf("\n", endOfLineIndex + 1)) {
				// E.g. seven lines of five characters put the sixth break at index 35, so the
				// result is the first 35 characters plus "..."; a break that is the final
				// character ends the loop uncounted.
				if (++numOfEndOfLine >= 6)
					return remarks.substring(0, Math.min(100, endOfLineIndex)) + ((Math.min(100, endOfLineIndex) < remarks.length()) ? "..." : "");
			}
			// E.g. 150 characters with fewer breaks give the first 100 plus "...", while 80
			// characters come back unchanged.
			remarks = remarks.substring(0, Math.min(100, remarks.length())) + ((100 < remarks.length()) ? "..." : "");
		} else
			remarks = "";
		return remarks;
	}

	/**
	 * Finds the first currentQuotations entry whose price id equals priceId after trimming both
	 * and ignoring case; null entries are skipped. -1 means no list, an empty list or no match.
	 * E.g. " P1 " matches an entry with price id "p1". priceId must not be null.
	 */
	public int getPriceIdIndexInQuotations(String priceId) {
		if (currentQuotations == null || currentQuotations.size() <= 0)
			return -1;

		priceId = priceId.trim();
		for (int index = 0; index < currentQuotations.size(); index++) {
			TQuotation temp = (TQuotation) currentQuotations.get(index);
			if (temp != null) {
				if (priceId.equalsIgnoreCase(TUtil.Null2Str(temp.getPriceId()).trim()))
					return index;
			}
		}
		return -1;
	}

	/**
	 * Resolves the merchant id in order: currentMerchantId if non-empty, then the open paged
	 * quotation's id, then the id of the currentQuotations entry matched by price id; if none is
	 * found it returns currentMerchantId, which is then empty.
	 */
	protected String getMerchantId() {
		String tempCurrentMerchantId = "";
		if (TUtil.Null2Str(currentMerchantId).length() > 0)
			tempCurrentMerchantId = currentMerchantId;
		else if (productQuotations != null
				&& (currentProductQuotationIndex >= 0)
				&& (currentProductQuotationIndex < productQuotations.size())
				&& (productQuotations.get(currentProductQuotationIndex) != null) 
				&& TUtil.Null2Str((productQuotations.get(currentProductQuotationIndex)).getMerchantId()).length() > 0)
			tempCurrentMerchantId = productQuotations.get(currentProductQuotationIndex).getMerchantId();
		else {
			// Matches the open quotation's price id against currentQuotations to borrow that
			// entry's merchant id.
			int currentQuotationIndex = getPriceIdIndexInQuotations(TUtil.Null2Str(productQuotations.get(currentProductQuotationIndex).getPriceId()));
			if (currentQuotations != null && currentQuotationIndex >= 0 && currentQuotationIndex < currentQuotations.size() && currentQuotations.get(currentQuotationIndex) != null && TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getMerchantId()).length() > 0)
				tempCurrentMerchantId = currentQuotations.get(currentQuotationIndex).getMerchantId();
			else
				tempCurrentMerchantId = currentMerchantId;
		}
		return tempCurrentMerchantId;
	}
	
	/**
	 * Null is stored as "", keeping the field non-null.
	 */
	protected void setMerchantId(String merchantId) {
		currentMerchantId = (merchantId == null) ? "" : merchantId;
	}

	/**
	 * Shows the share view, inflates the details pane on the first call, makes it visible along
	 * with the header action, and scrolls its content back to the top.
	 */
	protected void shiftToMerchantProductDetails() {
		displayShareToWXView();
		if (merchantProductDetails == null) {
			// ViewStub.inflate replaces the stub in the hierarchy, so the result is cached in
			// merchantProductDetails and the stub is never looked up again once this is set.
			merchantProductDetails = (FrameLayout) ((ViewStub) findViewById(R.id.merchantProductDetailsViewStub)).inflate();
			// This is to make user unable to click the layers behind the details pane.
			merchantProductDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		merchantProductDetails.setVisibility(View.VISIBLE);
		setHeaderActionVisible(true);
		// fullScroll(FOCUS_UP) resets a scroll position left over from the quotation shown before.
		ScrollView merchantProductDetailsScrollView = (ScrollView) findViewById(R.id.merchantProductDetailsScrollView);
		merchantProductDetailsScrollView.fullScroll(View.FOCUS_UP);
	}

	/**
	 * Fills the pane from productQuotations at currentProductQuotationIndex and rewires the order
	 * and navigation buttons. It reads merchantProductDetails directly, so
	 * shiftToMerchantProductDetails must have run first. Navigation taps change the index and call
	 * this method again, so views are reset on both branches instead of only being set.
	 */
	protected void populateMerchantProductDetails() {
		// The advertisement component is refreshed, then inserted at the top of the root layout
		// unless it is already the first child, so repeated calls don't add it twice.
		refreshMerchantProductDetailsAdvertisement();
		LinearLayout merchantProductDetailsRootLinearLayout = (LinearLayout) merchantProductDetails.findViewById(R.id.merchantProductDetailsRootLinearLayout);
		if (!merchantProductDetailsRootLinearLayout.getChildAt(0).equals(merchantProductDetailsAdvertisementHolder)){
			merchantProductDetailsRootLinearLayout.addView(merchantProductDetailsAdvertisementHolder, 0);
		}
		// An out-of-range index leaves the pane as it was, navigation buttons included.
		if ((productQuotations != null) && (currentProductQuotationIndex < productQuotations.size())
				&& (currentProductQuotationIndex >= 0)) {
			final TQuotation productQuotation = (TQuotation) productQuotations.get(currentProductQuotationIndex);
			int currentQuotationIndex = -1;
			if (productQuotation != null) {
				// -1 when no currentQuotations entry shares this price id; the discount and
				// remarks code below uses that entry only when this is 0 or more.
				currentQuotationIndex = getPriceIdIndexInQuotations(TUtil.Null2Str(productQuotation.getPriceId()));
				TextView merchantProductMerchantNameTextView = (TextView) findViewById(R.id.merchantProductMerchantNameTextView);
				merchantProductMerchantNameTextView.setText(productQuotation.getMerchantName());
				// Without a merchantId, show no shop icon and no click action.
				final String productQuotationMerchantId = productQuotation.getMerchantId();
				// A quotation with a merchant id gets a shop icon and a tap that opens
				// TMerchantDetailsActivity for that id.
				if (productQuotationMerchantId != null && productQuotationMerchantId.length() > 0) {
					merchantProductMerchantNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_btn_shop, 0, 0, 0);
					merchantProductMerchantNameTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(TMerchantProductDetailsActivity.this, TMerchantDetailsActivity.class);
							intent.putExtra("merchantId".toUpperCase(), productQuotation.getMerchantId());
							startActivity(intent);
							TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
						}});
				} else {
					merchantProductMerchantNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					merchantProductMerchantNameTextView.setOnClickListener(null);
				}
				// The product name falls back in order: brand and model from the product if either
				// is non-empty, then the quotation's product model, then the productName intent
				// extra; if all are empty the previous text stays.
				if (currentMerchantProduct != null && (TUtil.Null2Str(currentMerchantProduct.getBrand()).length() > 0 || TUtil.Null2Str(currentMerchantProduct.getModel()).length() > 0)) 
					((TextView) findViewById(R.id.merchantProductProductNameTextView)).setText(currentMerchantProduct.getBrand() + " " + currentMerchantProduct.getModel());
				else if (TUtil.Null2Str(productQuotation.getProductModel()).length() > 0)
					((TextView) findViewById(R.id.merchantProductProductNameTextView)).setText(productQuotation.getProductModel());
				else if (TUtil.Null2Str(getIntent().getStringExtra("productName".toUpperCase())).length() > 0)
					((TextView) findViewById(R.id.merchantProductProductNameTextView)).setText(getIntent().getStringExtra("productName".toUpperCase()));
				TUtil.printMessage("TMerchantProductDetailsActivity product intent name: " + getIntent().getStringExtra("productName".toUpperCase()));
				((TextView) findViewById(R.id.merchantProductEntryDateTextView)).setText(productQuotation.getLastUpdateDateDisplay());
				((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setText(productQuotation.getPriceSourceName());
				
				// Source type is the first letter of the price source type in upper case; null or
				// empty means 'A'. S, M, P, D and U get their own icons and any other letter the A
				// icon; only S enables the discounted order buttons.
				char sourceType = 'A';
				String temp = productQuotation.getPriceSourceType();
				if (temp != null && temp.length() > 0) {
					sourceType = temp.toUpperCase().charAt(0);
				}
				switch (sourceType) {
				case 'S':
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_s, 0);
					break;
				case 'M':
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_m, 0);
					break;
				case 'P':
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_p, 0);
					break;
				case 'D':
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_d, 0);
					break;
				case 'U':
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_u, 0);
					break;
				default:
					((TextView) findViewById(R.id.merchantProductEntryTypeTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_quote_type_a, 0);
					break;
				}

				TableRow merchantProductMerchantTypeTableRow = (TableRow) findViewById(R.id.merchantProductMerchantTypeTableRow);
				TextView merchantProductMerchantTypeTextView = (TextView) findViewById(R.id.merchantProductMerchantTypeTextView);
				// A level that doesn't parse as an integer hides the row and leaves -1, which the
				// default case hides again; levels 0 to 5 show their text and others hide the row.
				// E.g. "3" shows the level-three text, "7" hides the row.
				int merchantLevel = -1;
				try {
					merchantLevel = Integer.valueOf(productQuotation.getMerchantLevel());
				} catch (Exception ex) {
					TUtil.printException(ex);
					merchantProductMerchantTypeTableRow.setVisibility(View.GONE);
				}
				switch(merchantLevel) {

				case 0:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelZero);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				case 1:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelOne);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				case 2:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelTwo);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				case 3:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelThree);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				case 4:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelFour);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				case 5:
					merchantProductMerchantTypeTextView.setText(R.string.merchantLevelFive);
					merchantProductMerchantTypeTableRow.setVisibility(View.VISIBLE);
					break;
				default:
					merchantProductMerchantTypeTableRow.setVisibility(View.GONE);
					break;
				}

				// Missing service counts show "0" instead of blank.
				String serviceCount = productQuotation.getMerchantServiceCount();
				if (serviceCount != null && serviceCount.length() > 0)
					((TextView) findViewById(R.id.merchantProductServiceCountTextView)).setText(serviceCount);
				else
					((TextView) findViewById(R.id.merchantProductServiceCountTextView)).setText("0");

				String serviceCountIn30Day = productQuotation.getMerchantServiceCountIn30Day();
				if (serviceCountIn30Day != null && serviceCountIn30Day.length() > 0)
					((TextView) findViewById(R.id.merchantProductServiceCount30DaysTextView)).setText(productQuotation.getMerchantServiceCountIn30Day());
				else
					((TextView) findViewById(R.id.merchantProductServiceCount30DaysTextView)).setText("0");

				
				// Hong price block: the row shows only for a non-empty hong price; the order
				// button also needs source type S, a non-empty discounted price and a discount
				// that parses above zero.
				Button merchantProductPriceHongOrderButton = (Button) findViewById(R.id.merchantProductPriceHongOrderButton);
				String productQuotationHongPriceDisplay = productQuotation.getHongPriceDisplay();
				if (productQuotationHongPriceDisplay != null && productQuotationHongPriceDisplay.length() > 0) {
					((TableRow) findViewById(R.id.hongPriceTableRow)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.merchantProductPriceHongTextView)).setText(productQuotationHongPriceDisplay);
					// sale price
					if (sourceType == 'S') {
						String productQuotationHongDiscDisplay;
						String discount;
						// On the intent path with a price-id match, the discounted price and the
						// discount come from currentQuotations; otherwise from the paged
						// quotation.
						if (isStartActivity && currentQuotationIndex >= 0) {
							productQuotationHongDiscDisplay = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getDiscountedHongPriceDisplay());
							discount = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getDiscount());
						} else {
							productQuotationHongDiscDisplay = TUtil.Null2Str(productQuotation.getDiscountedHongPriceDisplay());
							discount = TUtil.Null2Str(productQuotation.getDiscount());
						}
						// An unparsable discount counts as 0; e.g. "15" gives 15 and shows the
						// button, while "0", "-5" or "abc" hide it.
						double offset;
						try {
							offset = Double.parseDouble(discount);
						}
						catch (Exception ex) {
							TUtil.printException(ex);
							offset = 0;
						}
						if (productQuotationHongDiscDisplay != null && productQuotationHongDiscDisplay.length() > 0 && !(offset <= 0)) {
							merchantProductPriceHongOrderButton.setText(productQuotationHongDiscDisplay);
							merchantProductPriceHongOrderButton.setVisibility(View.VISIBLE);
							// The tap opens TOrderDetailActivity as a hong order. The merchant id
							// is read from productQuotations at tap time, while the remarks come
							// from the quotation captured when the pane was filled, not from
							// currentQuotations.
							merchantProductPriceHongOrderButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(TMerchantProductDetailsActivity.this, TOrderDetailActivity.class);
									// currentMerchantProduct is read at tap time, so a product
									// fetched for sharing in the meantime supplies the id.
									intent.putExtra("productId".toUpperCase(), currentMerchantProduct.getProductId());
									intent.putExtra("merchantId".toUpperCase(), productQuotations.get(currentProductQuotationIndex).getMerchantId());
									intent.putExtra("isHongProduct".toUpperCase(), true);
									intent.putExtra("remarks".toUpperCase(), productQuotation.getRemarks());
									startActivity(intent);
									TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
								}});
						} else {
							// Text and listener are cleared because the same button is reused when
							// paging to a quotation without a discount.
							merchantProductPriceHongOrderButton.setVisibility(View.GONE);
							merchantProductPriceHongOrderButton.setText("");
							merchantProductPriceHongOrderButton.setOnClickListener(null);
						}
					} else {
						merchantProductPriceHongOrderButton.setVisibility(View.GONE);
						merchantProductPriceHongOrderButton.setOnClickListener(null);
					}
				} else {
					((TableRow) findViewById(R.id.hongPriceTableRow)).setVisibility(View.GONE);
					merchantProductPriceHongOrderButton.setVisibility(View.GONE);
					merchantProductPriceHongOrderButton.setOnClickListener(null);
				}
				
				// Water price block, built like the hong block but with the water fields and an
				// order intent flagged as not hong.
				Button merchantProductPriceWaterOrderButton = (Button) findViewById(R.id.merchantProductPriceWaterOrderButton);
				String productQuotationWaterPriceDisplay = productQuotation.getWaterPriceDisplay();
				if (productQuotationWaterPriceDisplay != null && productQuotationWaterPriceDisplay.length() > 0) {
					((TableRow) findViewById(R.id.waterPriceTableRow)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.merchantProductPriceWaterTextView)).setText(productQuotationWaterPriceDisplay);
					// sale price
					if (sourceType == 'S') {
						String productQuotationWaterDiscDisplay;
						String discount;
						// Same source choice as for the hong discount: currentQuotations on a
						// price-id match in the intent path, else the paged quotation.
						if (isStartActivity && currentQuotationIndex >= 0) {
							productQuotationWaterDiscDisplay = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getDiscountedWaterPriceDisplay());
							discount = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getDiscount());
						} else {
							productQuotationWaterDiscDisplay = TUtil.Null2Str(productQuotation.getDiscountedWaterPriceDisplay());
							discount = TUtil.Null2Str(productQuotation.getDiscount());
						}
						double offset;
						try {
							offset = Double.parseDouble(discount);
						}
						catch (Exception ex) {
							TUtil.printException(ex);
							offset = 0;
						}
						// Same rule as the hong button: a non-empty discounted water price and a
						// discount above zero.
						if (productQuotationWaterDiscDisplay != null && productQuotationWaterDiscDisplay.length() > 0 && !(offset <= 0)) {
							merchantProductPriceWaterOrderButton.setText(productQuotationWaterDiscDisplay);
							merchantProductPriceWaterOrderButton.setVisibility(View.VISIBLE);
							merchantProductPriceWaterOrderButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(TMerchantProductDetailsActivity.this, TOrderDetailActivity.class);
									intent.putExtra("productId".toUpperCase(), currentMerchantProduct.getProductId());
									intent.putExtra("merchantId".toUpperCase(), productQuotations.get(currentProductQuotationIndex).getMerchantId());
									intent.putExtra("isHongProduct".toUpperCase(), false);
									intent.putExtra("remarks".toUpperCase(), productQuotation.getRemarks());
									startActivity(intent);
									TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
								}});
						} else {
							merchantProductPriceWaterOrderButton.setVisibility(View.GONE);
							merchantProductPriceWaterOrderButton.setText("");
							merchantProductPriceWaterOrderButton.setOnClickListener(null);
						}
					} else {
						merchantProductPriceWaterOrderButton.setVisibility(View.GONE);
						merchantProductPriceWaterOrderButton.setOnClickListener(null);
					}
				} else {
					((TableRow) findViewById(R.id.waterPriceTableRow)).setVisibility(View.GONE);
					merchantProductPriceWaterOrderButton.setVisibility(View.GONE);
					merchantProductPriceWaterOrderButton.setOnClickListener(null);
				}

				String remarks;
				// When started from an intent, the remarks come from the currentQuotations entry
				// found by price id, when one is found.
				if (isStartActivity && currentQuotationIndex >= 0) {
					remarks = TUtil.Null2Str(currentQuotations.get(currentQuotationIndex).getRemarks());
				} else {
					remarks = TUtil.Null2Str(productQuotation.getRemarks());
				}
				// Empty remarks hide the description view so no blank row remains.
				TextView merchantProductDescriptionTextView = (TextView) findViewById(R.id.merchantProductDescriptionTextView);
				if (remarks != null && remarks.length() > 0) {
					
					merchantProductDescriptionTextView.setText(remarks);
					merchantProductDescriptionTextView.setVisibility(View.VISIBLE);
				} else
					merchantProductDescriptionTextView.setVisibility(View.GONE);
			}

			// Navigation is rebuilt on each fill: previous works from index 1 upward and next up
			// to size minus 2; e.g. with 4 quotations, index 3 dims and unbinds next, index 0 dims
			// and unbinds previous.
			if (isMerchantProductDetailsNavigationRequired) {
				Button previousMerchantProductDetailsButton = (Button) findViewById(R.id.previousMerchantProductDetailsButton);
				if (currentProductQuotationIndex >= 1) {
					previousMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_prev);
					previousMerchantProductDetailsButton.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							TUtil.googleStatLogging(TMerchantProductDetailsActivity.this, "product/quotes");
							// Moves the shared index, refills the pane and rewrites the suffix;
							// e.g. going from index 2 to 1 among 4 quotations shows "( 2 / 4 )".
							currentProductQuotationIndex--;
							populateMerchantProductDetails();
							setHeaderOptionalSuffix("( " + (currentProductQuotationIndex + 1) + " / " + productQuotations.size() + " )");
						}
					});
				} else {
					previousMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_prev_dim);
					previousMerchantProductDetailsButton.setOnClickListener(null);
				}

				Button nextMerchantProductDetailsButton = (Button) findViewById(R.id.nextMerchantProductDetailsButton);
				if (currentProductQuotationIndex < productQuotations.size() - 1) {
					nextMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_next);
					nextMerchantProductDetailsButton.setOnClickListener(new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							TUtil.googleStatLogging(TMerchantProductDetailsActivity.this, "product/quotes");
							currentProductQuotationIndex++;
							populateMerchantProductDetails();
							setHeaderOptionalSuffix("( " + (currentProductQuotationIndex + 1) + " / " + productQuotations.size() + " )");
						}
					});
				} else {
					nextMerchantProductDetailsButton.setBackgroundResource(R.drawable.shop_details_btn_next_dim);
					nextMerchantProductDetailsButton.setOnClickListener(null);
				}
			}
		}
	}

	/**
	 * Turns the header action into a report-quotation button whose tap calls reportQuotation.
	 */
	@Override
	protected void showHeaderAction() {
		TextView mainHeaderDeleteTextView = (TextView) getMainHeaderActionTextView();

		if (mainHeaderDeleteTextView != null) {
			mainHeaderDeleteTextView.setText(getString(R.string.addReportQuotation));
			mainHeaderDeleteTextView.setPadding(10, 5, 10, 5);
			mainHeaderDeleteTextView.setBackgroundResource(R.drawable.mainheaderactionbuttonselector);
			mainHeaderDeleteTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportQuotation();
				}
			});
		}
	}

	/**
	 * Overrides the base hook with no action for this screen.
	 */
	@Override
	protected void triggerLoggedInCall() {}

	/**
	 * Entry to sharing. Without a WX API object it shows the share-failed message. With the WX app
	 * installed it shares at once as an app message when this process serves a WX attachment
	 * request or the app's supported API level is below the fixed threshold; otherwise it offers
	 * moment or normal sharing in a dialog. A missing app or any exception while checking ends in
	 * the install prompt toast.
	 */
	@Override
	protected void displayShareToWXOptions() {
		if (TUtil.getIWXAPI(this) != null) {
			try {
				if (TUtil.getIWXAPI(this).isWXAppInstalled()) {
					TUtil.printMessage("TMerchantProductDetailsActivity support api? " + TUtil.getIWXAPI(this).isWXAppSupportAPI() + " with api level: " + TUtil.getIWXAPI(this).getWXAppSupportAPI());
					// Either condition leads straight to a normal share, skipping the choice
					// dialog.
					if ((TUtil.isWXAttachmentProcess(this, android.os.Process.myPid()) && TUtil.isWXAttachment(this)) 
							|| TUtil.getIWXAPI(this).getWXAppSupportAPI() < 553779201) {
						merchantProductDetailsShareToWXHelper(false);
					} else {
						final Dialog shareToWXOptionDialog = new Dialog(this, R.style.TransparentDialog);
						shareToWXOptionDialog.setCanceledOnTouchOutside(true);
						shareToWXOptionDialog.setCancelable(true);
						shareToWXOptionDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
						View view = getLayoutInflater().inflate(R.layout.criteriadialog, null);

						ListView dialogListView = (ListView) view.findViewById(R.id.criteriaDialogListView);
						// The adapter is created once and attached to each new dialog's list.
						if (merchantProductDetailsShareToWXAdapter == null)
							merchantProductDetailsShareToWXAdapter = new MerchantProductDetailsShareToWXAdapter();
						dialogListView.setAdapter(merchantProductDetailsShareToWXAdapter);
						merchantProductDetailsShareToWXAdapter.notifyDataSetChanged();
						dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int shareToWXOption, long id) {
								view.setSelected(true);
								shareToWXOptionDialog.dismiss();
								// The tapped position is matched against the adapter's index
								// constants, so their order must match the labels the adapter
								// shows. Failures in either share, Errors included, are logged and
								// reported with the share-failed message.
								switch (shareToWXOption) {
								case MerchantProductDetailsShareToWXAdapter.SHARETOWECHATMOMENTINDEX:
									try {
										merchantProductDetailsShareToWXHelper(true);
									} catch (Exception ex) {
										TUtil.printException(ex);
										displayInformationMessage(getString(R.string.wechatShareFailed));
									} catch (Error ex) {
										TUtil.printError(ex);
										displayInformationMessage(getString(R.string.wechatShareFailed));
									}
									break;
								case MerchantProductDetailsShareToWXAdapter.SHARETOWECHATNORMALINDEX:
									try {
										merchantProductDetailsShareToWXHelper(false);
									} catch (Exception ex) {
										TUtil.printException(ex);
										displayInformationMessage(getString(R.string.wechatShareFailed));
									} catch (Error ex) {
										TUtil.printError(ex);
										displayInformationMessage(getString(R.string.wechatShareFailed));
									}
									break;
								}
							}
						});
						shareToWXOptionDialog.setContentView(view);
						shareToWXOptionDialog.show();
					}
					// Returning here limits the install toast to the cases where the app is
					// missing or a check threw.
					return;
				}
			} catch (Exception ex) {
				TUtil.printException(ex);
			} catch (Error ex) {
				TUtil.printError(ex);
			}
			Toast.makeText(this, getString(R.string.installwx), Toast.LENGTH_SHORT).show();
		} else {
			displayInformationMessage(getString(R.string.wechatShareFailed));
		}
	}

	/**
	 * Builds and sends the share message. A moment share uses a webpage whose URL is the fixed
	 * prefix plus getMerchantId; a normal share uses an app-extend object carrying the JSON of
	 * getWXShareQuotationDetailData. If the product has no id, it fetches the product and calls
	 * itself again; otherwise it adds title, description and thumbnail, then answers a pending WX
	 * request or sends a new one, retrying once without the thumbnail.
	 */
	protected void merchantProductDetailsShareToWXHelper(boolean isShareToMoment) {
		WXWebpageObject appdata = null;
		WXAppExtendObject wxAppExtendObject = null;
		if (isShareToMoment) {
			appdata = new WXWebpageObject();
			appdata.webpageUrl = IConstant.SHAREMERCHANTPRODUCTURLPREFIX + getMerchantId();
			TUtil.printMessage("TMerchantProductDetailsActivity share to WeChat webpage: " + appdata.webpageUrl);
		} else {
			wxAppExtendObject = new WXAppExtendObject();
			wxAppExtendObject.extInfo = new Gson().toJson(getWXShareQuotationDetailData());
			TUtil.printMessage("TMerchantProductDetailsActivity gson " + wxAppExtendObject.extInfo);
		}
		WXMediaMessage msg = new WXMediaMessage();
		if (isShareToMoment)
			msg.mediaObject = appdata;
		else
			msg.mediaObject = wxAppExtendObject;
		// get product details from server if currentMerchantProduct is null or empty; the request
		// runs on a pool thread behind wait dialog 100, and the share starts again on the UI thread
		// once a product with an id is back (a screen left in the meantime shares nothing)
		if (currentMerchantProduct == null || TUtil.Null2Str(currentMerchantProduct.getProductId()).length() <= 0) {
			// The message built so far is dropped on this path; the call made after the fetch
			// builds a new one.
			showDialog(100);
			TUtil.threadPoolExecute(new Runnable() {
				public void run() {
					TProduct product;
					try {
						TPriceService ps = new TPriceService(TMerchantProductDetailsActivity.this);
						// Takes the first product returned for the open quotation's product id; an
						// empty list or any error throws here and leaves product null.
						product = (TProduct) ps.getProductList(getCurrentProductId()).getProduct().get(0);
						if (product == null)
							product = new TProduct();
					} catch (Exception ex) {
						TUtil.printException(ex);
						product = null;
					}
					// Final copy so the UI-thread runnable can read the fetched result.
					final TProduct retrievedProduct = product;
					runOnUiThread(new Runnable() {
						public void run() {
							// The wait dialog closes and the result is stored before the finishing
							// check, so both happen even after the screen has been left.
							closeWaitDialog(100);
							currentMerchantProduct = retrievedProduct;
							if (isFinishing())
								return;
							// The retry runs only with a non-empty product id, so the recursive
							// call passes the check at the top and doesn't fetch again.
							if (currentMerchantProduct == null || TUtil.Null2Str(currentMerchantProduct.getProductId()).length() <= 0) {
								displayInformationMessage(getString(R.string.wechatShareFailedToRetrieveProduct));
								return;
							}
							try {
								merchantProductDetailsShareToWXHelper(isShareToMoment);
							} catch (Exception ex) {
								TUtil.printException(ex);
								displayInformationMessage(getString(R.string.wechatShareFailed));
							} catch (Error ex) {
								TUtil.printError(ex);
								displayInformationMessage(getString(R.string.wechatShareFailed));
							}
						}
					});
				}
			});
			return;
		}

		// Title and description both use currentProductQuotationIndex as it is at send time.
		msg.title = getCurrentProductNameAndPrice();
		msg.description = getCurrentMerchantNameAndRemarks();
		
		// Thumbnail source: if the layout has productDetailsAsyncImageView, its image is awaited
		// and snapshotted; otherwise the dummy view is used, downloading the product image
		// directly when a URL exists.
		AsyncImageView productDetailsAsyncImageView = (AsyncImageView) findViewById(R.id.productDetailsAsyncImageView);
		if (productDetailsAsyncImageView != null) {
			// This can block the calling thread for up to 2.5 seconds while the image loads.
			waitForAsyncImageViewToFinishLoading(productDetailsAsyncImageView);
			Bitmap cap = retrieveProductImageBitmap(productDetailsAsyncImageView);
			if (cap != null)
				msg.setThumbImage(cap);
		} else {
			AsyncImageView merchantProductDetailsDummyAsyncImageView = (AsyncImageView) findViewById(R.id.merchantProductDetailsDummyAsyncImageView);
			if (merchantProductDetailsDummyAsyncImageView != null) {
				// The dummy view is sized to a square a quarter of the screen width wide before
				// any snapshot is taken.
				String shareImageUrl = TUtil.parseToOptimalProductImageUrl(this, currentMerchantProduct.getImageUrl());
				merchantProductDetailsDummyAsyncImageView.setLayoutParams(new FrameLayout.LayoutParams(TUtil.getMeasuredOneQuarterScreenWidth(this), TUtil
						.getMeasuredOneQuarterScreenWidth(this)));
				merchantProductDetailsDummyAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
				if (shareImageUrl != null && shareImageUrl.length() > 0) {
					InputStream inputStream = null;
					try {
						// Opens the image URL and decodes the stream into the thumbnail on the
						// calling thread; any failure only leaves the message without a thumbnail.
						URL url = new URL(shareImageUrl);
						URLConnection conn = url.openConnection();
						inputStream = conn.getInputStream();
						msg.setThumbImage(BitmapFactory.decodeStream(inputStream));
					} catch (Exception ex) {
						TUtil.printException(ex);
					} catch (Error ex) {
						TUtil.printError(ex);
					} finally {
						// The stream is closed in finally whether decoding worked or not; errors
						// on close are only logged.
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (Exception ex) {
								TUtil.printException(ex);
							} catch (Error ex) {
								TUtil.printError(ex);
							}
						}
					}
				} else {
					// Without an image URL, the view's URL is cleared and whatever it then draws
					// is captured.
					merchantProductDetailsDummyAsyncImageView.setUrl(null);
					Bitmap cap = retrieveProductImageBitmap(merchantProductDetailsDummyAsyncImageView);
					if (cap != null)
						msg.setThumbImage(cap);
				}
			}
		}
		// The share event is logged before sending, so it counts attempts whether or not the send
		// succeeds.
		TUtil.googleStatEvent(this, "user", "/action/quotation_share/weixin");
		// A pending WX attachment request is answered with GetMessageFromWX.Resp carrying the
		// stored transaction; on success the attachment kill flag is set and the activity finishes
		// without an animation.
		if (TUtil.isWXAttachment(this)) {
			String transaction = TUtil.getWXTransaction(this);
			TUtil.printMessage("Response Transaction in MerchantProductDetails--> " + transaction);
			GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
			resp.transaction = transaction;
			resp.message = msg;
			if (TUtil.getIWXAPI(this).sendResp(resp)) {
				TUtil.setIsAttachmentKill(this, true);
				finish();
				overridePendingTransition(0, 0);
			} else {
				// Second attempt with the thumbnail bytes removed; only if this also fails is the
				// share-failed message shown.
				msg.thumbData = null;
				resp.message = msg;
				if (TUtil.getIWXAPI(this).sendResp(resp)) {
					TUtil.setIsAttachmentKill(this, true);
					finish();
					overridePendingTransition(0, 0);
				}
				else {
					displayInformationMessage(getString(R.string.wechatShareFailed));
				}
			}
		} else {
			// Otherwise a new request is sent, its transaction being "appdata" plus the current
			// time in milliseconds so each request gets its own id.
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "appdata" + System.currentTimeMillis();
			req.message = msg;
			if (isShareToMoment) {
				// timeline scene
				req.scene = 1;
			}
			// A refused request is retried once without thumbnail bytes before the failure
			// message.
			if (!TUtil.getIWXAPI(this).sendReq(req)) {
				msg.thumbData = null;
				req.message = msg;
				if (!TUtil.getIWXAPI(this).sendReq(req))
					displayInformationMessage(getString(R.string.wechatShareFailed));
			}
		}
		// The attachment flag and transaction are cleared after either send path, success or
		// failure; the early return for the product fetch skips this.
		TUtil.removeIsWXAttachment(this);
		TUtil.removeWXTransaction(this);
	}

	/**
	 * Copies the view's drawing cache into a new bitmap; returns null for a null view or when
	 * copying fails.
	 */
	private Bitmap retrieveProductImageBitmap(AsyncImageView productDetailsAsyncImageView) {
		Bitmap cap = null;
		if (productDetailsAsyncImageView == null)
			return cap;

		productDetailsAsyncImageView.setDrawingCacheEnabled(true);
		try {
			// createBitmap makes a separate copy, needed because turning the cache off below
			// discards the cached bitmap; a null cache makes this throw and leaves cap null.
			cap = Bitmap.createBitmap(productDetailsAsyncImageView.getDrawingCache());
		} catch (Exception ex) {
			TUtil.printException(ex);
		} catch (Error ex) {
			TUtil.printError(ex);
		}
		productDetailsAsyncImageView.setDrawingCacheEnabled(false);
		return cap;
	}

	/**
	 * Polls isLoading every 500 ms while at most 2000 ms have been counted; the count rises before
	 * each sleep, so the longest wait is five sleeps, 2500 ms. An interrupted sleep is logged and
	 * polling goes on.
	 */
	protected void waitForAsyncImageViewToFinishLoading(AsyncImageView productDetailsAsyncImageView) {
		int totalDelayLoadingCheck = 0;
		final int SLEEPINFCREMENTTIME = 500;
		final int MAXDELAYTIME = 2000;
		while (productDetailsAsyncImageView.isLoading() && totalDelayLoadingCheck <= MAXDELAYTIME) {
			totalDelayLoadingCheck += SLEEPINFCREMENTTIME;
			try {
				Thread.sleep(SLEEPINFCREMENTTIME);
			} catch (Exception ex) {
				TUtil.printException(ex);
			}
		}
	}

	/**
	 * Opens TReportQuotationActivity with the open quotation; nothing happens when no quotation is
	 * open, e.g. after onBackPressed set the index to -1.
	 */
	protected void reportQuotation() {
		if ((currentProductQuotationIndex >= 0) && (productQuotations != null) && (currentProductQuotationIndex < productQuotations.size())) {
			Intent intent = new Intent();
			intent.setClass(this, TReportQuotationActivity.class);
			intent.putExtra("currentQuotation".toUpperCase(), productQuotations.get(currentProductQuotationIndex));
			startActivity(intent);
			this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
		}
	}

	/**
	 * Turns the header action into a small shop icon that opens TMerchantDetailsActivity; it
	 * passes the currentMerchantId field directly, not the fallback chain of getMerchantId.
	 */
	protected void displayMerchantDetailsButton() {
		setHeaderActionVisible(true);
		TextView mainHeaderActionTextView = getMainHeaderActionTextView();
		mainHeaderActionTextView.setText("");
		mainHeaderActionTextView.setPadding(0, 0, 0, 0);
		mainHeaderActionTextView.setBackgroundResource(R.drawable.list_btn_shop_small);
		mainHeaderActionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TMerchantProductDetailsActivity.this, TMerchantDetailsActivity.class);
				intent.putExtra("merchantId".toUpperCase(), currentMerchantId);
				startActivity(intent);
				TMerchantProductDetailsActivity.this.overridePendingTransition(R.anim.fadin, R.anim.fadout);
			}});
	}

	/**
	 * One component is created and then refreshed on each call, so the pane keeps a single
	 * advertisement view.
	 */
	private void refreshMerchantProductDetailsAdvertisement() {
		if (merchantProductDetailsAdvertisementHolder == null)
			merchantProductDetailsAdvertisementHolder = new TAdvertisementComponent(this);
		merchantProductDetailsAdvertisementHolder.refreshAdvertisementComponent();
	}

	/**
	 * Back handling by view depth. Above 3 the header title and position suffix are restored, a
	 * negative index showing as position 1. At 3 or below the details pane is hidden and the index
	 * reset to -1. At 2 the share view is hidden and entry visibility adjusted. The base handler
	 * runs last in each case.
	 */
	@Override
	public void onBackPressed() {
		if (getViewStack() > 3) {
			if (isMerchantProductDetailsNavigationRequired) {
				// E.g. index 1 among 4 quotations gives "( 2 / 4 )".
				if (currentProductQuotationIndex < 0)
					setHeaderOptionalSuffix("( 1 / " + productQuotations.size() + " )");
				else
					setHeaderOptionalSuffix("( " + (currentProductQuotationIndex + 1) + " / " + productQuotations.size() + " )");
			}
			setHeader(getString(R.string.quotationDetails));
		}
		if (getViewStack() <= 3) {
			if (merchantProductDetails != null)
				merchantProductDetails.setVisibility(View.GONE);
			// -1 marks no open quotation, which drops the share menu item and makes
			// reportQuotation do nothing.
			currentProductQuotationIndex = -1;
		}
		if (getViewStack() == 2 || getViewStack() == 2)
			hideShareToWXView();
		if (getViewStack() == 2)
			offsetEntryVisibility();
		super.onBackPressed();
	}

	/**
	 * Fixed two-row list for the share dialog: row 0 is moment sharing and row 1 normal sharing,
	 * matching the cases in displayShareToWXOptions.
	 */
	private class MerchantProductDetailsShareToWXAdapter extends BaseAdapter {

		public final static int SHARETOWECHATMOMENTINDEX = 0;
		public final static int SHARETOWECHATNORMALINDEX = 1;
		private final int NUMSHARETOWXOPTIONS = 2;
		private String[] shareToWXOptions;

		/**
		 * Labels are read from resources once, when the adapter is built.
		 */
		public MerchantProductDetailsShareToWXAdapter() {
			shareToWXOptions = new String[NUMSHARETOWXOPTIONS];
			shareToWXOptions[SHARETOWECHATMOMENTINDEX] = getString(R.string.wechatShareMoment);
			shareToWXOptions[SHARETOWECHATNORMALINDEX] = getString(R.string.wechatShareNormal);
		}

		@Override
		public int getCount() {
			return NUMSHARETOWXOPTIONS;
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the array length give "" instead of throwing.
			return (shareToWXOptions != null && position < shareToWXOptions.length) ? shareToWXOptions[position] : "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when offered; text and icon are set on each call so a reused
			// row shows the right option.
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.sharetowechatitem, null);
			}
			String shareToWXOptionString = "";
			if (shareToWXOptions != null && position < shareToWXOptions.length)
				shareToWXOptionString = TUtil.Null2Str(shareToWXOptions[position]);
			TextView shareToWeChatItemTextView = (TextView) view.findViewById(R.id.shareToWeChatItemTextView);
			shareToWeChatItemTextView.setText(shareToWXOptionString);
			if (position == SHARETOWECHATMOMENTINDEX) {
				ImageView shareToWeChatItemImageView = (ImageView) view.findViewById(R.id.shareToWeChatItemImageView);
				shareToWeChatItemImageView.setImageResource(R.drawable.icon_weixin_m);
			} else {
				ImageView shareToWeChatItemImageView = (ImageView) view.findViewById(R.id.shareToWeChatItemImageView);
				shareToWeChatItemImageView.setImageResource(R.drawable.icon_weixin);
			}
			return view;
		}
	}
}
