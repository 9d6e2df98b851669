/*
 * Shows one merchant's products as a paged list that can be filtered by category, product type and
 * brand/model text, and sorted; tapping a product opens its quotation details. Background
 * runnables run through TUtil.threadPoolExecute, call TPriceService and post a Message to
 * _handler. Its what code chooses how the result updates the shared fields (products,
 * totalProducts, currentProductPage, the category lists, availableOptions) on the UI thread.
 * shiftToProductList has to run first: it resets the criteria, starts the category fetch and, on
 * the first call only, inflates the list and the slide-in filter panel and wires their listeners.
 * Each criteria change resets currentProductPage to 1, shows wait dialog 100 and reruns
 * merchantProductRunnable, while ProductAdapter pages forward by incrementing the page.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.base.dto.TCategory;
import soldelia.price.base.dto.TCategoryGroup;
import soldelia.price.base.dto.TListMerchantProduct;
import soldelia.price.base.dto.TMerchantProduct;
import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TQuotation;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

import org.miscwidgets.widget.Panel;

public class TMerchantProductActivity extends
		TMerchantProductDetailsActivity {

	/** Merchant Products related variables. */

	private ProductAdapter productAdapter;
	/**
	 * Attached as the list's empty view after each page load or first-page failure, so it appears
	 * only when no rows remain.
	 */
	private TextView emptyProductTextView;
	private ListView productListView;
	/**
	 * Price id of the last tapped product; the quotation request sends it, and case 20 uses it to
	 * pick the matching quotation.
	 */
	private String currentPriceId = "";
	private String currentProductId = "";
	/**
	 * Total product count reported by the server (msg.arg2); ProductAdapter compares list
	 * positions against it to decide whether more pages exist.
	 */
	private int totalProducts = 0;
	/**
	 * Index into availableOptions, kept as a string because it is sent as-is to getShopProducts;
	 * "0" is the default sort.
	 */
	private String sortBy = "0";
	/**
	 * Page number (1-based) sent to the server; the handler treats a value of 1 or less as a fresh
	 * list and anything higher as an append.
	 */
	private int currentProductPage = 1;

	/**
	 * Sort option names from the "merchant_product" option group; an option's index is the value
	 * stored in sortBy.
	 */
	private ArrayList<String> availableOptions = new ArrayList<String>();

	/**
	 * Fetches one page with the current criteria and posts what 6, with the product list in obj
	 * and the total in arg2, or posts what -11 with the network-problem text if anything throws; a
	 * null response or null list becomes an empty list with total 0.
	 */
	protected Runnable merchantProductRunnable = new Runnable() {
		public void run() {
			try {
				TListMerchantProduct listProduct = (new TPriceService(
						TMerchantProductActivity.this)).getShopProducts(
						getMerchantId(), categoryId, productType, query,
						sortBy, String.valueOf(currentProductPage));
				Message _msg = new Message();
				if ((listProduct != null) && (listProduct.getMerchantProduct() != null)) {
					_msg.obj = listProduct.getMerchantProduct();
					try {
						// An unparseable total is logged and treated as 0, so the adapter will see
						// no further pages.
						_msg.arg2 = Integer.parseInt(listProduct.getTotal());
					} catch (Exception e) {
						TUtil.printException(e);
						_msg.arg2 = 0;
					}
				} else {
					_msg.obj = new ArrayList<TMerchantProduct>();
					_msg.arg2 = 0;
				}
				// arg1 is the scroll position the handler restores after appending; if the list
				// has not been built yet it stays 0.
				if (productListView != null) {
					// Offset by one for the advertisement header view
					_msg.arg1 = productListView.getFirstVisiblePosition() + 1;
				}
				_msg.what = 6;
				_handler.sendMessage(_msg);
			} catch (Exception e) {
				TUtil.printException(e);
				Message _msg = new Message();
				_msg.obj = getString(R.string.networkproblem);
				_msg.what = -11;
				_handler.sendMessage(_msg);
			}
		}
	};

	/**
	 * Fetches the merchant's category groups and posts them as what 10, where the handler flattens
	 * them for the category dialog.
	 */
	private Runnable merchantFilterRunnable = new Runnable() {
		public void run() {
			try {
				Message _msg = new Message();
				_msg.what = 10;
				_msg.obj = (new TPriceService(TMerchantProductActivity.this))
						.getMerchantFilter(getMerchantId());
				_handler.sendMessage(_msg);
			} catch (Exception e) {
				Message _msg = new Message();
				_msg.what = -1;
			}
		}
	};

	/**
	 * Fetches the sorting option groups and posts them as what 13, which rebuilds
	 * availableOptions.
	 */
	protected Runnable merchantProductSortRunnable = new Runnable() {
		public void run() {
			try {
				Message _msg = new Message();
				_msg.what = 13;
				_msg.obj = (new TPriceService(TMerchantProductActivity.this))
						.getProductSortingList();
				_handler.sendMessage(_msg);
			} catch (Exception e) {
				TUtil.printException(e);
				Message _msg = new Message();
				_msg.what = -1;
			}
		}
	};

	/**
	 * Requests quotations for the tapped product and posts the list as what 20; on failure it
	 * posts what -1 with no text, so the error dialog falls back to the network-problem string.
	 */
	private Runnable merchantProductQuotationRunnable = new Runnable() {
		public void run() {
			try {
				Message _msg = new Message();
				_msg.what = 20;

				ArrayList<TQuotation> quotations = (new TPriceService(
						TMerchantProductActivity.this)).getQuotation(currentProductId,
						"", "1", currentPriceId)
						.getQuotation();

				_msg.obj = quotations;
				_handler.sendMessage(_msg);
			} catch (Exception e) {
				TUtil.printException(e);
				Message _msg = new Message();
				_msg.what = -1;
				_handler.sendMessage(_msg);
			}
		}
	};

	/**
	 * Created without a Looper argument while the activity is being constructed, so it binds to
	 * the main thread and every handleMessage below may touch views.
	 */
	private Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Every result, success or error, first closes wait dialog 100, which each caller
			// shows before queuing its runnable.
			closeWaitDialog(100);

			// Negative what codes are errors: a one-button, non-cancelable dialog shows obj as
			// text or the generic network message.
			if ((msg == null) || (msg.what < 0)) {
				String errmsg = (String) msg.obj;
				if (errmsg == null) {
					errmsg = getResources().getString(
							R.string.networkproblem);
				}
				final TMerchantProductActivity activity = TMerchantProductActivity.this;
				final Dialog alertDialog = new Dialog(
						TMerchantProductActivity.this,
						R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				View dialogScreenLayout = getLayoutInflater().inflate(
						R.layout.dialogtext, null);
				TextView tv = (TextView) dialogScreenLayout
						.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				Button btn = (Button) dialogScreenLayout
						.findViewById(R.id.dialogOkButton);
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				// The shared dialog layout also has a cancel button; it is hidden so that OK is
				// the only way out.
				btn = (Button) dialogScreenLayout
						.findViewById(R.id.dialogCancelButton);
				btn.setVisibility(View.GONE);
				int measuredDialogScreenWidth = TUtil
						.getMeasuredDialogScreenWidth(TMerchantProductActivity.this);
				alertDialog.setContentView(dialogScreenLayout,
						new LinearLayout.LayoutParams(
								measuredDialogScreenWidth,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				alertDialog.show();

				switch (msg.what) {
				// Failed product load: on the first page the list is emptied and the empty view is
				// shown; on a later page the page counter steps back, so loading page 3 and
				// failing leaves it at 2 and the next increment asks for page 3 again.
				case -11: {
					if (currentProductPage <= 1) {
						if (products != null) {
							products.clear();
						}
						callAdapterNotifyDataSetChanged();
						setViewStack(1);
						productListView.setEmptyView(emptyProductTextView);
						currentProductPage = 1;
					} else {
						currentProductPage--;
					}
				}
					break;
				}
			} else {
				ArrayList<TQuotation> quotations;
				switch (msg.what) {
				// Flattens the groups into one list for the category dialog. The first group
				// contributes only a heading. Each later group contributes a heading (with an
				// empty category id) followed by its categories. Positions in this list are what
				// categoryPosition indexes. The list is rebuilt on each call.
				case 10: {
					if (msg.obj != null) {
						merchantCategoryGroupFilter = (ArrayList<TCategoryGroup>) msg.obj;
						merchantSubCategoryFilter.clear();
						if (!merchantCategoryGroupFilter.isEmpty()) {
							merchantSubCategoryFilter.add(new TCategory("", merchantCategoryGroupFilter.get(0).getTypeName(), ""));
						}
						// Example: groups [G0, G1 with c1 and c2] give [G0 heading, G1 heading,
						// c1, c2], so categoryPosition 2 selects c1.
						for (int i = 1; i < merchantCategoryGroupFilter.size(); i++) {
							merchantSubCategoryFilter.add(new TCategory("", merchantCategoryGroupFilter.get(i).getTypeName(), ""));
							merchantSubCategoryFilter.addAll(merchantCategoryGroupFilter.get(i).getCategory());
						}
					} else {
						merchantCategoryGroupFilter.clear();
						merchantSubCategoryFilter.clear();
					}
				}
					break;
				// Page result: on the first page, or when there is no list yet, a fresh list is
				// started holding only an empty placeholder item for the "more" row, and arg1 is
				// forced to 1.
				case 6: {

					if ((products == null)
							|| (currentProductPage <= 1)) {
						if (products != null) {
							products.clear();
						}
						products = new ArrayList<TMerchantProduct>();
						// Placeholder item for the "more items" row
						products.add(new TMerchantProduct());
						msg.arg1 = 1;
					}

					// A null payload resets everything to an empty list, a zero total and page 1.
					if (msg.obj == null) {
						if (products != null){
							products.clear();
						}
						products = new ArrayList<TMerchantProduct>();
						totalProducts = 0;
						currentProductPage = 1;
						msg.arg1 = 1;
					} else {
						// New items go in just before the placeholder so it stays last; once the
						// real item count reaches the total, the placeholder is dropped. With 15
						// items per page and a total of 40, the list holds 16 entries after page 1
						// and exactly 40 rows after page 3.
						products.addAll(products.size() - 1,
								(ArrayList<TMerchantProduct>) msg.obj);
						totalProducts = msg.arg2;
						if (products.size() - 1 >= totalProducts) {
							products.remove(products.size() - 1);
						}
					}
					
					callAdapterNotifyDataSetChanged();
					setViewStack(1);
					productListView.setEmptyView(emptyProductTextView);


					// On appended pages the list returns to the position captured before loading,
					// capped at the last index; on the first page it jumps to the top and replays
					// the layout animation.
					if (currentProductPage > 1) {
						productListView.setSelection(Math.min(msg.arg1,
								products.size() - 1));
					} else {
						productListView.setSelection(0);
						productListView.startLayoutAnimation();
					}

				}
					break;
				// Looks for the quotation whose price id matches the tapped product (ignoring
				// case), hands the whole list and that index to the inherited details screen,
				// switches to view stack 2, and records and saves the product in history; if
				// nothing matches, only the wait dialog closes.
				case 20: {

					quotations = (ArrayList<TQuotation>) msg.obj;

					if (quotations != null) {
						for (final TQuotation quotation : quotations) {
							if (quotation.getPriceId().equalsIgnoreCase(
									currentPriceId)) {
								setHeader(getString(R.string.quotationDetails));
								setQuotations(quotations);
								setCurrentProductQuotationIndex(quotations
										.indexOf(quotation));
								setHeaderActionVisible(false);
								shiftToMerchantProductDetails();
								setMerchantProductDetailsNavigationRequired(false);
								populateMerchantProductDetails();
								setViewStack(2);


								TUtil.addProductHistory(TMerchantProductActivity.this, quotation.getProductId());
								TUtil.savedHistory2Disk(TMerchantProductActivity.this);
								// This break leaves only the for loop, so at most the first match
								// is shown.
								break;
							}
						}
					}

				}
					break;
				// Replaces availableOptions with the option names of the first group named
				// "merchant_product"; if no group matches, the sort list ends up empty.
				case 13: {
					availableOptions = new ArrayList<String>();
					ArrayList<TOptionGroup> optionGroups = (ArrayList<TOptionGroup>) msg.obj;
					for (TOptionGroup optionGroup : optionGroups) {
						if ("merchant_product".equalsIgnoreCase(optionGroup
								.getGroupName())) {
							for (TOption option : optionGroup.getOption()) {
								availableOptions.add(option.getOptionName());
							}
							if (sortArrayAdapter != null) {
								sortArrayAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
					break;
				}
			}
			
		}

	};

	/** Advanced Searching Filter Criteria. */
	private LinearLayout.LayoutParams panelOpenLayoutParams;
	/**
	 * Layout for the panel handle, built once, whose top margin equals the advertisement height so
	 * the handle sits below the ad header.
	 */
	private LinearLayout.LayoutParams panelClosedLayoutParams;
	private Panel searchAndSortFilterCriteriaRightPanel;
	private ListView searchCriteriaFilterListView;
	/**
	 * Kept in a field so the handle's click listener can detach it while the panel is closed and
	 * reattach it when it opens.
	 */
	private AdapterView.OnItemClickListener searchCriteriaFilterOnItemClickListener;
	private EditText brandAndModelQueryEditText;
	private ArrayAdapter<String> sortArrayAdapter;

	/**
	 * Shared empty list that setProducts uses in place of null.
	 */
	private ArrayList<TMerchantProduct> emptyProducts = new ArrayList<TMerchantProduct>();

	/**
	 * Backing list for ProductAdapter; while more pages remain, its last element is a placeholder
	 * shown as the "more items" row.
	 */
	private ArrayList<TMerchantProduct> products = new ArrayList<TMerchantProduct>();
	private FrameLayout productList;
	// Category Data
	private ArrayList<TCategoryGroup> merchantCategoryGroupFilter = new ArrayList<TCategoryGroup>();
	/**
	 * Flattened headings and categories shown in the category dialog; categoryPosition indexes it.
	 */
	private ArrayList<TCategory> merchantSubCategoryFilter = new ArrayList<TCategory>();
	// Filter Data
	private MerchantFilterAdapter merchantFilterAdapter;
	private ArrayAdapter<String> merchantProductTypeArrayAdapter;
	private String categoryId = "";
	/**
	 * Index in merchantSubCategoryFilter of the chosen category; 0 means no category filter.
	 */
	private int categoryPosition = 0;

	/**
	 * Chosen product-type row: 0 all, 1 for type "h", 2 for type "w"; it also indexes
	 * productTypeArray and decides which price ProductAdapter hides.
	 */
	private int productPosition = 0;
	private String[] productTypeArray;

	private MerchantCategoryFilterAdapter merchantCategoryFilterAdapter;
	/**
	 * Product-type code sent to the server: "", "h" or "w", matching productPosition 0, 1 or 2.
	 */
	private String productType = "";
	private String query = "";
	/**
	 * Advertisement view used as the product list's header; created lazily by
	 * refreshMerchantProductAdvertisement.
	 */
	private TAdvertisementComponent merchantProductAdvertisementHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The ad is refreshed only when the product list (view stack 1) is the visible screen.
		if (getViewStack() == 1) {
			refreshMerchantProductAdvertisement();
		}
		super.onResume();
	}

	/**
	 * Left empty, so logging in triggers no extra call on this screen.
	 */
	@Override
	protected void triggerLoggedInCall() {
	}

	/**
	 * Enters the product list: refreshes the ad, starts the category fetch, resets all criteria
	 * and, on the first call only, builds the list, filter panel and sort label.
	 */
	protected void shiftToProductList() {

		// Must come before the one-time setup, because that setup adds this same ad component as
		// the list header and it must already exist.
		refreshMerchantProductAdvertisement();

		// The category request depends only on the merchant id, so it can start before the fields
		// below are reset.
		TUtil.threadPoolExecute(merchantFilterRunnable);

		categoryId = "";
		productType = "";
		query = "";
		sortBy = "0";
		currentProductPage = 1;
		categoryPosition = 0;
		productPosition = 0;

		displayMerchantDetailsButton();

		// The ViewStub can be inflated only once, so all view lookups and listener wiring are
		// guarded by productList being null; later calls reuse them.
		if (productList == null) {
			productList = (FrameLayout) ((ViewStub) findViewById(R.id.productListViewStub))
					.inflate();
			
			productListView = (ListView) findViewById(R.id.productListView);
			if (productListView != null)
			{
				// The header is added only if none is present, and before setAdapter, which older
				// Android versions require for ListView headers.
				if (productListView.getHeaderViewsCount() <= 0)
				{
					productListView
					.addHeaderView(merchantProductAdvertisementHolder);
				}
			}
			
			if (productAdapter == null) {
				productAdapter = new ProductAdapter();
			}
			productListView.setAdapter(productAdapter);
			productListView
					.setLayoutAnimation(TUtil.getListLayoutAnimation());
			emptyProductTextView = (TextView) findViewById(R.id.emptyProductTextView);

			searchAndSortFilterCriteriaRightPanel = (Panel) findViewById(R.id.searchAndSortFilterCriteriaRightPanel);

			// Measuring with -2 (WRAP_CONTENT) gives the handle's width before layout. The panel
			// width is then screen minus a quarter of the screen plus the handle, e.g. 480 − 120 +
			// 40 = 400 pixels.
			searchAndSortFilterCriteriaRightPanel.getHandle().measure(-2, -2);

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					TUtil
							.getMeasuredScreenWidth(TMerchantProductActivity.this)
							- TUtil
									.getMeasuredOneQuarterScreenWidth(TMerchantProductActivity.this)
							+ searchAndSortFilterCriteriaRightPanel.getHandle()
									.getMeasuredWidth(),
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			searchAndSortFilterCriteriaRightPanel.setLayoutParams(lp);

			// Close Panel Handler
			if (panelClosedLayoutParams == null) {
				panelClosedLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				panelClosedLayoutParams.setMargins(
						0,
						TUtil.getMeasuredAdvertisementScreenHeight(TMerchantProductActivity.this),
						0, 0);
			}
			searchAndSortFilterCriteriaRightPanel.getHandle()
					.setLayoutParams(panelClosedLayoutParams);
			// The handle background switches between "show" and "back" images to match the panel
			// state.
			searchAndSortFilterCriteriaRightPanel
					.setOnPanelListener(new Panel.OnPanelListener() {
						public void onPanelClosed(Panel panel) {
							((Panel) panel)
									.getHandle()
									.setBackgroundResource(
											R.drawable.floating_panel_btn_show);
						}

						public void onPanelOpened(Panel panel) {
							((Panel) panel)
									.getHandle()
									.setBackgroundResource(
											R.drawable.floating_panel_btn_show_back);
						}
					});
			(searchAndSortFilterCriteriaRightPanel
					.findViewById(R.id.searchCriteriaFilterRootLinearLayout))
					.setVisibility(View.VISIBLE);
			searchCriteriaFilterListView = (ListView) findViewById(R.id.searchCriteriaFilterListView);
			if (merchantFilterAdapter == null) {
				merchantFilterAdapter = new MerchantFilterAdapter();
			}
			searchCriteriaFilterListView.setAdapter(merchantFilterAdapter);

			((TextView) findViewById(R.id.clearSearchCriteriaTextView))
					.setOnClickListener(new View.OnClickListener() {
						// Resets all criteria, but reloads only if the category, type, query or
						// sort actually changed; for example, with only sortBy at "2" it becomes
						// "0" and one reload runs. The page and row positions are reset either
						// way.
						public void onClick(View v) {
							boolean needToRefresh = false;
							if (categoryId!= null && categoryId.length() > 0) {
								categoryId= "";
								needToRefresh = true;
							}
							if (productType!=null && productType.length() > 0) {
								productType= "";
								needToRefresh = true;
							}
							if (query!=null && query.length() > 0) {
								query = "";
								needToRefresh = true;
							}
							currentProductPage = 1;
							categoryPosition = 0;
							productPosition = 0;
							if (!sortBy
									.equalsIgnoreCase("0")) {
								sortBy = "0";
								needToRefresh = true;
							}
							if (merchantFilterAdapter != null) {
								merchantFilterAdapter.notifyDataSetChanged();
							}
							if (needToRefresh) {
								callGoogleAnalyticStatLogging();
								showDialog(100);
								TUtil.threadPoolExecute(merchantProductRunnable);
							}
						}
					});

			// Handles the three rows of the filter panel: 0 opens the category list, 1 the
			// product-type list, 2 the brand/model text input; each runs in its own cancelable
			// dialog.
			searchCriteriaFilterOnItemClickListener = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent1, View view1,
						int position1, long id1) {
					final Dialog searchCriteriaDialog = new Dialog(
							TMerchantProductActivity.this,
							R.style.TransparentDialog);
					searchCriteriaDialog.setCanceledOnTouchOutside(true);
					searchCriteriaDialog.setCancelable(true);
					searchCriteriaDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					View view2 = getLayoutInflater().inflate(
							R.layout.criteriadialog, null);
					ListView criteriaDialogListView = (ListView) view2
							.findViewById(R.id.criteriaDialogListView);

					switch (position1) {
					case 0: {
						if (merchantCategoryFilterAdapter == null) {
							merchantCategoryFilterAdapter = new MerchantCategoryFilterAdapter();
						}
						criteriaDialogListView
								.setAdapter(merchantCategoryFilterAdapter);
						criteriaDialogListView
								.setSelection(categoryPosition);
						criteriaDialogListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										// Row 0 is the "all categories" heading; choosing it
										// reloads only if a category was set.
										if (position == 0) {
											if (categoryId
													.length() > 0) {
												categoryId = "";
												categoryPosition = 0;
												currentProductPage = 1;
												callGoogleAnalyticStatLogging();
												showDialog(100);
												TUtil
														.threadPoolExecute(merchantProductRunnable);
												merchantFilterAdapter
														.notifyDataSetChanged();
											}
										} else {
											// Other rows reload only for an entry with a non-empty
											// id that differs from the current one; headings
											// (empty id) and the current category just close the
											// dialog.
											TCategory categoryGroup = merchantSubCategoryFilter
													.get(position);
											if (categoryGroup
													.getCategoryId()
													.length() > 0
													&& !categoryId
															.equalsIgnoreCase(categoryGroup
																	.getCategoryId())) {
												categoryId = categoryGroup
														.getCategoryId();
												categoryPosition = position;

												currentProductPage = 1;
												callGoogleAnalyticStatLogging();
												showDialog(100);
												TUtil
														.threadPoolExecute(merchantProductRunnable);
												merchantFilterAdapter
														.notifyDataSetChanged();
											}
										}
										searchCriteriaDialog.dismiss();
									}
								});
						if (merchantCategoryFilterAdapter == null) {
							merchantCategoryFilterAdapter = new MerchantCategoryFilterAdapter();
						}
						merchantCategoryFilterAdapter.notifyDataSetChanged();
						break;
					}
					case 1: {
						criteriaDialogListView
								.setAdapter(merchantProductTypeArrayAdapter);
						criteriaDialogListView
								.setSelection(productPosition);
						criteriaDialogListView
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Rows 0, 1 and 2 map to type codes "", "h" and "w", and
										// each reloads only on a change;
										// merchantProductTypeArrayAdapter was built in the
										// MerchantFilterAdapter constructor, which
										// shiftToProductList runs before this listener exists.
										switch (position) {
										case 0: {
											if (!productType
													.equalsIgnoreCase("")) {
												productType = "";

												productPosition = position;
												currentProductPage = 1;
												callGoogleAnalyticStatLogging();
												showDialog(100);
												TUtil
														.threadPoolExecute(merchantProductRunnable);
												merchantFilterAdapter
														.notifyDataSetChanged();
											}
											break;
										}
										case 1: {
											if (!productType
													.equalsIgnoreCase("h")) {
												productType = "h";
												productPosition = position;
												currentProductPage = 1;
												callGoogleAnalyticStatLogging();
												showDialog(100);
												TUtil
														.threadPoolExecute(merchantProductRunnable);
												merchantFilterAdapter
														.notifyDataSetChanged();
											}
											break;
										}
										case 2: {
											if (!productType
													.equalsIgnoreCase("w")) {
												productType = "w";
												productPosition = position;
												currentProductPage = 1;
												callGoogleAnalyticStatLogging();
												showDialog(100);
												TUtil
														.threadPoolExecute(merchantProductRunnable);
												merchantFilterAdapter
														.notifyDataSetChanged();
											}
											break;
										}
										}
										searchCriteriaDialog.dismiss();
									}
								});
						merchantProductTypeArrayAdapter
								.notifyDataSetChanged();
						break;
					}
					case 2: {
						// Row 2 replaces the list layout with the brand/model input; the view2
						// that is finally shown is whichever layout the case left behind.
						view2 = getLayoutInflater().inflate(
								R.layout.brandandmodelitem, null);
						brandAndModelQueryEditText = (EditText) view2
								.findViewById(R.id.brandAndModelQueryEditText);
						brandAndModelQueryEditText.setText(query,
								TextView.BufferType.EDITABLE);
						brandAndModelQueryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								// From the keyboard action, empty text shows a toast and keeps the
								// dialog open; returning false leaves the default editor handling
								// in place.
								if (brandAndModelQueryEditText.getText().length() == 0) {
									Toast.makeText(TMerchantProductActivity.this, getResources().getString(R.string.PLEASEINPUT),Toast.LENGTH_SHORT).show();
								} else {
									queryMerchantFilterSearch();
									searchCriteriaDialog.dismiss();
								}
								return false;
							}
						});
						Button brandAndModelSubmitButton = (Button) view2
								.findViewById(R.id.brandAndModelSubmitButton);
						// The submit button skips the empty check, so submitting empty text clears
						// an existing query and reloads.
						brandAndModelSubmitButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										queryMerchantFilterSearch();
										searchCriteriaDialog.dismiss();
									}
								});
						ImageView clearAllImageView = (ImageView) view2
								.findViewById(R.id.clearAllImageView);
						clearAllImageView
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										brandAndModelQueryEditText
												.setText("");
									}
								});
						break;
					}
					}
					searchCriteriaDialog.setContentView(view2);
					searchCriteriaDialog.show();

				}
			};
			searchCriteriaFilterListView
					.setOnItemClickListener(searchCriteriaFilterOnItemClickListener);

			// Toggles the panel with animation, then attaches the row listener only while the
			// panel is open so rows cannot be tapped while it is closed.
			searchAndSortFilterCriteriaRightPanel.getHandle()
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							if (searchAndSortFilterCriteriaRightPanel != null) {
								if (searchAndSortFilterCriteriaRightPanel
										.isOpen()) {
									searchAndSortFilterCriteriaRightPanel
											.setOpen(false, true);
								} else {
									searchAndSortFilterCriteriaRightPanel
											.setOpen(true, true);
								}
							}
							if (searchAndSortFilterCriteriaRightPanel.isOpen()) {
								if (merchantFilterAdapter != null) {
									merchantFilterAdapter
											.notifyDataSetChanged();
								}
								searchCriteriaFilterListView
										.setOnItemClickListener(searchCriteriaFilterOnItemClickListener);
							} else {
								searchCriteriaFilterListView
										.setOnItemClickListener(null);
							}
						}
					});

			// sortBy is parsed to pick the label; a negative or unparseable value means 0, and an
			// index past the options (e.g. "3" with two options) falls back to the first option's
			// name.
			int sortByInt = 0;
			try {
				sortByInt = Integer.valueOf(sortBy);
				if (sortByInt < 0) {
					sortByInt = 0;
				}
			} catch (Exception e) {
				TUtil.printException(e);
			}
			final String sortCriteriaString = new StringBuilder(getString(R.string.sortCriteria)).append(": ").toString();
			final TextView sortCriteriaTextView = (TextView) findViewById(R.id.sortCriteriaTextView);

			if (availableOptions != null) {
				if (availableOptions.size() > sortByInt) {
					sortCriteriaTextView
							.setText(new StringBuilder(sortCriteriaString)
									.append(availableOptions.get(sortByInt))
									.toString());
				} else if (availableOptions.size() > 0) {
					sortCriteriaTextView
							.setText(new StringBuilder(sortCriteriaString)
									.append(availableOptions.get(0))
									.toString());
				} else {
					sortCriteriaTextView.setText(sortCriteriaString);
				}
			} else {
				sortCriteriaTextView.setText(sortCriteriaString);
			}

			sortCriteriaTextView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Dialog sortCriteriaDialog = new Dialog(
							TMerchantProductActivity.this,
							R.style.TransparentDialog);
					sortCriteriaDialog.setCanceledOnTouchOutside(true);
					sortCriteriaDialog.setCancelable(true);
					sortCriteriaDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					View view2 = getLayoutInflater().inflate(R.layout.criteriadialog, null);
					ListView criteriaDialogListView = (ListView) view2
							.findViewById(R.id.criteriaDialogListView);
					// A new adapter over availableOptions is built each time the dialog opens, so
					// it shows the list as it is at that moment.
					sortArrayAdapter = new ArrayAdapter<String>(TMerchantProductActivity.this, R.layout.criteriaitemitem, availableOptions);
					criteriaDialogListView.setAdapter(sortArrayAdapter);
					criteriaDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

											// Rows compare as strings with sortBy; choosing the
											// current sort only shows a toast. A new choice
											// relabels the field, closes the panel without
											// animation, resets to page 1 and reloads.
											if (!sortBy.equalsIgnoreCase(String.valueOf(position))) {
												sortBy = String.valueOf(position);
												sortCriteriaDialog.dismiss();
												if ((availableOptions != null) && (availableOptions.size() > position)) {
													sortCriteriaTextView.setText(new StringBuilder(sortCriteriaString).append(availableOptions.get(position)).toString());
												} else {
													sortCriteriaTextView.setText(sortCriteriaString);
												}
												if (searchAndSortFilterCriteriaRightPanel != null) {
													searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
												}
												callGoogleAnalyticStatLogging();
												showDialog(100);
												currentProductPage = 1;
												TUtil.threadPoolExecute(merchantProductRunnable);
											} else {
												Toast.makeText(TMerchantProductActivity.this, getString(R.string.alreadySortedThisWay), Toast.LENGTH_SHORT).show();
											}
										}
									});
					sortArrayAdapter.notifyDataSetChanged();
					sortCriteriaDialog.setContentView(view2);
					sortCriteriaDialog.show();
				}
			});
		}

		// Every call closes the panel without animation before the list is shown.
		if (searchAndSortFilterCriteriaRightPanel != null) {
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		}

		productList.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads only when the typed text differs from the current query, ignoring case, so changing
	 * "ABC" to "abc" triggers no request.
	 */
	private void queryMerchantFilterSearch() {
		String brandAndModelQuery = brandAndModelQueryEditText
				.getText().toString();
		if (!query.equalsIgnoreCase(brandAndModelQuery)) {
			query = brandAndModelQuery;
			currentProductPage = 1;
			callGoogleAnalyticStatLogging();
			showDialog(100);
			TUtil.threadPoolExecute(merchantProductRunnable);
		}
	}

	/**
	 * Adapter for the three fixed panel rows (category, product type, brand/model). Its
	 * constructor also builds productTypeArray and the type dialog's adapter, which row 1 of the
	 * filter panel depends on.
	 */
	private class MerchantFilterAdapter extends BaseAdapter {

		public MerchantFilterAdapter() {
			super();
			productTypeArray = new String[] {
					getString(R.string.allProductType),
					getString(R.string.hongProductType),
					getString(R.string.waterProductType) };
			merchantProductTypeArrayAdapter = new ArrayAdapter<String>(
					TMerchantProductActivity.this,
					R.layout.criteriaitemitem, productTypeArray);
			merchantProductTypeArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		}

		public int getCount() {
			return 3;
		}

		/**
		 * Returns a different kind of object per row: the category list, the type adapter or the
		 * query string.
		 */
		public Object getItem(int position) {
			Object object = null;
			switch (position) {
			case 0:
				object = merchantSubCategoryFilter;
				break;
			case 1:
				object = merchantProductTypeArrayAdapter;
				break;
			case 2:
				object = query;
				break;
			}
			return object;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Row 0 shows the name at categoryPosition only while that index is inside the current
		 * category list; otherwise the content text stays as it was.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.criteriaitem, null);
			}
			switch (position) {
			case 0: {
				((TextView) view
						.findViewById(R.id.criteriaItemNameTextView))
						.setText(getString(R.string.categoryFilterField));
				if ((merchantSubCategoryFilter != null)
						&& (categoryPosition < merchantSubCategoryFilter
								.size())) {
					((TextView) view
							.findViewById(R.id.criteriaItemContentTextView))
							.setText(merchantSubCategoryFilter.get(
									categoryPosition).getCategoryName());
				}
				break;
			}
			case 1: {
				((TextView) view
						.findViewById(R.id.criteriaItemNameTextView))
						.setText(getString(R.string.productTypeFilterField));
				((TextView) view
						.findViewById(R.id.criteriaItemContentTextView))
						.setText(productTypeArray[productPosition]);
				break;
			}
			case 2: {
				((TextView) view
						.findViewById(R.id.criteriaItemNameTextView))
						.setText(getString(R.string.brandAndModelFilterField));
				((TextView) view
						.findViewById(R.id.criteriaItemContentTextView))
						.setText(query);
				break;
			}
			}
			return view;
		}
	}

	/**
	 * Adapter for the category dialog over merchantSubCategoryFilter; a null list counts as empty.
	 */
	private class MerchantCategoryFilterAdapter extends BaseAdapter {

		public int getCount() {
			return (merchantSubCategoryFilter == null) ? 0 : merchantSubCategoryFilter.size();
		}

		public Object getItem(int position) {
			return (merchantSubCategoryFilter == null) ? new TCategory() : merchantSubCategoryFilter.get(position);
		}

		public long getItemId(int itemId) {
			return itemId;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every row instead of reusing convertView, so heading and
			// category styling never carry over between rows. Heading rows are made clickable,
			// which makes them take the touch, so the dialog's item-click listener fires only for
			// non-clickable category rows.
			View view = (TextView) getLayoutInflater().inflate(R.layout.merchantfiltersubcategory, null);
			TCategory categoryGroup;
			categoryGroup = merchantSubCategoryFilter.get(position);
			((TextView) view).setText(categoryGroup.getCategoryName());
			// Entries without a category id (except the first) are group headings
			if ((categoryGroup.getCategoryId().length() > 0) || (position == 0)) {
				((TextView) view).setGravity(Gravity.CENTER);
				((TextView) view).setBackgroundResource(R.color.white);
				((TextView) view).setTextColor(getResources().getColor(R.color.black));
				((TextView) view).setTextSize(14);
				((TextView) view).setClickable(false);
			} else {
				((TextView) view).setGravity(Gravity.LEFT);
				((TextView) view).setBackgroundResource(R.color.subtitleBackground);
				((TextView) view).setTextColor(getResources().getColor(R.color.greentext));
				((TextView) view).setTextSize(12);
				((TextView) view).setClickable(true);
			}
			return view;
		}
	}

	/**
	 * Replaces the backing list; null becomes the shared emptyProducts list, so the adapter gets a
	 * list rather than null from this path.
	 */
	protected void setProducts(ArrayList<TMerchantProduct> productList) {
		if (productList == null) {
			this.products = TMerchantProductActivity.this.emptyProducts;
		} else {
			this.products = productList;
		}
	}

	/**
	 * Product rows from products; while more pages remain, the last position is the shared "more
	 * items" view instead of a product row.
	 */
	private class ProductAdapter extends BaseAdapter {

		/**
		 * Single "more items" view reused as the last row; tapping it asks for the next page.
		 */
		private TextView nextPage;

		private class ViewHolder {
			AsyncImageView productAsyncImageView;
			TextView productNameTextView;
			TextView productLastUpdateHongPriceTextView;
			TextView productLastUpdateWaterPriceTextView;
			TextView productLastUpdateDateTextView;
		}

		public ProductAdapter() {
			super();
			nextPage = (TextView) getLayoutInflater().inflate(R.layout.moreitemsinlistview, null);
			nextPage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					currentProductPage++;
					callGoogleAnalyticStatLogging();
					showDialog(100);
					TUtil.threadPoolExecute(merchantProductRunnable);
				}
			});
		}

		public int getCount() {
			return (products == null) ? 0 : products.size();
		}

		/**
		 * Out-of-range positions or a null list return a new, empty TProduct instead of throwing.
		 */
		public Object getItem(int position) {
			return (products == null || position >= products.size() || position < 0) ? new TProduct() : products.get(position);
		}

		public long getItemId(int itemId) {
			return itemId;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Load the next page automatically when nearing the end of the list
			if ((position + 2 >= products.size())
					&& (!(position + 1 == totalProducts)
							&& ((((position + 2) % 15 == 1) ? (position + 2 < totalProducts) : (position + 2 != totalProducts))) && (currentProductPage * 15 < products.size()))) {
					// Example: with 15 items plus the placeholder (size 16), a total of 40 and
					// page 1, binding position 14 passes every check (16 ≥ 16, 15 ≠ 40, 16 % 15 ==
					// 1 and 16 < 40, 15 < 16), so page 2 is requested while the list is drawn.
					currentProductPage++;
					TUtil.printMessage("Current Page: " + currentProductPage);
					callGoogleAnalyticStatLogging();
					showDialog(100);
					TUtil.threadPoolExecute(merchantProductRunnable);
			}

			// Return the "more items" view
			if ((position == products.size() - 1)
					&& (position + 1 < totalProducts)) {
				// The placeholder appears as the "more" view only while the loaded rows are still
				// fewer than the total.
				return nextPage;
			}

			View view = convertView;
			ViewHolder viewHolder;

			// nextPage can come back as convertView because this method returns it, but it has no
			// ViewHolder tag, so a fresh product row is inflated instead.
			if ((view == null) || (view.equals(nextPage))) {
	
				view = getLayoutInflater().inflate(R.layout.productitemnoreportprice, null);

				viewHolder = new ViewHolder();
				viewHolder.productAsyncImageView = (AsyncImageView) view.findViewById(R.id.productAsyncImageView);
				// The image is a square one quarter of the screen wide.
				viewHolder.productAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(
						TUtil.getMeasuredOneQuarterScreenWidth(TMerchantProductActivity.this),
						TUtil.getMeasuredOneQuarterScreenWidth(TMerchantProductActivity.this)));
				viewHolder.productAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
				viewHolder.productNameTextView = (TextView) view.findViewById(R.id.productNameTextView);
				viewHolder.productLastUpdateDateTextView = (TextView) view.findViewById(R.id.productLastUpdateDateTextView);
				viewHolder.productLastUpdateHongPriceTextView = (TextView) view.findViewById(R.id.productLastUpdateHongPriceTextView);
				viewHolder.productLastUpdateWaterPriceTextView = (TextView) view.findViewById(R.id.productLastUpdateWaterPriceTextView);

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final TMerchantProduct currentProduct = products.get(position);

			// Load product image
			String imageURL = TUtil.parseToOptimalProductImageUrl(TMerchantProductActivity.this, currentProduct.getImageUrl());
			// An empty or missing URL clears any URL left on a recycled row.
			if ((imageURL != null) && (imageURL.length() > 0)) {
				viewHolder.productAsyncImageView.setImageCachePrefix("p");
				viewHolder.productAsyncImageView.setUrl(imageURL);
			} else {
				viewHolder.productAsyncImageView.setUrl(null);
			}

			viewHolder.productNameTextView.setText(new StringBuilder(currentProduct.getBrand()).append(" ").append(currentProduct.getModel()).toString());
			
				viewHolder.productLastUpdateDateTextView.setText(currentProduct.getLastUpdateDateDisplay());
				String hongPriceDisplay = currentProduct.getHongPriceDisplay();
				// When filtering by type "w" (productPosition 2) the "hong" price is hidden, and
				// for type "h" (position 1) the water price is hidden; each is also hidden when
				// its display text is empty.
				if ((productPosition == 2) || (hongPriceDisplay == null) || (hongPriceDisplay.length() <= 0)) {
					viewHolder.productLastUpdateHongPriceTextView.setVisibility(View.GONE);
				} else {
					viewHolder.productLastUpdateHongPriceTextView.setText(currentProduct.getHongPriceDisplay());
					viewHolder.productLastUpdateHongPriceTextView.setVisibility(View.VISIBLE);
				}
				String waterPriceDisplay = currentProduct.getWaterPriceDisplay();
				if ((productPosition == 1) || (waterPriceDisplay == null) || (waterPriceDisplay.length() <= 0)) {
					viewHolder.productLastUpdateWaterPriceTextView.setVisibility(View.GONE);
				} else {
					viewHolder.productLastUpdateWaterPriceTextView.setText(currentProduct.getWaterPriceDisplay());
					viewHolder.productLastUpdateWaterPriceTextView.setTextColor(getResources().getColor(R.color.darkblue));
					viewHolder.productLastUpdateWaterPriceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.product_icon_water, 0, 0, 0);
					viewHolder.productLastUpdateWaterPriceTextView.setVisibility(View.VISIBLE);
				}

			// A tap stores the product on the parent and remembers its ids, then fetches
			// quotations; the handler's case 20 opens the details screen.
			view.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					TMerchantProductActivity.this.setProduct(currentProduct);
					currentPriceId = currentProduct.getPriceId();
					currentProductId = currentProduct.getProductId();
					showDialog(100);
					TUtil.threadPoolExecute(merchantProductQuotationRunnable);

				}
			});

			return view;
		}

	}

	@Override
	protected void onPause() {

		// The filter panel is closed without animation whenever the activity pauses.
		if (searchAndSortFilterCriteriaRightPanel != null) {
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		}

		super.onPause();
	}

	@Override
	public void onBackPressed() {

		if ((getViewStack() <= 2)
				&& (searchAndSortFilterCriteriaRightPanel != null)) {
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		}
		// Going back from details (view stack 2) returns to the list, so the ad is refreshed
		// first.
		if (getViewStack() == 2) {
			refreshMerchantProductAdvertisement();
		}
		// Leaving the list (view stack 1 or lower) hides it, empties products and resets the page
		// before the parent handles back navigation.
		if (getViewStack() <= 1) {
			if (productList != null) {
				productList.setVisibility(View.GONE);
				productListView.setEmptyView(null);
			}
			if (products != null) {
				products.clear();
			}
			if (productAdapter != null) {
				productAdapter.notifyDataSetChanged();
			}
			currentProductPage = 1;
			setHeaderActionVisible(false);
		}
		super.onBackPressed();
	}

	/**
	 * Creates the ad component on first use; the same instance becomes the list header, so this
	 * must run before shiftToProductList's one-time setup.
	 */
	private void refreshMerchantProductAdvertisement() {
		if (merchantProductAdvertisementHolder == null) {
			this.merchantProductAdvertisementHolder = new TAdvertisementComponent(TMerchantProductActivity.this);
		}
		merchantProductAdvertisementHolder.refreshAdvertisementComponent();
	}

	/**
	 * Logs a "merchant/products" page view through TUtil; it is called before each product reload.
	 */
	private void callGoogleAnalyticStatLogging() {
		TUtil.googleStatLogging(TMerchantProductActivity.this,
				"merchant/products");
	}

	/**
	 * Null-guarded because the adapter exists only after shiftToProductList's first call, while
	 * the handler may call this earlier.
	 */
	protected void callAdapterNotifyDataSetChanged() {
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
	}

}
