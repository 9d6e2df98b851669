/*
 * Displays a paged product list for three tabs (category browsing, keyword search, and personal
 * history or bookmarks), with a sliding right-hand panel for brand and filter criteria, a sort
 * picker and a delete mode for marking rows. Requests run on a thread pool through
 * productListRunnable, productFilterRunnable and productSortRunnable, which post their results as
 * messages to _handler on the UI thread; each list fetch is preceded by showDialog(100), and the
 * handler closes that dialog first. The handler merges each page into the shared products list,
 * which ends in a placeholder row that ProductAdapter draws as a "more items" footer while rows
 * remain. shiftToProductList must run before the list, panel and criteria views are used, since it
 * inflates and finds them.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

import soldelia.price.base.dto.TBrand;
import soldelia.price.base.dto.TFilter;
import soldelia.price.base.dto.TFilterGroup;
import soldelia.price.base.dto.TListFavouriteProduct;
import soldelia.price.base.dto.TListHistoryProduct;
import soldelia.price.base.dto.TListProduct;
import soldelia.price.base.dto.TListProductFilter;
import soldelia.price.base.dto.TListSearchProduct;
import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

import org.miscwidgets.widget.Panel;

/**
 * Builds on the product-details screen: row taps hand a product to the inherited setProduct and
 * shiftToProductDetails, and getViewStack/setViewStack track whether the list (1) or the details
 * (2) are showing.
 */
public class TProductActivity extends TProductDetailsActivity{
	
	//Product List View
    private FrameLayout 					productList;
    private ListView 						productListView;
    private ProductAdapter					productAdapter;
    private Panel							productListDeletePanel;
    /**
     * Id of the checked tab radio button, read when the list view is first inflated; -1 until
     * then, which matches no case in the runnable's switch.
     */
    private int 							currentTabId = -1;
    /**
     * Total count reported for the current query; the paging logic compares row positions against
     * it, and -1 marks a filter change whose results are still loading.
     */
    private int 							totalProducts = 0;
    /**
     * criteria is the search text, brandName the chosen brand's display name or empty for all
     * brands, filter a comma-terminated list of filter ids such as "12,34,", and sortBy the
     * position of the chosen sort option as a string, "0" by default.
     */
    private String							criteria="", brandName="", filter="", sortBy="0";
    /**
     * Row in the brand list chosen in the criteria dialog; 0 stands for no brand restriction.
     */
    private int								brandIndex=0;
	/**
	 * One-based page number sent to the service; incremented before a fetch and stepped back by
	 * the handler when a later page fails.
	 */
	private int								currentProductPage=1;
	private String							categoryId="";
	private int								categoryPosition=0;
	private TAdvertisementComponent			productListAdvertisementHolder;
	protected String						adKeyword;
	private TextView						emptyProductTextView;
	/**
	 * Exposed through the getter and setter below; onBackPressed clears products on leaving the
	 * list only while this is true.
	 */
	private boolean							productListRequiresRefresh=true;
	/**
	 * Sort option labels for the current tab; the position held in sortBy indexes into this list.
	 */
	private ArrayList<String>				availableOptions = new ArrayList<String>();
	private ArrayAdapter<String>			sortArrayAdapter;
	private boolean							isHistory=true;
	/**
	 * Shared empty list assigned by setProducts when it is given null.
	 */
	private ArrayList<TProduct>				emptyProducts = new ArrayList<TProduct>();
	/**
	 * Rows backing ProductAdapter; after a load that may have more pages, the last element is a
	 * placeholder TProduct that the adapter shows as the next-page footer.
	 */
	private ArrayList<TProduct>				products = new ArrayList<TProduct>();
	
    //Product Delete Items
    private HashMap<String, String>				deleteProductIndeces;
    
    //Search And Sort Panel
	private Panel							searchAndSortFilterCriteriaRightPanel;
	private ListView						searchCriteriaFilterListView;
	private AdapterView.OnItemClickListener	searchCriteriaFilterOnItemClickListener;
	/**
	 * Layout params for the panel handle and content; the closed params push them below the
	 * advertisement by its height.
	 */
	private LinearLayout.LayoutParams		panelClosedLayoutParams;
	private LinearLayout.LayoutParams		panelOpenLayoutParams;
	private SearchingAndSortingCriteriaListAdapter	searchingAndSortingCriteriaListAdapter = new SearchingAndSortingCriteriaListAdapter();
	/**
	 * One item adapter per criteria row, indexed like criteriaKeyIndex; created lazily and reused
	 * across filter reloads.
	 */
	private ArrayList<SearchingAndSortingCriteriaItemAdapter>	searchingAndSortingCriteriaAdapters = new ArrayList<SearchingAndSortingCriteriaItemAdapter>();
	/**
	 * Criteria group names in display order and original case; index 0 is the brand group whenever
	 * filter data arrived.
	 */
	private ArrayList<String>				criteriaKeyIndex = new ArrayList<String>();
	/**
	 * Criteria values keyed by the upper-cased group name: a list of TBrand for the brand group, a
	 * list of TFilter for every other group.
	 */
	private HashMap<String, ArrayList>		criteriaMap = new HashMap<String, ArrayList>();
	/**
	 * Selected row per filter group, keyed by the original-case name from criteriaKeyIndex; a
	 * missing key means row 0. The brand choice lives in brandIndex instead.
	 */
	private HashMap<String, Integer>		currentCriteriaSelectionMap = new HashMap<String, Integer>();
	
	
	//Runnables
	protected Runnable productListRunnable = new Runnable (){
    	
    	// Runs on a pool thread: fetches the current page for the active tab and posts it as
    	// message 6, with the product list in obj, the total in arg2 and the first visible list
    	// position plus one in arg1; any exception posts -11 instead, which the handler treats as
    	// a failed page.
    	public void run (){
			try {
				Message msg = new Message ();
				msg.what	= 6;
				
				switch(currentTabId){
				case R.id.categoryRadioButton:
					// The trailing comma of filter is cut before sending, so "12,34," goes out as
					// "12,34"; an empty filter is passed unchanged.
					TListProduct listProduct = new TPriceService(TProductActivity.this).getProductList(categoryId, brandName, 
							filter.length()<=0?filter:filter.substring(0,filter.length()-1), sortBy, String.valueOf(currentProductPage));
					if ( listProduct != null && listProduct.getProduct() != null ){
						msg.obj = listProduct.getProduct();
						try{
							// A missing or non-numeric total falls back to 0, which makes the
							// handler drop the placeholder and treat the list as complete.
							msg.arg2 = Integer.parseInt(listProduct.getTotal());
						}catch(Exception e){
							TUtil.printException(e);
							msg.arg2 = 0;
						}
					}else{
						msg.obj = new ArrayList<TProduct>();
						msg.arg2 = 0;
					}
					break;
				case R.id.searchRadioButton:
					TListSearchProduct stListSearchProduct = new TPriceService(TProductActivity.this).searchProduct(
							categoryId, criteria, String.valueOf(currentProductPage), sortBy);
					if ( stListSearchProduct != null && stListSearchProduct.getProduct() != null ) {
						msg.obj = stListSearchProduct.getProduct();
						try{
							msg.arg2 = Integer.parseInt(stListSearchProduct.getTotal());
						}catch(Exception e){
							TUtil.printException(e);
							msg.arg2 = 0;
						}
					}else{
						msg.obj = new ArrayList<TProduct>();
						msg.arg2 = 0;
					}
					break;
				case R.id.personalHistoryRadioButton:
					// The personal tab serves either browsing history or bookmarks, as chosen by
					// setCriteria(boolean).
					if (isHistory){
						// With no stored history, no request is made and an empty page is posted.
						if (TUtil.isProductHistoryEmpty(TProductActivity.this)){
							msg.obj = new ArrayList<TProduct>();
							msg.arg2 = 0;
							break;
						}
						TListHistoryProduct listHistoryProduct = new TPriceService(TProductActivity.this).getHistoryList(
							TUtil.getProductHistory(TProductActivity.this), String.valueOf(currentProductPage));
						if ( listHistoryProduct != null && listHistoryProduct.getProduct() != null ) {
							msg.obj = listHistoryProduct.getProduct();
							try{
								// History totals come from the locally stored history size rather
								// than from the response.
								msg.arg2 = TUtil.getProductHistorySize(TProductActivity.this);
							}catch(Exception e){
								TUtil.printException(e);
								msg.arg2 = 0;
							}
						}else{
							msg.obj = new ArrayList<TProduct>();
							msg.arg2 = 0;
						}
					}else{
						TListFavouriteProduct listFavProduct = new TPriceService(TProductActivity.this)
							.getBookmarkProducts(String.valueOf(currentProductPage));
						if ( listFavProduct != null && listFavProduct.getProduct() != null ) {
							msg.obj = listFavProduct.getProduct();
							try{
								msg.arg2 = Integer.parseInt(listFavProduct.getTotal());
							}catch(Exception e){
								TUtil.printException(e);
								msg.arg2 = 0;
							}
						}else{
							msg.obj = new ArrayList<TProduct>();
							msg.arg2 = 0;
						}
					}
					break;
				}
				
				// Captured so the handler can restore the scroll position after appending a later
				// page; arg1 stays 0 when the list view does not exist yet.
				if ( productListView != null )
					msg.arg1 = productListView.getFirstVisiblePosition()+1;
				
				_handler.sendMessage( msg );
			}catch( Exception e ) {
				TUtil.printException(e);
				
				Message msg = new Message ();
				// -11 is the one error code that makes the handler roll back the paging state.
				msg.what	= -11;
				_handler.sendMessage( msg );
			}
    	}
    };
    

