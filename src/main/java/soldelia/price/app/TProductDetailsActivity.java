/*
 * Adds the product layer on top of TMerchantProductDetailsActivity. setProduct records the
 * product, shiftToProductDetails inflates or shows the layer, and populateProductDetails binds the
 * fields and buttons and starts the quotation fetch. Two runnables on the TUtil thread pool post a
 * what code to productDetailsHandler, which closes wait dialog 100 and refreshes the list or shows
 * a message. isBookmarkPending tells triggerLoggedInCall which action a login was for. Static
 * helpers keep the category structure and its timestamps in the price preferences.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.base.dto.TCheckConfig;
import soldelia.price.base.dto.TConfig;
import soldelia.price.base.dto.TListQuotation;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.dto.TStatus;
import soldelia.price.base.dto.TZone;
import soldelia.price.base.dto.ZoneGsonWrapper;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TUtil;

/**
 * The product layer of the old tab screens (view stack level 2): the product's picture, name and
 * latest price, its quotations from the merchants (a tap opens the inherited quotation details,
 * level 3), and the product's actions: reviews, rating, the nearby-merchant map, reporting a price
 * and bookmarking (both for members only; a login asked for here carries on with the action).
 */
public class TProductDetailsActivity extends TMerchantProductDetailsActivity {

	/**
	 * Set only through setProduct. The runnables read it on the pool thread at the moment they
	 * run.
	 */
	private TProduct currentProduct;
	/**
	 * Replaced rather than changed in place, and the adapter reads this field directly. Every
	 * reassignment must therefore be followed by notifyDataSetChanged.
	 */
	private ArrayList<TQuotation> productQuotations = new ArrayList<TQuotation>();
	private FrameLayout productDetails;
	private ListView productDetailsQuotationListView;
	private ProductQuotationAdapter productQuotationAdapter;
	/**
	 * True only while a login started by the bookmark button is pending; the report button clears
	 * it.
	 */
	private boolean isBookmarkPending = false;

	/**
	 * Posts what 8 with the product's quotations, or -8 when they cannot be fetched.
	 */
	private Runnable productQuotationRunnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			try {
				// Reads currentProduct when it runs. populateProductDetails queues it only when
				// isProductNull is false.
				TListQuotation listQuotation = new TPriceService(TProductDetailsActivity.this).getQuotation(currentProduct.getProductId(), "", "1", "");
				msg.what = 8;
				// A null reply or a null list becomes an empty list, so case 8 always receives a
				// non-null list to cast.
				msg.obj = (listQuotation == null || listQuotation.getQuotation() == null) ? new ArrayList<TQuotation>() : listQuotation.getQuotation();
			} catch (Exception e) {
				TUtil.printException(e);
				msg.what = -8;
			}
			productDetailsHandler.sendMessage(msg);
		}
	};

	/**
	 * Posts what 9 with the bookmark reply's status, or -9 when it cannot be sent.
	 */
	private Runnable bookmarkRunnable = new Runnable() {
		public void run() {
			Message msg = new Message();
			try {
				msg.what = 9;
				// An exception from this call lands in the catch, which overwrites what with -9.
				msg.obj = new TPriceService(TProductDetailsActivity.this).addFavoriteProduct(currentProduct.getProductId());
			} catch (Exception e) {
				TUtil.printException(e);
				msg.what = -9;
			}
			productDetailsHandler.sendMessage(msg);
		}
	};

	private Handler productDetailsHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every reply closes wait dialog 100, which both the quotation fetch and the bookmark
			// show before they start.
			closeWaitDialog(100);
			switch (msg.what) {
			case 8:
				// The new list is swapped in and the adapter notified, since getView reads
				// productQuotations on each call.
				productQuotations = (ArrayList<TQuotation>) msg.obj;
				productQuotationAdapter.notifyDataSetChanged();
				break;
			case 9:
				TStatus status = (TStatus) msg.obj;
				// Only a status type of "success", in any case, counts as added. Any other reply
				// shows the server's message, and a null reply shows networkproblem.
				if (status != null && "success".equalsIgnoreCase(status.getType()))
					displayInformationMessage(getString(R.string.bookmarkAdded));
				else
					displayInformationMessage(status == null ? getString(R.string.networkproblem) : TUtil.Null2Str(status.getMessage()));
				break;
			// The failure codes -8 and -9 both land here.
			default:
				displayInformationMessage(getString(R.string.networkproblem));
				break;
			}
		}
	};

	@Override
	protected void setProduct(TProduct product) {
		currentProduct = product;
		// Keeps its own reference to the product and still passes it to the base class.
		super.setProduct(product);
	}

	protected boolean isProductNull() {
		// A product with no id counts as no product, for example the empty TProduct that
		// populateProductDetails substitutes for null.
		return currentProduct == null || TUtil.Null2Str(currentProduct.getProductId()).length() <= 0;
	}

	protected boolean isProductDetailsLayoutInflated() {
		return productDetails != null;
	}

	/**
	 * Inflates the product layer on the first call; later calls show it again.
	 */
	protected void shiftToProductDetails() {
		if (productDetails == null) {
			// A ViewStub can be inflated only once. After that it is gone from the layout, so a
			// non-null productDetails marks the inflate as done.
			productDetails = (FrameLayout) ((ViewStub) findViewById(R.id.productDetailsViewStub)).inflate();
			// Keeps taps from reaching the layers behind the product.
			productDetails.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			// Looked up after the inflate because these views live inside the stub's layout.
			productDetailsQuotationListView = (ListView) findViewById(R.id.productDetailsQuotationListView);
			productDetailsQuotationListView.setEmptyView(findViewById(R.id.productDetailsQuotationEmptyTextView));
			productQuotationAdapter = new ProductQuotationAdapter();
			productDetailsQuotationListView.setAdapter(productQuotationAdapter);
			productDetailsQuotationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TUtil.googleStatLogging(TProductDetailsActivity.this, "product/quotes");
					// The quotation layer gets this product's list and the tapped index. The
					// header suffix reads, for example, "( 2 / 5 )" for the second of five
					// quotations.
					setQuotations(productQuotations);
					setCurrentProductQuotationIndex(position);
					setMerchantId(productQuotations.get(position).getMerchantId());
					setHeaderOptionalSuffix("( " + (position + 1) + " / " + productQuotations.size() + " )");
					setHeader(getString(R.string.quotationDetails));
					shiftToMerchantProductDetails();
					setMerchantProductDetailsNavigationRequired(true);
					populateMerchantProductDetails();
					setViewStack(3);
				}
			});
		}
		productDetails.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the product layer with the current product and fetches its quotations.
	 */
	protected void populateProductDetails() {
		// A null product is replaced by an empty TProduct so the bindings below show blanks.
		// isProductNull then skips the fetch at the end.
		final TProduct product = currentProduct == null ? new TProduct() : currentProduct;
		final String productName = TUtil.Null2Str(product.getBrand()) + " " + TUtil.Null2Str(product.getModel());
		AsyncImageView productDetailsAsyncImageView = (AsyncImageView) findViewById(R.id.productDetailsAsyncImageView);
		productDetailsAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
		productDetailsAsyncImageView.setImageCachePrefix("p");
		// An empty image URL is passed as null rather than as an empty string.
		productDetailsAsyncImageView.setUrl(TUtil.Null2Str(product.getImageUrl()).length() > 0 ? product.getImageUrl() : null);
		productDetailsAsyncImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TProductDetailsActivity.this, TInAppImageActivity.class);
				intent.putExtra("urlThumb".toUpperCase(), product.getImageUrl());
				// The enlarged image falls back to the thumbnail URL when image2 is empty.
				intent.putExtra("urlEnlarged".toUpperCase(), TUtil.Null2Str(product.getImage2Url()).length() > 0 ? product.getImage2Url() : product.getImageUrl());
				intent.putExtra("productName".toUpperCase(), productName);
				startActivity(intent);
				overridePendingTransition(R.anim.fadin, R.anim.fadout);
			}
		});
		((TextView) findViewById(R.id.productDetailsNameTextView)).setText(productName);
		TextView productDetailsPriceTextView = (TextView) findViewById(R.id.productDetailsPriceTextView);
		productDetailsPriceTextView.setText(TUtil.Null2Str(product.getLastPriceDisplay()));
		// A last price type of "w", in any case, gets the water icon; every other value, null
		// included, gets the hong icon.
		productDetailsPriceTextView.setCompoundDrawablesWithIntrinsicBounds(
				"w".equalsIgnoreCase(product.getLastPriceType()) ? R.drawable.product_icon_water : R.drawable.product_icon_hong, 0, 0, 0);

		((Button) findViewById(R.id.productDetailsReviewsButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startProductActivity(TReviewsActivity.class);
			}
		});
		((Button) findViewById(R.id.productDetailsRatingButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startProductActivity(TRatingActivity.class);
			}
		});
		((Button) findViewById(R.id.productDetailsMapButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TProductDetailsActivity.this, TNearbyMerchantMapActivity.class);
				// The map gets the quotations loaded so far, which is still the empty list if the
				// fetch has not returned.
				intent.putExtra("currentProduct".toUpperCase(), currentProduct);
				intent.putExtra("quotations".toUpperCase(), productQuotations);
				startActivity(intent);
				overridePendingTransition(R.anim.fadin, R.anim.fadout);
			}
		});
		((Button) findViewById(R.id.productDetailsReportPriceButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the flag makes a login started from here continue with the price report
				// in triggerLoggedInCall.
				isBookmarkPending = false;
				if (TUtil.isLogin)
					reportProductPrice();
				else
					showLoginDialog();
			}
		});
		((Button) findViewById(R.id.productDetailsBookmarkButton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set only when no member is logged in, so the next successful login bookmarks the
				// product.
				isBookmarkPending = !TUtil.isLogin;
				if (TUtil.isLogin) {
					showDialog(100);
					TUtil.threadPoolExecute(bookmarkRunnable);
				} else {
					showLoginDialog();
				}
			}
		});

		// The previous product's quotations are cleared at once so they do not show while the
		// fetch runs. The adapter must already exist, so shiftToProductDetails has to run before
		// this method.
		productQuotations = new ArrayList<TQuotation>();
		productQuotationAdapter.notifyDataSetChanged();
		if (!isProductNull()) {
			showDialog(100);
			TUtil.threadPoolExecute(productQuotationRunnable);
		}
	}

	private void startProductActivity(Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("currentProduct".toUpperCase(), currentProduct);
		startActivity(intent);
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
	}

	/**
	 * Opens the price report form for the current product.
	 */
	protected void reportProductPrice() {
		// Returns without opening anything when the product has no id.
		if (isProductNull())
			return;
		Intent intent = new Intent(this, TReportProductPriceActivity.class);
		intent.putExtra("productId".toUpperCase(), currentProduct.getProductId());
		intent.putExtra("productName".toUpperCase(), TUtil.Null2Str(currentProduct.getBrand()) + " " + TUtil.Null2Str(currentProduct.getModel()));
		startActivity(intent);
		overridePendingTransition(R.anim.fadin, R.anim.fadout);
	}

	/**
	 * After a login asked for by the bookmark button the product is bookmarked; otherwise the
	 * login was for reporting the current product's price.
	 */
	@Override
	protected void triggerLoggedInCall() {
		// The flag is cleared before the bookmark starts, so a later login goes back to the price
		// report.
		if (isBookmarkPending) {
			isBookmarkPending = false;
			showDialog(100);
			TUtil.threadPoolExecute(bookmarkRunnable);
		} else {
			reportProductPrice();
		}
	}

	/**
	 * Leaving level 2 hides the product layer.
	 */
	@Override
	public void onBackPressed() {
		// The product layer is hidden only when leaving level 2; the base class then handles the
		// stack.
		if (getViewStack() == 2 && productDetails != null)
			productDetails.setVisibility(View.GONE);
		super.onBackPressed();
	}

	/**
	 * The time the category structure last changed on the server (the "category" entry of the
	 * config check), fetched once a process; "" when it cannot be had. Runs on a pool thread.
	 */
	protected static String getCategoryConfigCurrentTime(Activity activity) {
		// Cached in a static field for the process. A failed fetch leaves it null, so the next
		// call tries again. If several config entries are named category, the last one wins.
		if (categoryConfigCurrentTime == null) {
			try {
				TCheckConfig checkConfig = new TPriceService(activity).getCurrentConfig();
				if (checkConfig != null && checkConfig.getConfig() != null) {
					for (TConfig config : checkConfig.getConfig()) {
						if ("category".equalsIgnoreCase(config.getName()))
							categoryConfigCurrentTime = TUtil.Null2Str(config.getLastmod());
					}
				}
			} catch (Exception e) {
				TUtil.printException(e);
			}
		}
		return TUtil.Null2Str(categoryConfigCurrentTime);
	}

	private static String categoryConfigCurrentTime;

	protected static String getCategoryConfigLastSavedTime(Activity activity) {
		// Stored in the price preferences under categoryConfigLastSavedTime and written by
		// setCategoryConfigLastSavedTime.
		return TUtil.getPriceString(activity, "categoryConfigLastSavedTime");
	}

	protected static void setCategoryConfigLastSavedTime(Activity activity, String time) {
		TUtil.setPriceString(activity, "categoryConfigLastSavedTime", time);
	}

	/**
	 * The category structure is kept as JSON in the price preferences between runs.
	 */
	protected static void setCategoryStructure(Activity activity, ArrayList<TZone> zones) {
		// The list is wrapped in ZoneGsonWrapper before serialising, and getCategoryStructure
		// unwraps the same shape.
		TUtil.setPriceString(activity, "categoryStructure", new Gson().toJson(new ZoneGsonWrapper(zones)));
	}

	protected static ArrayList<TZone> getCategoryStructure(Activity activity) {
		try {
			// A missing value gives a null wrapper and malformed JSON ends in the catch. Either
			// way an empty list is returned.
			ZoneGsonWrapper wrapper = new Gson().fromJson(TUtil.getPriceString(activity, "categoryStructure"), ZoneGsonWrapper.class);
			if (wrapper != null && wrapper.getZoneList() != null)
				return wrapper.getZoneList();
		} catch (Exception e) {
			TUtil.printException(e);
		}
		return new ArrayList<TZone>();
	}

	protected static boolean isCategoryStructureEmpty(Activity activity) {
		// Parses the whole stored JSON just to test whether it is empty.
		return getCategoryStructure(activity).isEmpty();
	}

	private class ProductQuotationAdapter extends BaseAdapter {
		public int getCount() {
			// A null list counts as empty. getItem and getView assume the position lies within the
			// list.
			return productQuotations == null ? 0 : productQuotations.size();
		}

		public Object getItem(int position) {
			return productQuotations.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through convertView, and every field is set again, so no text from
			// an earlier quotation stays behind.
			View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.tproductquotationitem, null);
			TQuotation quotation = productQuotations.get(position);
			((TextView) view.findViewById(R.id.quotationMerchantNameTextView)).setText(quotation.getMerchantName());
			((TextView) view.findViewById(R.id.quotationHongPriceTextView)).setText(TUtil.Null2Str(quotation.getHongPriceDisplay()));
			((TextView) view.findViewById(R.id.quotationWaterPriceTextView)).setText(TUtil.Null2Str(quotation.getWaterPriceDisplay()));
			((TextView) view.findViewById(R.id.quotationLastUpdateTextView)).setText(TUtil.Null2Str(quotation.getLastUpdateDateDisplay()));
			return view;
		}
	}
}