	protected Runnable productFilterRunnable = new Runnable() {

		// Loads the brand and filter groups for the current category and posts them as message 12;
		// failures post -1, which only shows the error dialog.
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 12;
				msg.obj = new TPriceService(TProductActivity.this).getProductFilter(categoryId);
				_handler.sendMessage(msg);

			} catch (Exception e) {
				TUtil.printException(e);
				Message msg = new Message();
				msg.what = -1;
				_handler.sendMessage(msg);
			}

		}

	};
	
	protected Runnable productSortRunnable = new Runnable() {
		
		// Loads the sort option groups for all tabs and posts them as message 13; failures post
		// -1.
		public void run() {
			try {
				Message msg = new Message();
				msg.what = 13;
				msg.obj = new TPriceService(TProductActivity.this).getProductSortingList();
				_handler.sendMessage(msg);

			} catch (Exception e) {
				TUtil.printException(e);
				Message msg = new Message();
				msg.what = -1;
				_handler.sendMessage(msg);
			}

		}
	};
	
	//Handler
	private Handler _handler = new Handler() {
		// Error dialog built on first use and reused for later errors.
		private Dialog		alertDialog;
		private TextView	dialogtextView;

		// Runs on the UI thread for every message from the three runnables, first closing the wait
		// dialog that each fetch opened with showDialog(100).
		public void handleMessage(Message msg) {
			closeWaitDialog(100);
			
			// Negative codes are errors; none of the runnables put text in obj, so the
			// network-problem string is what gets shown.
			if ( msg.what < 0 ) {
				String errmsg = (String) msg.obj;
				if ( errmsg == null )
					errmsg = getResources().getString(R.string.networkproblem);
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
				
				// A dialog still showing from an earlier error is dismissed before being shown
				// again with the new text.
				if ( alertDialog != null && alertDialog.isShowing() )
					alertDialog.dismiss();
				
				if ( alertDialog == null || dialogtextView == null ) {
					alertDialog = new Dialog(TProductActivity.this, R.style.TransparentDialog);
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setCancelable(false);
					alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
					View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
					dialogtextView = (TextView) dialogScreenLayout.findViewById(R.id.dialogtextView);
					((Button) dialogScreenLayout.findViewById(R.id.dialogOkButton)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					((Button) dialogScreenLayout.findViewById(R.id.dialogCancelButton)).setVisibility(View.GONE);
					alertDialog.setContentView(dialogScreenLayout, new LinearLayout.LayoutParams(
							TUtil.getMeasuredDialogScreenWidth(TProductActivity.this), LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				
				if ( dialogtextView != null )
					dialogtextView.setText(errmsg);
				alertDialog.show();
				
				// Failed first page: empty the list and show the empty view. Failed later page:
				// step the page number back so the next scroll near the end requests the same page
				// again.
				if ( msg.what == -11 ) {
					if ( currentProductPage <= 1 ) {
						if ( products != null )
							products.clear();
						callAdapterNotifyDataSetChanged();
						setViewStack(1);
						if ( emptyProductTextView == null )
							emptyProductTextView = (TextView) findViewById(R.id.emptyProductTextView);
						productListView.setEmptyView(emptyProductTextView);
						currentProductPage = 1;
					} else {
						currentProductPage--;
					}
				}
			} else {
				switch (msg.what) {
				case 6:
					// A first page starts a fresh list holding only the placeholder, so new rows
					// are inserted before it; arg1 is forced to 1.
					if ( products == null || currentProductPage <= 1 ) {
						if ( products != null )
							products.clear();
						products = new ArrayList<TProduct>();
						products.add(new TProduct());
						msg.arg1 = 1;
					}
					
					// obj is null only when the active tab matched no case in productListRunnable;
					// the list is then left completely empty.
					if ( msg.obj == null ) {
						if ( products != null )
							products.clear();
						products = new ArrayList<TProduct>();
						totalProducts = 0;
						currentProductPage = 1;
						msg.arg1 = 1;
					} else {
						// Example: total 40, first page of 15 gives 15 rows plus the placeholder
						// (16 elements); 15 >= 40 is false, so the placeholder stays as the
						// footer. Once all 40 rows are in, 40 >= 40 removes it.
						products.addAll(products.size()-1, (ArrayList<TProduct>) msg.obj);
						totalProducts = msg.arg2;
						if ( products.size()-1 >= totalProducts )
							products.remove(products.size()-1);
					}
					
					callAdapterNotifyDataSetChanged();
					setViewStack(1);
					productListView.setEmptyView(emptyProductTextView);
					// Later pages keep the user's place: the saved first visible position plus
					// one, capped at the last row.
					if ( currentProductPage > 1 ) {
						productListView.setSelection(Math.min(msg.arg1, products.size()-1));
						break;
					}
					// First page: reset the deleted-history counter, scroll to the top and replay
					// the list animation.
					TUtil.numDeletedProductHistory = 0;
					productListView.setSelection(0);
					productListView.startLayoutAnimation();
					break;
				case 12:
					// Filter data is rebuilt from scratch on each load; keys are upper-cased in
					// criteriaMap while criteriaKeyIndex keeps the original names for display and
					// for currentCriteriaSelectionMap.
					criteriaMap.clear();
					criteriaKeyIndex.clear();
					TListProductFilter productFilter = (TListProductFilter) msg.obj;
					if ( productFilter != null ) {
						criteriaMap.put(getString(R.string.brandCriteria).toUpperCase(), productFilter.getBrand());
						criteriaKeyIndex.add(getString(R.string.brandCriteria));
					}
					if ( productFilter != null ) {
						for (TFilterGroup filterGroup : productFilter.getFilterGroup()) {
							criteriaMap.put(filterGroup.getGroupName().toUpperCase(), filterGroup.getFilter());
							criteriaKeyIndex.add(filterGroup.getGroupName());
						}
					}
					
					// Without any criteria the filter section is hidden and the panel shrinks to
					// the sort row.
					if ( searchAndSortFilterCriteriaRightPanel != null ) {
						if ( criteriaMap != null && criteriaMap.size() > 0 ) {
							searchAndSortFilterCriteriaRightPanel.findViewById(R.id.searchCriteriaFilterRootLinearLayout).setVisibility(View.VISIBLE);
						} else {
							searchAndSortFilterCriteriaRightPanel.findViewById(R.id.searchCriteriaFilterRootLinearLayout).setVisibility(View.GONE);
							resizePanelForSortOnly();
						}
					}
					
					// Adds item adapters only for criteria indices that have none yet, then binds
					// the list adapter the first time.
					createSearchingAndSortingCriteriaAdapters();
					if ( searchCriteriaFilterListView.getAdapter() == null )
						searchCriteriaFilterListView.setAdapter(searchingAndSortingCriteriaListAdapter);
					int maxCriteriaIndex = criteriaKeyIndex.size()-1;
					searchingAndSortingCriteriaListAdapter.notifyDataSetChanged();
					break;
				case 13:
					// availableOptions is replaced by a new list filled from the first option
					// group, ignoring case, named "product" on the category tab or "search" on the
					// search tab; on the personal tab the name stays empty.
					availableOptions = new ArrayList<String>();
					String currentTabName = "";
					switch (currentTabId) {
					case R.id.categoryRadioButton:
						currentTabName = "product";
						break;
					case R.id.searchRadioButton:
						currentTabName = "search";
						break;
					}
					
					for (TOptionGroup optionGroup : (ArrayList<TOptionGroup>) msg.obj) {
						if ( currentTabName.equalsIgnoreCase(optionGroup.getGroupName()) ) {
							for (TOption option : optionGroup.getOption()) {
								availableOptions.add(option.getOptionName());
							}
							if ( sortArrayAdapter != null )
								sortArrayAdapter.notifyDataSetChanged();
							break;
						}
					}
					// Updates the sort label even when no group matched.
					displayCurrentSortType();
					break;
				}
			}
		}
	};
	
	//Overriden Methods
	
	protected void onResume() {
		// Refreshes the list header advertisement when returning to the list level (stack 1).
		if ( getViewStack() == 1)
			refreshProductListAdvertisement(adKeyword);
		super.onResume();
		
	}
	
	//Methods
	protected boolean isProductListViewNull(){
		return (productListView==null);
	}
	
	protected void setProductListDeletePanel(Panel deletePanel){
		productListDeletePanel = deletePanel;
	}
	
	protected boolean isDeletePanelOpen(){
		return (productListDeletePanel!=null && productListDeletePanel.isOpen());
	}
	
	protected String getCategoryId(){
		return categoryId;
	}
	
	protected int getCategoryPosition(){
		return categoryPosition;
	}
	
	/**
	 * Category entry: sets the category and its spinner position and restarts at page 1. Each
	 * setCriteria overload resets the page so the next fetch starts a new list.
	 */
	protected void setCriteria(String id, int spinnerPos){
		categoryId = id;
		categoryPosition = spinnerPos;
		this.currentProductPage = 1;
	}
	
	/**
	 * Search entry: the search text and the category it is limited to.
	 */
	protected void setCriteria(String criteria, String categoryId){
		this.criteria = criteria;
		this.categoryId = categoryId;
		this.currentProductPage = 1;
	}
	
	/**
	 * Personal tab entry: true selects history, false selects bookmarks.
	 */
	protected void setCriteria(boolean isHistory){
		this.isHistory = isHistory;
		this.currentProductPage = 1;
	}
	
	protected boolean isSortOptionsEmpty(){
		return (availableOptions==null||availableOptions.size()<=0);
	}
	
	protected boolean getProductListRequiresRefresh() {
		return productListRequiresRefresh;		
	}

	protected void setProductListRequiresRefresh(boolean productListRequiresRefresh) {
		this.productListRequiresRefresh = productListRequiresRefresh;
	}
	
	protected HashMap<String, String> getDeleteProductIndecies(){
		// Returns a new empty map when nothing was ever marked, so callers need no null check;
		// that map is not stored in the field.
		return deleteProductIndeces==null?new HashMap<String,String>():deleteProductIndeces;
	}
	
	/**
	 * Builds a display string of brand and model for each marked row, in list order. Example: two
	 * marked rows give " A X1, B Y2," which becomes " A X1, B Y2 " once the last comma is swapped
	 * for a space.
	 */
	protected String getDeleteProductNames(){
		String productNames = "";
		if ( deleteProductIndeces != null && products != null ){
			for (TProduct product:products) {
				if (deleteProductIndeces != null && deleteProductIndeces.containsKey(product.getProductId())) {
					productNames += " "+ product.getBrand() + " " + product.getModel() + ",";
				}
			}
			productNames = productNames!=null&&productNames.length()>1?productNames.substring(0,productNames.length()-1)+" ":"";
			return productNames;
		}
		return "";
	}
	
	//Clear the HashMap
	protected void clearDeleteProductIndeces(){
		if ( deleteProductIndeces != null )
			deleteProductIndeces.clear();
	}

	/**
	 * Wires the criteria panel: the clear action and the per-criteria choice dialogs. Relies on
	 * shiftToProductList having found the panel and the criteria list view.
	 */
	protected void createSearchFilter() {
		searchAndSortFilterCriteriaRightPanel.findViewById(R.id.searchCriteriaFilterRootLinearLayout).setVisibility(View.VISIBLE);
		searchAndSortFilterCriteriaRightPanel.getContent().setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView clearSearchCriteriaTextView = (TextView) findViewById(R.id.clearSearchCriteriaTextView);
		clearSearchCriteriaTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Every selection is reset either way, but a new fetch happens only when something
				// differed from the defaults.
				boolean requiresRefresh = false;
				
				if ( brandName!=null && brandName.length()>0 ) {
					brandName = "";
					brandIndex = 0;
					requiresRefresh = true;
				}
				
				if ( sortBy.equalsIgnoreCase("0") == false ) {
					sortBy = "0";
					requiresRefresh = true;
				}
				
				// Any filter group with a non-zero selection counts as a change.
				for (int index : currentCriteriaSelectionMap.values()) {
					if ( index != 0 ) {
						requiresRefresh = true;
					}
				}
				
				filter = "";
				currentCriteriaSelectionMap.clear();
				
				if ( searchingAndSortingCriteriaListAdapter!=null ) {
					searchingAndSortingCriteriaListAdapter.notifyDataSetChanged();
				}
				
				if ( requiresRefresh ) {
					currentProductPage = 1;
					callGoogleAnalyticStatLogging();
					showDialog(100);
					TUtil.threadPoolExecute(productListRunnable);
				}
			}
		});
		
		searchCriteriaFilterOnItemClickListener = new AdapterView.OnItemClickListener () {

			// Opens a dialog listing the values of the tapped criteria row; row 0 is the brand
			// group, the rest are filter groups.
			public void onItemClick(AdapterView<?> arg0, View currentView,
					final int position, long arg3) {

				final Dialog dialog = new Dialog(TProductActivity.this, R.style.TransparentDialog);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				final View criteriaSelectionView = getLayoutInflater().inflate(R.layout.criteriadialog, null);
				final ListView listView = (ListView) criteriaSelectionView.findViewById(R.id.criteriaDialogListView);

				if ( searchingAndSortingCriteriaAdapters.get(position) != null )
					listView.setAdapter(searchingAndSortingCriteriaAdapters.get(position));
				
				// Scrolls the dialog list to the stored choice: brandIndex for brands, the
				// selection map (0 when absent) for filters.
				if ( position == 0 )
					listView.setSelection(brandIndex);
				else
					listView.setSelection(currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position))==null?0:currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position)));
				

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							// Applies a picked value and reloads from page 1, but only when the
							// dialog list's selected position differs from the stored choice.
							public void onItemClick(AdapterView<?> arg0,
									View view, int criteriaPosition,
									long arg3) {

								int currentSelection;
								view.setSelected(true);
								if ( position == 0 )
									currentSelection = brandIndex;
								else
									currentSelection = currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position))==null?0:currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position));
								
								if (listView.getSelectedItemPosition() != currentSelection) {

									if (position == 0) {
										// Row 0 of the brand list means all brands and clears the
										// brand name.
										if (criteriaPosition == 0) {
											brandName = "";
											brandIndex = 0;
										} else {
											brandName = ((TBrand) ((ArrayList) criteriaMap.get(criteriaKeyIndex.get(position).toUpperCase()))
															.get(criteriaPosition)).getDisplayName();
											brandIndex = criteriaPosition;
										}
									} else {
										
										// Row 0 of a filter group clears that group; the filter
										// string is then rebuilt from every remaining selection.
										if ( criteriaPosition == 0 ) {
											currentCriteriaSelectionMap.remove(criteriaKeyIndex.get(position));
										} else {
											currentCriteriaSelectionMap.put(criteriaKeyIndex.get(position), criteriaPosition);
										}
										
										filter = "";
										// Example: selections for two groups whose chosen filter
										// ids are 12 and 34 yield "12,34," in map iteration order;
										// values with an empty id are skipped.
										for (String criteriaName : currentCriteriaSelectionMap.keySet()) {
											int criteriaIndex = currentCriteriaSelectionMap.get(criteriaName);
											String filterId = ((TFilter) ((ArrayList) criteriaMap.get(criteriaName.toUpperCase())).get(criteriaIndex)).getFilterId();
											if ( filterId != null &&
												 filterId.length() > 0 ) {
												TUtil.printMessage("Position: " + criteriaKeyIndex.indexOf(criteriaName) + " criteriaIndex: " + criteriaIndex);
												filter += ((TFilter) ((ArrayList) criteriaMap.get(criteriaName.toUpperCase())).get(criteriaIndex)).getFilterId() + ",";
											}
										}
									}

									// Keeps only the last element while the new results load; the
									// handler replaces the whole list when page 1 arrives.
									if (products != null && 
										products.size() > 0) {

										TProduct dummy = products.get( products.size()-1 );
										products.clear();
										products.add(dummy);
									}
									// -1 marks the total as unknown until the response arrives.
									totalProducts = -1;
									currentProductPage = 1;
									callGoogleAnalyticStatLogging();
									showDialog(100);
									TUtil.threadPoolExecute(productListRunnable);

									// Refreshes the criteria panel so the row shows the newly
									// chosen value.
									BaseAdapter adapter = (BaseAdapter) searchCriteriaFilterListView.getAdapter();
									if (adapter != null)
										adapter.notifyDataSetChanged();
									dialog.dismiss();
									
								}
							}
				});

				if ( searchingAndSortingCriteriaAdapters.get(position) != null )
					searchingAndSortingCriteriaAdapters.get(position).notifyDataSetChanged();
				
				dialog.setContentView(criteriaSelectionView);
				dialog.show();
			}
		};

		// Attached now; the panel handle detaches it while the panel is closed and reattaches it
		// on open.
		searchCriteriaFilterListView.setOnItemClickListener(searchCriteriaFilterOnItemClickListener);
	}
	
	/**
	 * Grows the adapter list to match the criteria count without rebuilding existing adapters,
	 * which look up their data by index on each call. Example: 2 adapters and 4 criteria add
	 * adapters 2 and 3, and those indices also get an initial selection of 0.
	 */
	private void createSearchingAndSortingCriteriaAdapters(){
		
		int numAdapters = searchingAndSortingCriteriaAdapters.size();
		int numCriteria = criteriaMap.size();
		
		for ( int i=numAdapters; i<numCriteria; i++ ) {
			searchingAndSortingCriteriaAdapters.add(new SearchingAndSortingCriteriaItemAdapter( i ));
			if ( i>1 ) {
				currentCriteriaSelectionMap.put(criteriaKeyIndex.get(i), 0);
			}
		}
	}
	
	/**
	 * Shows the product list, inflating its view stub and wiring the list, header advertisement,
	 * criteria panel and sort picker only the first time; later calls just reset the page, refresh
	 * the advertisement, close the panel and make the list visible.
	 */
	protected void shiftToProductList() {
		refreshProductListAdvertisement(adKeyword);
		currentProductPage = 1;
		if ( productList == null  ) {
			ViewStub	productListViewStub = (ViewStub) findViewById(R.id.productListViewStub);
			productList = (FrameLayout)productListViewStub.inflate();
			
			productListView	= (ListView) findViewById(R.id.productListView);

			// The advertisement is added as a header before setAdapter, and only once.
			if ( productListView != null &&
				 productListView.getHeaderViewsCount() <= 0 ) {
				productListView.addHeaderView(productListAdvertisementHolder);
			}
			
			if ( productAdapter == null ) {
				productAdapter = new ProductAdapter();
			}
			
			productListView.setAdapter(productAdapter);
			productListView.setLayoutAnimation(TUtil.getListLayoutAnimation());

			emptyProductTextView	= (TextView) findViewById(R.id.emptyProductTextView);

			searchAndSortFilterCriteriaRightPanel = (Panel) findViewById(R.id.searchAndSortFilterCriteriaRightPanel);
			searchAndSortFilterCriteriaRightPanel.getHandle().measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Panel width is the screen width minus a quarter of it plus the handle width.
			// Example: a 480 px screen, 120 px quarter and 40 px handle give 400 px.
			FrameLayout.LayoutParams panelLayoutParams = new FrameLayout.LayoutParams(
					TUtil.getMeasuredScreenWidth(this)-TUtil.getMeasuredOneQuarterScreenWidth(this)+searchAndSortFilterCriteriaRightPanel.getHandle().getMeasuredWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			panelLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			searchAndSortFilterCriteriaRightPanel.setLayoutParams(panelLayoutParams);
			
			// The closed handle sits below the advertisement by the advertisement height.
			if ( panelClosedLayoutParams == null ) {
				panelClosedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				panelClosedLayoutParams.setMargins(0, TUtil.getMeasuredAdvertisementScreenHeight(this), 0, 0);
			}
			searchAndSortFilterCriteriaRightPanel.getHandle().setLayoutParams(panelClosedLayoutParams);
			searchAndSortFilterCriteriaRightPanel.setOnPanelListener(
					new Panel.OnPanelListener() {
						public void onPanelClosed(Panel panel) {
							panel.getHandle().setBackgroundResource(R.drawable.floating_panel_btn_show);
						}
						public void onPanelOpened(Panel panel) {
							panel.getHandle().setBackgroundResource(R.drawable.floating_panel_btn_show_back);
						}});
			searchCriteriaFilterListView = (ListView) findViewById(R.id.searchCriteriaFilterListView);
			// Toggles the panel with animation, and lets the criteria list take taps only while
			// the panel is open.
			searchAndSortFilterCriteriaRightPanel.getHandle().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if ( searchAndSortFilterCriteriaRightPanel != null ) {
						if ( searchAndSortFilterCriteriaRightPanel.isOpen() ) 
							searchAndSortFilterCriteriaRightPanel.setOpen(false, true);
						else
							searchAndSortFilterCriteriaRightPanel.setOpen(true, true);
					}
					
					if ( searchAndSortFilterCriteriaRightPanel.isOpen() ) {
						searchCriteriaFilterListView.setOnItemClickListener(searchCriteriaFilterOnItemClickListener);
					} else {
						searchCriteriaFilterListView.setOnItemClickListener(null);
					}
				}
			});
			// The tab is read here once; later calls reuse the wiring built for this tab.
			currentTabId = ((RadioGroup) findViewById(R.id.mainRadioGroup)).getCheckedRadioButtonId();
			// History and bookmarks get no sorting or filtering, so the panel is hidden; search
			// starts with the sort row only.
			if ( currentTabId == R.id.personalHistoryRadioButton ) {
				searchAndSortFilterCriteriaRightPanel.setVisibility(View.GONE);
			} else {
				if ( currentTabId == R.id.searchRadioButton ) {
					resizePanelForSortOnly();
				}else if ( panelClosedLayoutParams != null ){ 
					searchAndSortFilterCriteriaRightPanel.getContent().setLayoutParams(panelClosedLayoutParams);
				}
				displayCurrentSortType();
				final TextView sortCriteriaTextView = (TextView) findViewById(R.id.sortCriteriaTextView);
				sortCriteriaTextView.setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								final Dialog dialog = new Dialog(TProductActivity.this, R.style.TransparentDialog);
								dialog.setCanceledOnTouchOutside(true);
								dialog.setCancelable(true);
								dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
								View criteriaSelectionView = getLayoutInflater().inflate(R.layout.criteriadialog, null);
								ListView listView = (ListView) criteriaSelectionView.findViewById(R.id.criteriaDialogListView);
								
								// A new adapter over availableOptions is made each time the dialog
								// opens and kept in sortArrayAdapter so the handler can refresh
								// it.
								sortArrayAdapter = new ArrayAdapter<String>(TProductActivity.this, R.layout.criteriaitemitem, availableOptions);
								listView.setAdapter(sortArrayAdapter);
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener () {

									public void onItemClick(AdapterView<?> arg0, View arg1, int criteriaPosition, long arg3) {
										// The chosen position becomes sortBy; picking the current
										// sort only shows a toast. A new sort closes the panel and
										// reloads page 1.
										if ( sortBy.equalsIgnoreCase( String.valueOf(criteriaPosition) ) == false ) {
											sortBy = String.valueOf(criteriaPosition);
											currentProductPage = 1;
											dialog.dismiss();
											String sortCriteriaString = getString(R.string.sortCriteria)+": ";
											if ( availableOptions != null &&
												 availableOptions.size() > criteriaPosition ) {
												sortCriteriaTextView.setText(sortCriteriaString+availableOptions.get(criteriaPosition));
											} else {
												sortCriteriaTextView.setText(sortCriteriaString);
											}
											if ( searchAndSortFilterCriteriaRightPanel != null ) 
												searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
											callGoogleAnalyticStatLogging();
											showDialog(100);
											TUtil.threadPoolExecute(productListRunnable);
										} else {
											Toast.makeText(TProductActivity.this, getString(R.string.alreadySortedThisWay), Toast.LENGTH_SHORT).show();
										}
									}});
								sortArrayAdapter.notifyDataSetChanged();
								dialog.setContentView(criteriaSelectionView);
								dialog.show();
							}
						});
			}
		}
		
		if ( searchAndSortFilterCriteriaRightPanel != null )
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		
		productList.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shrinks the panel content and sort row to the handle height plus half the fading-edge image
	 * height, offset below the advertisement. Example: a 60 px handle and 20 px edge give 70 px.
	 */
	private void resizePanelForSortOnly(){
		searchAndSortFilterCriteriaRightPanel.getHandle().measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView panelBottomFadingEdgeImageView = (ImageView)findViewById(R.id.panelBottomFadingEdgeImageView);
		panelBottomFadingEdgeImageView.measure(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, searchAndSortFilterCriteriaRightPanel.getHandle().getMeasuredHeight()+panelBottomFadingEdgeImageView.getMeasuredHeight()/2);
		temp.setMargins(0, TUtil.getMeasuredAdvertisementScreenHeight(this), 0, 0);
		searchAndSortFilterCriteriaRightPanel.getContent().setLayoutParams(temp);
		searchAndSortFilterCriteriaRightPanel.getContent().findViewById(R.id.sortCriteriaFilterRootLinearLayout).setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, searchAndSortFilterCriteriaRightPanel.getHandle().getMeasuredHeight()+panelBottomFadingEdgeImageView.getMeasuredHeight()/2));
	}

	/**
	 * Finds the list view if it is not set yet, and scrolls to the top only when there are rows.
	 */
	protected void moveProductListToTop() {
		if ( productListView == null )
			productListView	= (ListView) findViewById(R.id.productListView);
		if ( products != null &&
			 products.size() > 0 )
			productListView.setSelection(0);
		
	}

	/**
	 * Appends to products, creating the list when it is null; the caller must refresh the adapter.
	 */
	protected void addProducts(ArrayList<TProduct> tempList) {
		if ( this.products == null )
			this.products = new ArrayList<TProduct>();
		
		this.products.addAll(tempList);
	}

	/**
	 * Replaces products; null maps to the shared emptyProducts list.
	 */
	protected void setProducts(ArrayList<TProduct> tempList) {
		
		if ( tempList == null ) {
			this.products = this.emptyProducts;
		}else{ 
			this.products = tempList;
		}
	}
	
	protected boolean isProductsEmpty() {
		return ( products == null || 
			     products.size()<=0 );
	}

	/**
	 * Joins every row's product id with commas, the placeholder row included. Example: ids 5 and 9
	 * give "5,9".
	 */
	protected String getAllProductListStr() {
		StringBuilder sb = new StringBuilder();
		if ( products != null ) {
			for ( int i=0; i<products.size(); i++ ) {
				TProduct product = products.get(i);
				
				sb.append(product.getProductId());
				sb.append(",");
			}
			
			return sb.toString().length()>1?sb.toString().substring(0,sb.toString().length()-1):sb.toString();
		}
		return "";
	}
	
	/**
	 * Joins the ids of marked rows with commas, walking from the last row to the first, so ids
	 * come out in reverse list order.
	 */
	protected String getSelectedProductsToDeleteStr() {
		StringBuilder sb = new StringBuilder();
		if ( deleteProductIndeces != null && products != null ) {
			for ( int i=products.size()-1; i>=0; i-- ) {
				TProduct product = products.get(i);
				String productId = "";
				if ( product != null )
					productId = product.getProductId();
				
				if ( deleteProductIndeces.containsKey(productId) ) {
					sb.append(productId);
					sb.append(",");
				}
			}
			
			return sb.toString().length()>1?sb.toString().substring(0,sb.toString().length()-1):sb.toString();
		}
		return "";
	}

	/**
	 * Walks backwards so removing a row never shifts rows still to be visited; each removal also
	 * lowers totalProducts by one so the paging checks stay in step.
	 */
	protected void removeSeletedProductsToDeleteFromLocalStorage() {
		if ( deleteProductIndeces != null && products != null ) {
			for ( int i=products.size()-1; i>=0; i-- ) {
				TProduct product = products.get(i);
				String productId = "";
				if ( product != null )
					productId = product.getProductId();
				
				if ( deleteProductIndeces.containsKey(productId) ) {
					if ( products.remove(product) )
						totalProducts--;
				}
			}
		}
	}
	
	/**
	 * Sets the sort label from sortBy: a negative or unparsable value means option 0, and a
	 * position past the end of availableOptions falls back to the first option, or to the bare
	 * prefix when there are none.
	 */
	private void displayCurrentSortType(){
		int sortByInt=0;
		try{
			sortByInt = Integer.valueOf(sortBy);
			if ( sortByInt < 0 )
				sortByInt = 0;
		}catch(Exception e){
			TUtil.printException(e);
		}
		String sortCriteriaString = getString(R.string.sortCriteria)+": ";
		TextView sortCriteriaTextView = (TextView) findViewById(R.id.sortCriteriaTextView);
		if ( availableOptions != null ) {
			if ( availableOptions.size() > sortByInt ){
				sortCriteriaTextView.setText(sortCriteriaString+availableOptions.get(sortByInt));
			} else if ( availableOptions.size() > 0 ) {
				sortCriteriaTextView.setText(sortCriteriaString+availableOptions.get(0));
			} else {
				sortCriteriaTextView.setText(sortCriteriaString);
			}
		}else{ 
			sortCriteriaTextView.setText(sortCriteriaString);
		}
	}
	
	protected void refreshProductListAdvertisement(){
		refreshProductListAdvertisement("");
	}
	
	/**
	 * Creates the header advertisement on first use; shiftToProductList needs it to exist before
	 * adding it as the list header.
	 */
	protected void refreshProductListAdvertisement(String keyword){
		if ( productListAdvertisementHolder == null )
			productListAdvertisementHolder = new TAdvertisementComponent(this);
		
		productListAdvertisementHolder.refreshAdvertisementComponent(keyword);
	}

	//Private Methods
	private void callGoogleAnalyticStatLogging(){
		// Logs a page view for the current tab. On the category tab the path is built from the
		// first row's zone, type and category ids, using an empty TProduct when the list is empty
		// or starts with null.
		String statDescription = "";
		switch(currentTabId){
		case R.id.categoryRadioButton:
			TProduct currentProduct;
			if ( products != null &&
				 products.size()>0 &&
				 products.get(0) != null )
				currentProduct = products.get(0);
			else
				currentProduct = new TProduct();
			
			statDescription="zone/"+
					TUtil.Null2Str(currentProduct.getZoneId())+"/group/"+
					TUtil.Null2Str(currentProduct.getTypeId())+"/category/"+
					TUtil.Null2Str(currentProduct.getCategoryId())+"/products";
			TUtil.googleStatLogging(this, statDescription);
			break;
		case R.id.searchRadioButton:
			statDescription="search/results";
			TUtil.googleStatLogging(this, statDescription);
			break;
		case R.id.personalHistoryRadioButton:
			if ( isHistory ){
				statDescription="my/history";
				TUtil.googleStatLogging(this, statDescription);
			}else{
				statDescription="my/bookmarks";
				TUtil.googleStatLogging(this, statDescription);
			}
			break;
		}
	}
	
	/**
	 * Refreshes the product rows, first closing the delete panel with animation when the list is
	 * empty.
	 */
	protected void callAdapterNotifyDataSetChanged() {
		
		if ( productListDeletePanel != null &&
			 (products == null || products.size()<=0 ) ) {
			productListDeletePanel.setOpen(false, true);
		}
		if ( productAdapter!= null )
			productAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Like callAdapterNotifyDataSetChanged, but also hides the delete panel for an empty list and
	 * shows it otherwise, and skips the adapter refresh when there are no rows.
	 */
	protected void callAdapterNotifyDataSetChangedWithDeleteButtons() {
		
		if ( productListDeletePanel !=null ) {
			if ( products == null || products.size()<=0 ) {
				productListDeletePanel.setOpen(false, true);
				productListDeletePanel.setVisibility(View.GONE);
			} else {
				productListDeletePanel.setVisibility(View.VISIBLE);
			}
		}
			
		if ( productAdapter != null &&
			 products != null &&
			 products.size()>0)
			productAdapter.notifyDataSetChanged();
		
	}


	//Overriding Methods
	protected void onPause() {
		
		// Closes the criteria panel without animation before the activity pauses.
		if ( searchAndSortFilterCriteriaRightPanel != null ) {
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		}
		
		super.onPause();
	}
	
	/**
	 * Closes the panel on the list or details level. Returning from details (level 2) refreshes
	 * the advertisement; leaving the list (level 1 or below) hides it and resets brand, filter,
	 * sort, page and all criteria state so the next list starts clean.
	 */
	public void onBackPressed() {
		
		if ( getViewStack() <= 2 &&
			 searchAndSortFilterCriteriaRightPanel != null) {
			searchAndSortFilterCriteriaRightPanel.setOpen(false, false);
		}
		
		if ( getViewStack() == 2 )
			refreshProductListAdvertisement(adKeyword);
		
		if ( getViewStack() <= 1 ){
			
			if ( productList != null ) {
				productList.setVisibility(View.GONE);
				productListView.setEmptyView(null);
			}

			// Rows are kept when productListRequiresRefresh is false.
			if ( productListRequiresRefresh && products != null){
				products.clear();
			}

			if ( productAdapter != null )
				productAdapter.notifyDataSetChanged();
			
			brandName = "";
			brandIndex = 0;
			filter = "";
			sortBy	= "0";
			currentProductPage = 1;
			
			if ( searchingAndSortingCriteriaAdapters != null )
				searchingAndSortingCriteriaAdapters.clear();
			if ( criteriaKeyIndex != null )
				criteriaKeyIndex.clear();
			if ( criteriaMap != null )
				criteriaMap.clear();
			if ( currentCriteriaSelectionMap != null )
				currentCriteriaSelectionMap.clear();
		}
		super.onBackPressed();
	}
	

	//Classes
	private class ProductAdapter extends BaseAdapter{
		private class ViewHolder{
			AsyncImageView		productAsyncImageView;
			TextView			productNameTextView;
			TextView			productPriceTextView;
			TextView			reportPriceTextView;
			ImageView			productItemDeleteImageView;
		}

		/**
		 * Footer view that fetches the next page on tap; one shared instance is returned for the
		 * last row while more rows remain.
		 */
		private TextView			nextPage;
		
		
		public int getCount() {
			return products==null?0:products.size();
		}

		
		public Object getItem(int position) {
			return products!=null && position < products.size() && position >= 0?products.get(position):new TProduct();
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Besides building rows, triggers the next page fetch when a row near the end is bound.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			
			final int position = pos; 
			
			// Load the next page of 15 products when the list nears its end
			if ( (position+2) >= products.size() && 
				 position+1 != totalProducts && 
				 (((position+2)%15)==1?position+2<totalProducts:position+2!=totalProducts) && 
			     currentProductPage*15<products.size() ){
				
				// Conditions: the row is one of the last two, it is not the final product, and
				// page*15 is below the list size, which stops a page being requested twice while
				// it loads. Example: total 40 and 16 elements after page 1; binding position 14
				// passes (16 % 15 == 1 and 16 < 40, 15 < 16) and the page becomes 2. With all 40
				// rows loaded, position 38 fails because 40 equals the total.
				currentProductPage++;
				
				TUtil.printMessage("Current Page: "+currentProductPage);
				callGoogleAnalyticStatLogging();
				showDialog	(100);
				TUtil.threadPoolExecute(productListRunnable);
			}
			
			
			// Created once per adapter; its tap fetches the next page without waiting for a
			// scroll.
			if ( nextPage == null ) {
				nextPage = (TextView) getLayoutInflater().inflate(R.layout.moreitemsinlistview, null);
				nextPage.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						currentProductPage++;
						callGoogleAnalyticStatLogging();
						showDialog	(100);
						TUtil.threadPoolExecute(productListRunnable);
					}});	
			}
			
			// While position+1 is below the total, the last element is the placeholder, so it is
			// drawn as the footer.
			if ( position == products.size() - 1 &&
				 position+1 < totalProducts ) {
				return nextPage;
			}
			else {
				
				View productItemView = convertView;
				ViewHolder viewHolder;
				
				// The footer carries no ViewHolder tag, so a recycled footer is never reused as a
				// product row.
				if (productItemView == null || productItemView.equals(nextPage)) {
					productItemView = getLayoutInflater().inflate(R.layout.productitem, null);
					viewHolder = new ViewHolder();
					viewHolder.productAsyncImageView	= (AsyncImageView) productItemView.findViewById(R.id.productAsyncImageView);
					viewHolder.productAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(
							TUtil.getMeasuredOneQuarterScreenWidth(TProductActivity.this),
							TUtil.getMeasuredOneQuarterScreenWidth(TProductActivity.this)));
					viewHolder.productAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
					viewHolder.productNameTextView		= (TextView) productItemView.findViewById(R.id.productNameTextView);
					viewHolder.productPriceTextView		= (TextView) productItemView.findViewById(R.id.productPriceTextView);
					viewHolder.reportPriceTextView		= (TextView) productItemView.findViewById(R.id.reportPriceTextView);
					viewHolder.productItemDeleteImageView = (ImageView) productItemView.findViewById(R.id.productItemDeleteImageView);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The delete icon is half of one fifth of the screen width.
					lp.width = TUtil.getMeasuredOneFifthScreenWidth(TProductActivity.this)/2;
					lp.gravity = Gravity.CENTER_VERTICAL;
					viewHolder.productItemDeleteImageView.setLayoutParams(lp);
					productItemView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) productItemView.getTag();
				}

				TProduct product;

				if (products.get(position) != null) {
					product = products.get(position);
				} else {
					product = new TProduct();
				}
				

				String imageUrl = TUtil.parseToOptimalProductImageUrl(
						TProductActivity.this,
						product.getImageUrl());
				
				// An empty or null URL clears the image so a recycled row does not keep the
				// previous product's picture.
				if (imageUrl!=null&&imageUrl.length()>0) {
					viewHolder.productAsyncImageView.setImageCachePrefix("p");
					viewHolder.productAsyncImageView.setUrl(imageUrl);
				} else {
					viewHolder.productAsyncImageView.setUrl(null);
				}

				viewHolder.productNameTextView.setText(
						product.getBrand()+" "+
						product.getModel());

				if (product.getLastPriceDisplay() != null &&
					product.getLastPriceDisplay().length()>0) {
					// Price type "w" picks the water icon and any other type the other icon; with
					// no price text the price view stays invisible but keeps its space.
					if (product.getLastPriceType().equalsIgnoreCase("w")) {
						viewHolder.productPriceTextView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.product_icon_water, 0, 0, 0);
					} else {
						viewHolder.productPriceTextView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.product_icon_hong, 0, 0, 0);
					}
					viewHolder.productPriceTextView	.setText(product.getLastPriceDisplay());
					viewHolder.productPriceTextView	.setVisibility(View.VISIBLE);
				}else{ 
					viewHolder.productPriceTextView	.setVisibility(View.INVISIBLE);
				}

				// Captured for the listeners, which run after this call returns.
				final TProduct p = product;
				viewHolder.reportPriceTextView		.setOnClickListener(
						new View.OnClickListener(){
							public void onClick(View arg0) {
								setProduct(p);
								// Price reporting asks for a login first.
								if ( TUtil.isLogin == false ) {
									showLoginDialog();
								} else {
									reportProductPrice();
								}
							}});
				// Opens the details view for the row, logs it, and records the product in the
				// history saved to disk.
				View.OnClickListener viewDefaultOnClickListener = new View.OnClickListener() {
					public void onClick(View v) {
						
						TUtil.googleStatLogging(TProductActivity.this, 
								"zone/"+TUtil.Null2Str(p.getZoneId())+
								"/group/"+TUtil.Null2Str(p.getTypeId())+
								"/category/"+TUtil.Null2Str(p.getCategoryId())+
								"/product/"+TUtil.Null2Str(p.getProductId())+"/details");
						
						setHeaderActionVisible(false);
						setHeader(getString(R.string.quotation));
						removeHeaderOptionalLeftDrawable();
						setProduct(p);
						shiftToProductDetails();
						populateProductDetails();
						setViewStack(2);
						TUtil.addProductHistory(TProductActivity.this, p.getProductId());
						TUtil.savedHistory2Disk(TProductActivity.this);
						
					}};
					
				productItemView.setOnClickListener(viewDefaultOnClickListener);
				
				// In delete mode every part of the row toggles the mark; a marked row shows a
				// tick, an unmarked one the reset icon.
				if (isDeletePanelOpen()) {

					if (deleteProductIndeces != null && 
						deleteProductIndeces.containsKey(products.get(position).getProductId())) {

						View.OnClickListener removeProductFromDeleteListener = new View.OnClickListener(){

							public void onClick(View v) {
								if ( deleteProductIndeces == null )
									deleteProductIndeces = new HashMap<String,String>();
								
								// Reads products by position at tap time, so it acts on whatever
								// row sits at that position then.
								deleteProductIndeces.remove(products.get(position).getProductId());
								callAdapterNotifyDataSetChanged();
							}
						};
						viewHolder.productItemDeleteImageView	.setImageResource(R.drawable.img_tick);
						viewHolder.productItemDeleteImageView	.setVisibility(View.VISIBLE);
						viewHolder.productItemDeleteImageView	.setOnClickListener(removeProductFromDeleteListener);
						viewHolder.productAsyncImageView		.setOnClickListener(removeProductFromDeleteListener);
						viewHolder.reportPriceTextView.setOnClickListener(removeProductFromDeleteListener);
						productItemView.setOnClickListener(removeProductFromDeleteListener);
						
					}else{
						View.OnClickListener addProductToDeleteListener = new View.OnClickListener(){
							public void onClick(View v) {
								if ( deleteProductIndeces == null )
									deleteProductIndeces = new HashMap<String,String>();
								
								deleteProductIndeces.put(
										products.get(position).getProductId(),
										products.get(position).getProductId());
								callAdapterNotifyDataSetChanged();
							}
						};
						viewHolder.productItemDeleteImageView	.setImageResource(R.drawable.list_btn_reset);
						viewHolder.productItemDeleteImageView	.setVisibility(View.VISIBLE);
						viewHolder.productItemDeleteImageView	.setOnClickListener(addProductToDeleteListener);
						viewHolder.productAsyncImageView		.setOnClickListener(addProductToDeleteListener);
						viewHolder.reportPriceTextView.setOnClickListener(addProductToDeleteListener);
						productItemView.setOnClickListener(addProductToDeleteListener);
						
					}
					
				} else {
					// Outside delete mode, the history tab keeps the icon's space but hides it and
					// drops all marks; the other tabs remove it from the layout.
					RadioGroup mainRadioGroup = (RadioGroup) findViewById(R.id.mainRadioGroup);
					
					if (mainRadioGroup.getCheckedRadioButtonId() == R.id.personalHistoryRadioButton) {
						viewHolder.productItemDeleteImageView	.setVisibility(View.INVISIBLE);
						viewHolder.productItemDeleteImageView	.setImageResource(R.drawable.list_btn_reset);
						viewHolder.productItemDeleteImageView	.setOnClickListener(null);
						viewHolder.productAsyncImageView		.setOnClickListener(viewDefaultOnClickListener);
						clearDeleteProductIndeces();
					} else {
						viewHolder.productItemDeleteImageView	.setVisibility(View.GONE);
						viewHolder.productItemDeleteImageView	.setOnClickListener(null);
					}
				}

				return productItemView;
			}
		}
	}
	
	/**
	 * Lists one row per criteria group with the group name and its current choice; row 0 is the
	 * brand group read through brandIndex, the others go through the selection map with 0 as
	 * default.
	 */
	private class SearchingAndSortingCriteriaListAdapter extends BaseAdapter {

		class ViewHolder{
			TextView criteriaItemNameTextView;
			TextView criteriaItemContentTextView;
		}

		public int getCount() {
			return criteriaMap == null ? 0 : criteriaMap.size();
		}

		public Object getItem(int position) {
			return criteriaMap == null ? new ArrayList() : criteriaMap.get(criteriaKeyIndex.get(position).toUpperCase());
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			ViewHolder viewHolder;
			
			if ( view == null ) {
				view = getLayoutInflater().inflate(R.layout.criteriaitem, null);
				
				viewHolder = new ViewHolder();
				viewHolder.criteriaItemNameTextView = (TextView) view.findViewById(R.id.criteriaItemNameTextView);
				viewHolder.criteriaItemContentTextView = (TextView) view.findViewById(R.id.criteriaItemContentTextView);
				view.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)view.getTag();
			}
			
			if ( position == 0 ) {
				viewHolder.criteriaItemNameTextView.setText(criteriaKeyIndex.get(position));
				viewHolder.criteriaItemContentTextView.setText(((TBrand)((ArrayList)criteriaMap.get(criteriaKeyIndex.get(position).toUpperCase())).get(brandIndex)).getDisplayName());
			} else {
				viewHolder.criteriaItemNameTextView.setText(criteriaKeyIndex.get(position));
				viewHolder.criteriaItemContentTextView.setText(((TFilter)((ArrayList)criteriaMap.get(criteriaKeyIndex.get(position).toUpperCase())).get(currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position))==null?0:currentCriteriaSelectionMap.get(criteriaKeyIndex.get(position)))).getDisplayName());
			}
			return view;
		}

	}
	
	/**
	 * Lists the values of one criteria group for the choice dialog; the group is found by position
	 * in criteriaKeyIndex on every call, so the adapter follows reloads of the filter data.
	 */
	private class SearchingAndSortingCriteriaItemAdapter extends BaseAdapter {

		private int indexInList = 0;
		
		public SearchingAndSortingCriteriaItemAdapter(int i) {
			// A negative index falls back to 0, the brand group.
			indexInList = i > 0 ? i : indexInList;
		}

		public int getCount() {
			
			if ( criteriaKeyIndex != null && 
				 criteriaKeyIndex.size()>indexInList && 
				 criteriaMap != null ) {
				
				ArrayList tempCriteria = criteriaMap.get(criteriaKeyIndex.get(indexInList).toUpperCase());
				// A group missing from criteriaMap counts as empty.
				return tempCriteria == null ? 0 : tempCriteria.size();
			}
			return 0;
		}

		public Object getItem(int position) {
			if ( criteriaKeyIndex != null && 
				 criteriaKeyIndex.size()>indexInList && 
				 criteriaMap != null )
				return ((ArrayList) criteriaMap.get(criteriaKeyIndex.get(indexInList).toUpperCase())).get( position );
			// -1 is returned when there is no data for this group.
			return -1;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View cachedView, ViewGroup parentView) {
			
			TextView criteriaItemItemTextView = (TextView) cachedView;
			if (criteriaItemItemTextView == null) {
				criteriaItemItemTextView = (TextView) getLayoutInflater().inflate(R.layout.criteriaitemitem, null);
			}

			// Index 0 holds TBrand values, every other index TFilter values.
			if ( indexInList == 0 ) {
				criteriaItemItemTextView.setText(((TBrand)((ArrayList)criteriaMap.get(criteriaKeyIndex.get(indexInList).toUpperCase())).get(position)).getDisplayName());
			} else {
				criteriaItemItemTextView.setText(((TFilter)((ArrayList)criteriaMap.get(criteriaKeyIndex.get(indexInList).toUpperCase())).get(position)).getDisplayName());
			}

			return criteriaItemItemTextView;
		}
	}
	
}
