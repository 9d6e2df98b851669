/*
 * Drives the category browsing screen. Three panels show one at a time by toggling their
 * visibility: a three-column grid of zones, a list of the chosen zone's groups, and a list of that
 * group's categories. Choosing a category hands off to the inherited product list. Zones and top
 * products load on pool threads and reach the UI thread through _handler messages: 1 builds the
 * grid, 8 fills the top-product flipper, and a negative code shows an error dialog. The inherited
 * view stack level, together with the panel visibilities, decides what onResume,
 * offsetEntryVisibility and onBackPressed restore.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import greendroid.widget.AsyncImageView;

import java.util.ArrayList;

import soldelia.price.base.dto.TCategory;
import soldelia.price.base.dto.TGroup;
import soldelia.price.base.dto.TProduct;
import soldelia.price.base.dto.TZone;
import soldelia.price.base.service.TPriceService;
import soldelia.price.base.util.TAdvertisementComponent;
import soldelia.price.base.util.TUtil;

public class TCategoryActivity extends TProductActivity
{
	/**
	 * Fade-out and fade-in used by topProductSwitchRunnable. Both are loaded on its first run and
	 * then reused, so the fade-out's listener is attached only once.
	 */
	private Animation topProductSwitchAnimIn = null;
	private Animation topProductSwitchAnimOut = null;
	/**
	 * Carousel used when isViewFlipper is true. Handler case 8 adds one inflated topproducts view
	 * to it for each entry of topProducts.
	 */
	private ViewFlipper topProductsViewFlipper = null;
	/**
	 * Parsed top products, null until the pool thread started from onResume finishes. onResume
	 * fetches again on every resume while it is still null.
	 */
	private ArrayList<TProduct> topProducts = null;
	private LinearLayout topProductRootLinearLayout = null;
	private FrameLayout mainCategoryFrameLayout = null;
	private LinearLayout categoryGroupRootView = null;
	private LinearLayout subcategoryRootView = null;
	/**
	 * Index into TUtil.mainZones of the last tapped zone. displayCategoryGroupView reads it to
	 * pick the header.
	 */
	private int zonePosition = 0;
	/**
	 * Group index with the advertisement header offset already removed. displaySubCategoryView and
	 * onBackPressed use it to rebuild the header.
	 */
	private int categoryGroupPosition = 0;
	/**
	 * Category index within subCategories, header offset already removed. onBackPressed uses it to
	 * restore the product list header.
	 */
	private int subCategoryPosition = 0;
	/**
	 * The group and subcategory adapters read these two fields directly. A list changes content by
	 * replacing the field and then calling notifyDataSetChanged.
	 */
	private ArrayList<TGroup> categoryGroup;
	private ArrayList<TCategory> subCategories;
	private CategoryGroupAdapter categoryGroupAdapter;
	private SubCategoryAdapter subCategoryAdapter;
	/**
	 * Advertisement views used as the single header of each list. Each is created on its first
	 * refresh and reused, which is why list positions arrive shifted by one.
	 */
	private TAdvertisementComponent categoryGroupAdvertisementHolder;
	private TAdvertisementComponent subcategoryAdvertisementHolder;
	private CategoryAdapter categoryAdapter = null;
	/**
	 * Chooses the carousel mode. True uses topProductsViewFlipper; false uses
	 * topProductSwitchRunnable on the single topProductRootLinearLayout slot. The create, add,
	 * start and stop methods all branch on it.
	 */
	private boolean isViewFlipper = true;
	/**
	 * True while the fade runnable should keep rescheduling itself. It only matters when
	 * isViewFlipper is false.
	 */
	private boolean isTopProductsSwitching = false;
	/**
	 * Set when product details were opened from a top product. onBackPressed then returns straight
	 * to level 0 instead of to a product list.
	 */
	private boolean isFlowThroughTopProducts = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature has to be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category);
		
		super.onCreate(savedInstanceState);
		// Caches the three panel roots and shows the zone panel. This makes subcategoryRootView
		// non-null before onResume dereferences it without a check.
		displayMainCategoryView();
		createTopProductsViewFlipper();
	}
	
	@Override
	protected void onResume()
	{
		// Level 0 is the category screen. With no zones cached they are fetched on a pool thread;
		// with zones cached but an empty grid, only message 1 is queued to rebuild it.
		if (this.getViewStack() == 0)
		{
			TUtil.googleStatLogging(TCategoryActivity.this, "zone/index");
			if (TUtil.mainZones == null || TUtil.mainZones.size() <= 0)
			{
				// Dialog 100 is the wait dialog. _handler closes it at the start of every message,
				// including the error path.
				showDialog(100);
				TUtil.threadPoolExecute(categoryRunnable);
			}
			else if (((GridView)findViewById(R.id.zoneGridView)).getChildCount() <= 0)
			{
				initMainZones();
			}
		}
		
		// Only the advertisement header of the list panel currently showing is refreshed.
		if (this.getViewStack() == 0 && this.categoryGroupRootView != null && this.categoryGroupRootView.getVisibility() == LinearLayout.VISIBLE)
		{
			refreshCategoryGroupAdvertisement();
		}
		
		if (this.getViewStack() == 0 && this.subcategoryRootView != null && this.subcategoryRootView.getVisibility() == LinearLayout.VISIBLE)
		{
			refreshSubcategoryAdvertisement();
		}
		
		// Marks the category tab as selected in the inherited tab bar on every resume.
		RadioButton categoryRadioButton = (RadioButton)findViewById(R.id.categoryRadioButton);
		categoryRadioButton.setChecked(true);
		this.clearMainTabTextColor();
		this.clearMainTabTopDrawables();
		categoryRadioButton.setTextColor(getResources().getColor(R.color.black));
		categoryRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_bar_home_dark , 0, 0);
		
		super.onResume();

		// Scrolls the zone panel to the top only while the subcategory panel is hidden.
		if (this.getViewStack() == 0 && this.subcategoryRootView.getVisibility() == LinearLayout.GONE)
		{
			((ScrollView)findViewById(R.id.mainCategoryScrollView)).fullScroll(ScrollView.FOCUS_UP);
		}
		// Top products are fetched only while topProducts is null. Once loaded, a resume just
		// restarts the carousel, and only if both list panels are hidden.
		if (this.topProducts == null)
		{
			if (isViewFlipper == false)
			{
				// In fade mode the single product slot is shown with the logo as a placeholder
				// until the first switch fills it.
				View topProductLinearLayout = findViewById(R.id.topProductLinearLayout);
				if (topProductLinearLayout != null && topProductLinearLayout.getVisibility() != LinearLayout.VISIBLE)
				{
					topProductLinearLayout.setVisibility(LinearLayout.VISIBLE);
					((AsyncImageView)findViewById(R.id.topProductAsyncImageView)).setDefaultImageResource(R.drawable.price_logo);
				}
			}
			
			TUtil.threadPoolExecute(new Runnable()
			{ 
				public void run()
				{ 
					// The raw XML is cached in TUtil, so the request runs only when no non-empty
					// copy is held. A failed request is logged and parsing then proceeds on an
					// empty string.
					if (TUtil.topProductListXMLString == null || TUtil.topProductListXMLString.length() <= 0)
					{
						try
						{
							TUtil.topProductListXMLString = new TPriceService(TCategoryActivity.this).getTopProductListXML();
						}
						catch (Exception e)
						{
							TUtil.printException(e);
						}
					}
					try
					{
						// This runs on a pool thread, so views are reached only through _handler.
						// Flipper mode sends message 8; fade mode posts the switch runnable only
						// if switching was already turned on.
						topProducts = new TPriceService(TCategoryActivity.this).parseTopProductList(TUtil.Null2Str(TUtil.topProductListXMLString));
						if (isViewFlipper)
						{
							Message msg = new Message();
							msg.what = 8;
							_handler.sendMessage(msg);
						}
						else
						{
							if (isTopProductsSwitching)
							{
								_handler.post(topProductSwitchRunnable);
							}
						}
					}
					catch (Exception e)
					{
						TUtil.printException(e);
					}
				} 
			});
		}
		else if (this.getViewStack() == 0 && this.categoryGroupRootView.getVisibility() == LinearLayout.GONE && this.subcategoryRootView.getVisibility() == LinearLayout.GONE)
		{
			startTopProductsViewFlipper();
		}
	}
	
	/** Category View **/
	private Runnable categoryRunnable = new Runnable()
	{
		public void run()
		{
			try
			{
				// Refetches the structure when the stored copy is empty, when no current config
				// time is known, or when the current time string sorts after the last saved one
				// (case-insensitive). The new structure and its time are then saved together.
				if (isCategoryStructureEmpty(TCategoryActivity.this) || TUtil.Null2Str(getCategoryConfigCurrentTime(TCategoryActivity.this)).length() <= 0 || 
					getCategoryConfigCurrentTime(TCategoryActivity.this).compareToIgnoreCase(getCategoryConfigLastSavedTime(TCategoryActivity.this)) > 0)
				{
					TUtil.mainZones = new TPriceService(TCategoryActivity.this).getCategoryStructure("");
					setCategoryStructure(TCategoryActivity.this, TUtil.mainZones);
					setCategoryConfigLastSavedTime(TCategoryActivity.this, getCategoryConfigCurrentTime(TCategoryActivity.this));
				}
				
				// Without a fetch, zones come from the stored structure.
				if (TUtil.mainZones == null)
				{
					TUtil.mainZones = getCategoryStructure(TCategoryActivity.this);
				}
				// Queues message 1 so the grid is built on the UI thread rather than on this pool
				// thread.
				initMainZones();
			}
			catch (Exception e)
			{
				TUtil.printException(e);
				// Message -1 carries no obj, so the handler falls back to the network problem
				// text.
				Message msg = new Message();
				msg.what = -1;
				_handler.sendMessage(msg);
			}
		}
	};
	
	/**
	 * Only queues message 1; the grid is built later, when _handler processes it.
	 */
	private void initMainZones()
	{
		Message msg = new Message();
		msg.what = 1;
		this._handler.sendMessage(msg);
	}
	
	/**
	 * Fade-mode switcher. It fades the product slot out, and when the fade-out ends it rebinds the
	 * slot to the next product and fades it back in. It then queues itself again after 5000 ms
	 * while switching stays on.
	 */
	private Runnable topProductSwitchRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (topProductRootLinearLayout == null)
			{
				topProductRootLinearLayout = (LinearLayout)findViewById(R.id.topProductRootLinearLayout);
			}
			// Created once, so the listener below is attached a single time; later runs only
			// restart this animation.
			if (topProductSwitchAnimOut == null)
			{
				topProductSwitchAnimOut = AnimationUtils.loadAnimation(TCategoryActivity.this,R.anim.fadout); 
				topProductSwitchAnimOut.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation)
					{
						
					}
					
					@Override
					public void onAnimationEnd(final Animation animation)
					{
						// Picks the product by the shared counter modulo the list size. For
						// example, counter 7 with 5 products shows index 2. The counter lives in
						// TUtil, so the sequence continues across activity instances.
						final TProduct currentTopProduct = topProducts.get(TUtil.topProductCounter % topProducts.size());
						// The click listener is replaced on every switch so that it captures the
						// product now shown.
						findViewById(R.id.topProductRootLinearLayout).setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								stopTopProductsViewFlipper();
								TUtil.googleStatLogging(TCategoryActivity.this, "zone/" + TUtil.Null2Str(currentTopProduct.getZoneId()) + "/group/" + TUtil.Null2Str(currentTopProduct.getTypeId()) + 
										"/category/" + TUtil.Null2Str(currentTopProduct.getCategoryId()) + "/product/" + TUtil.Null2Str(currentTopProduct.getProductId()) + 
										"/details");
								setHeaderActionVisible(false);
								setHeader(getString(R.string.quotation));
								setProduct(currentTopProduct);
								shiftToProductDetails();
								populateProductDetails();
								setViewStack(2);
								isFlowThroughTopProducts = true;
								TUtil.addProductHistory(TCategoryActivity.this, currentTopProduct.getProductId());
								TUtil.savedHistory2Disk(TCategoryActivity.this);
							}
						});
						
						AsyncImageView topProductAsyncImageView = (AsyncImageView)findViewById(R.id.topProductAsyncImageView);
						// The image is a square half of one third of the screen width, the same
						// size used for flipper entries.
						topProductAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this)/2, TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this)/2));
						topProductAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
						topProductAsyncImageView.setImageCachePrefix("p");
						topProductAsyncImageView.setUrl(currentTopProduct.getImageUrl());
						
						TextView topProductNameTextView = (TextView)findViewById(R.id.topProductNameTextView);
						// String.valueOf writes a null brand as the text "null" instead of
						// throwing.
						String brand = String.valueOf(currentTopProduct.getBrand());
						topProductNameTextView.setText(new StringBuilder(brand).append(" ").append(currentTopProduct.getModel()).toString());
						
						TextView topProductPriceTextView = (TextView)findViewById(R.id.topProductPriceTextView);
						topProductPriceTextView.setText(currentTopProduct.getLastPriceDisplay());
						
						if (topProductRootLinearLayout != null)
						{
							topProductRootLinearLayout.getVisibility();
						}
						if (topProductSwitchAnimIn == null)
						{
							topProductSwitchAnimIn = AnimationUtils.loadAnimation(TCategoryActivity.this,R.anim.fadin);
						}
						findViewById(R.id.topProductRootLinearLayout).startAnimation(topProductSwitchAnimIn);
						TUtil.topProductCounter++;
						
						// Rescheduling stops once switching is off, the stack leaves level 0, or
						// the subcategory panel is showing. stopTopProductsViewFlipper also
						// removes any pending post.
						if (isTopProductsSwitching && getViewStack() == 0 && subcategoryRootView != null && subcategoryRootView.getVisibility() == LinearLayout.GONE)
						{
							_handler.postDelayed(topProductSwitchRunnable, 5000);
						}
					}
				});
			}
			findViewById(R.id.topProductRootLinearLayout).startAnimation(topProductSwitchAnimOut);
		}
	};
	
	/**
	 * Runs on the UI thread and receives every result the pool threads in this class produce.
	 */
	private Handler _handler = new Handler()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg)
		{
			// Every message closes wait dialog 100 first, whether it reports success or failure.
			closeWaitDialog(100);
			// Negative codes are errors. obj may carry a message string; otherwise the network
			// problem resource is shown.
			if (msg.what < 0)
			{
				String errmsg = (String)msg.obj;
				if (errmsg == null)
					errmsg = getResources().getString(R.string.networkproblem);
				
				TUtil.printMessage("handler" + errmsg + " what: " + msg.what);
				// A dialog that cannot be cancelled by touch or back. Its only way out is the OK
				// button, since the shared layout's cancel button is hidden below.
				final Dialog alertDialog = new Dialog(TCategoryActivity.this, R.style.TransparentDialog);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setCancelable(false);
				alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationPhone;
				View dialogScreenLayout = getLayoutInflater().inflate(R.layout.dialogtext, null);
				TextView tv = (TextView)dialogScreenLayout.findViewById(R.id.dialogtextView);
				tv.setText(errmsg);
				Button btn = (Button)dialogScreenLayout.findViewById(R.id.dialogOkButton);
				btn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						alertDialog.dismiss();
					}
				});
				btn = (Button)dialogScreenLayout.findViewById(R.id.dialogCancelButton);
				btn.setVisibility(LinearLayout.GONE);
				
				/** Set Layout Size **/
				LinearLayout.LayoutParams displayScreenLayout = null;
				// Width comes from TUtil's dialog width; height wraps the text.
				int measuredDialogScreenWidth = TUtil.getMeasuredDialogScreenWidth(TCategoryActivity.this);
				displayScreenLayout = new LinearLayout.LayoutParams(measuredDialogScreenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
				alertDialog.setContentView(dialogScreenLayout,displayScreenLayout);
				alertDialog.show();
			}
			else
			{
				switch (msg.what)
				{
					case 1:
					{
						// The adapter is created once and reads TUtil.mainZones directly, so
						// rebuilding the grid only needs notifyDataSetChanged.
						if (categoryAdapter == null)
						{
							categoryAdapter = new CategoryAdapter();
						}
						GridView zoneGridView = (GridView)findViewById(R.id.zoneGridView);
						if (TUtil.mainZones != null)
						{
							// Height fits ceil(n/3) rows, each one third of the screen width plus
							// 7%. For example, 7 zones: 7/3 = 2, plus 1 for the remainder, gives 3
							// rows; with a third width of 240 that is 3 * 240 * 1.07 = 770.
							int zoneGridHeight = (int)(((TUtil.mainZones.size()/3) + (TUtil.mainZones.size()%3 == 0 ? 0:1)) * TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this) * 1.07);
							zoneGridView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, zoneGridHeight));
						}
						zoneGridView.setNumColumns(3);
						zoneGridView.setAdapter(categoryAdapter);
						zoneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent, View view, final int categoryPosition, long id)
							{
								// Recorded before the bounds check so displayCategoryGroupView can
								// read it. An out-of-range position returns before anything else
								// changes.
								zonePosition = categoryPosition;
								
								if (TUtil.mainZones == null || categoryPosition >= TUtil.mainZones.size())
									return;
								
								// A null entry is replaced by an empty TZone so the calls below
								// never dereference null.
								final TZone zone = TUtil.mainZones.get(categoryPosition) != null?TUtil.mainZones.get(categoryPosition):new TZone();
								categoryGroup = zone.getGroup();
								TUtil.googleStatLogging(TCategoryActivity.this, "zone/" + zone.getZoneId() + "/groups");
								displayCategoryGroupView();
								ListView categoryGroupListView = (ListView)categoryGroupRootView.findViewById(R.id.categoryGroupListView);
								categoryGroupListView.setLayoutAnimation(TUtil.getListLayoutAnimation());
								categoryGroupListView.startLayoutAnimation();
								refreshCategoryGroupAdvertisement();
								// The advertisement header is added once, before the first
								// setAdapter, because older platform list views reject headers
								// added after an adapter is set. Later taps reuse both header and
								// adapter.
								if (categoryGroupListView != null && categoryGroupListView.getHeaderViewsCount() <= 0)
								{
									categoryGroupListView.addHeaderView(categoryGroupAdvertisementHolder);
								}
								if (categoryGroupAdapter == null)
								{
									categoryGroupAdapter = new CategoryGroupAdapter();
								}
								categoryGroupListView.setAdapter(categoryGroupAdapter);
								// The listener is replaced on every zone tap so it captures the
								// current zone for logging.
								categoryGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int categoryGroupPosition, long id)
									{
										// The list header (advertisement) takes position 0
										categoryGroupPosition--;
										if (categoryGroupPosition < 0)
											return;
										
										if (categoryGroup == null || categoryGroupPosition >= categoryGroup.size())
											return;
										
										final TGroup group = categoryGroup.get(categoryGroupPosition) != null?categoryGroup.get(categoryGroupPosition):new TGroup();
										subCategories = group.getCategory();
										// Leaving the zone panel stops the carousel.
										stopTopProductsViewFlipper();
										TUtil.googleStatLogging(TCategoryActivity.this, "zone/" + zone.getZoneId() + "/group/" + group.getGroupId() + "/categories");
										// The parameter shadows the field, so it is stored through
										// TCategoryActivity.this for displaySubCategoryView to
										// name the header.
										TCategoryActivity.this.categoryGroupPosition = categoryGroupPosition;
										displaySubCategoryView();
										ListView subCategoryListView = (ListView)subcategoryRootView.findViewById(R.id.subCategoryListView);
										subCategoryListView.setLayoutAnimation(TUtil.getListLayoutAnimation());
										subCategoryListView.startLayoutAnimation();
										refreshSubcategoryAdvertisement();
										if (subCategoryListView != null && subCategoryListView.getHeaderViewsCount() <= 0)
										{
											subCategoryListView.addHeaderView(subcategoryAdvertisementHolder);
										}
										if (subCategoryAdapter == null)
										{
											subCategoryAdapter = new SubCategoryAdapter();
										}
										subCategoryListView.setAdapter(subCategoryAdapter);
										subCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
										{
											@Override
											public void onItemClick(AdapterView<?> parent, View view, int subCategoryPosition, long id)
											{
												// The list header (advertisement) takes position 0
												subCategoryPosition--;
												if (subCategoryPosition < 0)
													return;
												
												if (subCategories == null || subCategoryPosition >= subCategories.size())
													return;

												// The zone panel is restored behind the product
												// list, so it hides the subcategory panel.
												// onBackPressed shows that panel again at level 1.
												displayMainCategoryView();
												final TCategory category = subCategories.get(subCategoryPosition) != null?subCategories.get(subCategoryPosition):new TCategory();
												// Passes the chosen category id with the zone
												// position captured by the enclosing zone listener.
												setCriteria(category.getCategoryId(), categoryPosition);
												stopTopProductsViewFlipper();
												TUtil.googleStatLogging(TCategoryActivity.this, "zone/" + zone.getZoneId() + "/group/" + group.getGroupId() + "/category/" + category.getCategoryId() + "/products");
												TCategoryActivity.this.subCategoryPosition = subCategoryPosition;
												setHeader(category.getCategoryName());
												shiftToProductList();
												createSearchFilter();
												// The wait dialog opens before the three inherited
												// loaders start on the pool. Product list, filter
												// and sort are fetched in parallel.
												showDialog(100);
												TUtil.threadPoolExecute(productListRunnable);
												TUtil.threadPoolExecute(productFilterRunnable);
												TUtil.threadPoolExecute(productSortRunnable);
											}
										});
										subCategoryAdapter.notifyDataSetChanged();
									}
								});
								categoryGroupAdapter.notifyDataSetChanged();
							}
						});
						categoryAdapter.notifyDataSetChanged();
						((ScrollView)findViewById(R.id.mainCategoryScrollView)).fullScroll(ScrollView.FOCUS_UP);
						// The grid is made visible only after its adapter and listener are in
						// place.
						findViewById(R.id.zoneGridView).setVisibility(GridView.VISIBLE);
						break;
					}
					case 8:
					{
						// Builds one view per top product and adds it to the flipper. Each view's
						// click handler captures its own product.
						if (topProducts != null)
						{
							for (int i=0;i < topProducts.size(); i++)
							{
								final TProduct currentProduct = topProducts.get(i);
								View topProductView = getLayoutInflater().inflate(R.layout.topproducts, null);
								topProductView.setOnClickListener(new LinearLayout.OnClickListener()
								{ 
									@Override
									public void onClick(View v)
									{
										// Opening details here sets level 2 and
										// isFlowThroughTopProducts so that back returns to the
										// zone grid. The product is also added to history, which
										// is saved to disk.
										stopTopProductsViewFlipper();
										TUtil.googleStatLogging(TCategoryActivity.this, "zone/" + TUtil.Null2Str(currentProduct.getZoneId()) + "/group/" + TUtil.Null2Str(currentProduct.getTypeId()) + 
																"/category/" + TUtil.Null2Str(currentProduct.getCategoryId()) + "/product/" + TUtil.Null2Str(currentProduct.getProductId()) + 
																"/details");
										setHeaderActionVisible(false);
										setHeader(getString(R.string.quotation));
										setProduct(currentProduct);
										shiftToProductDetails();
										populateProductDetails();
										setViewStack(2);
										isFlowThroughTopProducts = true;
										TUtil.addProductHistory(TCategoryActivity.this, currentProduct.getProductId());
										TUtil.savedHistory2Disk(TCategoryActivity.this);
									}
								});
								AsyncImageView topProductAsyncImageView = (AsyncImageView)topProductView.findViewById(R.id.topProductAsyncImageView);
								
								// Half of one third of the screen width, as a square.
								int imageWidth = TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this)/2;
								int imageHeight = TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this)/2;
								topProductAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight));
								topProductAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
								topProductAsyncImageView.setImageCachePrefix("p");
								topProductAsyncImageView.setUrl(currentProduct.getImageUrl());
								
								TextView topProductNameTextView = (TextView)topProductView.findViewById(R.id.topProductNameTextView);
								String brand = String.valueOf(currentProduct.getBrand());
								topProductNameTextView.setText(new StringBuilder(brand).append(" ").append(currentProduct.getModel()).toString());
								
								TextView topProductPriceTextView = (TextView)topProductView.findViewById(R.id.topProductPriceTextView);
								topProductPriceTextView.setText(currentProduct.getLastPriceDisplay());
								addTopProductToViewFlipper(topProductView);
							}
						}
						startTopProductsViewFlipper();
						break;
					}
				}
			}
		}
	};
	
	/**
	 * Shows the zone panel and hides both list panels. Each root is looked up once, on first use,
	 * and cached for all three display methods.
	 */
	private void displayMainCategoryView()
	{
		this.setHeader(getString(R.string.Category));
		if (this.mainCategoryFrameLayout == null)
		{
			this.mainCategoryFrameLayout = (FrameLayout)findViewById(R.id.mainCategoryFrameLayout);
		}
		this.mainCategoryFrameLayout.setVisibility(FrameLayout.VISIBLE);
		if (this.categoryGroupRootView == null)
		{
			this.categoryGroupRootView = (LinearLayout)findViewById(R.id.categorygroupinclude);
		}
		this.categoryGroupRootView.setVisibility(LinearLayout.GONE);
		if (this.subcategoryRootView == null)
		{
			this.subcategoryRootView = (LinearLayout)findViewById(R.id.subcategoryinclude);
		}
		this.subcategoryRootView.setVisibility(LinearLayout.GONE);
	}
	
	/**
	 * Shows the group panel, headed by the zone at zonePosition. An out-of-range position or a
	 * null zone gives a null header.
	 */
	private void displayCategoryGroupView()
	{
		String categoryName = null;
		if (TUtil.mainZones != null && zonePosition >= 0 && zonePosition < TUtil.mainZones.size())
		{
			TZone zone = TUtil.mainZones.get(zonePosition);
			if (zone != null)
			{
				categoryName = zone.getZoneName();
			}
		}
		this.setHeader(categoryName);
		if (this.mainCategoryFrameLayout == null)
		{
			this.mainCategoryFrameLayout = (FrameLayout)findViewById(R.id.mainCategoryFrameLayout);
		}
		this.mainCategoryFrameLayout.setVisibility(FrameLayout.GONE);
		if (this.categoryGroupRootView == null)
		{
			this.categoryGroupRootView = (LinearLayout)findViewById(R.id.categorygroupinclude);
		}
		this.categoryGroupRootView.setVisibility(LinearLayout.VISIBLE);
		if (this.subcategoryRootView == null)
		{
			this.subcategoryRootView = (LinearLayout)findViewById(R.id.subcategoryinclude);
		}
		this.subcategoryRootView.setVisibility(LinearLayout.GONE);
	}
	
	/**
	 * Shows the subcategory panel, headed by the group at categoryGroupPosition, with the same
	 * null-header rule for a bad index or null group.
	 */
	private void displaySubCategoryView()
	{
		String groupName = null;
		if (categoryGroup != null && categoryGroupPosition >= 0 && categoryGroupPosition < categoryGroup.size())
		{
			TGroup group = categoryGroup.get(categoryGroupPosition);
			if (group != null)
			{
				groupName = group.getGroupName();
			}
		}
		this.setHeader(groupName);
		if (this.mainCategoryFrameLayout == null)
		{
			this.mainCategoryFrameLayout = (FrameLayout)findViewById(R.id.mainCategoryFrameLayout);
		}
		this.mainCategoryFrameLayout.setVisibility(FrameLayout.GONE);
		if (this.categoryGroupRootView == null)
		{
			this.categoryGroupRootView = (LinearLayout)findViewById(R.id.categorygroupinclude);
		}
		this.categoryGroupRootView.setVisibility(LinearLayout.GONE);
		if (this.subcategoryRootView == null)
		{
			this.subcategoryRootView = (LinearLayout)findViewById(R.id.subcategoryinclude);
		}
		this.subcategoryRootView.setVisibility(LinearLayout.VISIBLE);
	}
	
	@Override
	protected void offsetEntryVisibility()
	{
		RadioButton categoryRadioButton = (RadioButton)findViewById(R.id.categoryRadioButton);
		if (this.getViewStack() == 0)
		{
			if (TUtil.mainZones == null || TUtil.mainZones.size() <= 0)
			{
				TUtil.googleStatLogging(TCategoryActivity.this, "zone/index");
				showDialog(100);
				TUtil.threadPoolExecute(categoryRunnable);
			}
			else if (((GridView)findViewById(R.id.zoneGridView)).getChildCount() <= 0)
			{
				initMainZones();
			}
		}
		
		if (this.getViewStack() == 0 && this.categoryGroupRootView != null)
		{
			if (this.categoryGroupRootView.getVisibility() == LinearLayout.GONE)
			{
				startTopProductsViewFlipper();
				((ScrollView)findViewById(R.id.mainCategoryScrollView)).fullScroll(ScrollView.FOCUS_UP);
			}
			else
			{
				displayMainCategoryView();
			}
		}
		
		// A showing subcategory panel is also collapsed back to the zone panel.
		if (this.getViewStack() == 0 && this.subcategoryRootView != null && this.subcategoryRootView.getVisibility() != LinearLayout.GONE)
		{
			displayMainCategoryView();
		}
	}
	
	/**
	 * Creates the group list header on first use; every call reloads its advertisement.
	 */
	private void refreshCategoryGroupAdvertisement()
	{
		if (this.categoryGroupAdvertisementHolder == null)
		{
			categoryGroupAdvertisementHolder = new TAdvertisementComponent(TCategoryActivity.this);
		}
		this.categoryGroupAdvertisementHolder.refreshAdvertisementComponent();
	}
	
	/**
	 * Same as the group header, for the subcategory list.
	 */
	private void refreshSubcategoryAdvertisement()
	{
		if (this.subcategoryAdvertisementHolder == null)
		{
			subcategoryAdvertisementHolder = new TAdvertisementComponent(TCategoryActivity.this);
		}
		this.subcategoryAdvertisementHolder.refreshAdvertisementComponent();
	}
	
	@Override
	protected void onPause()
	{
		/** Stop the top products flipper while paused. */
		stopTopProductsViewFlipper();
		super.onPause();
	}
	
	@Override
	public void onBackPressed()
	{
		// Level 1, or level 2 reached through a top product, leads back toward the category
		// screen. So the zones are fetched, or the grid rebuilt, if either is missing.
		if (this.getViewStack() == 1 || (this.isFlowThroughTopProducts && this.getViewStack() == 2))
		{
			if (TUtil.mainZones == null || TUtil.mainZones.size() <= 0)
			{
				TUtil.googleStatLogging(TCategoryActivity.this, "zone/index");
				showDialog(100);
				TUtil.threadPoolExecute(categoryRunnable);
			}
			else if (((GridView)findViewById(R.id.zoneGridView)).getChildCount() <= 0)
			{
				initMainZones();
			}
		}
		
		// Going back from details to the product list restores that list's header from the
		// remembered category.
		if (this.getViewStack() == 2 && this.subCategories != null && this.subCategoryPosition >= 0 && this.subCategoryPosition < this.subCategories.size())
		{
			if (this.subCategories.get(this.subCategoryPosition) != null)
			{
				this.setHeader(this.subCategories.get(this.subCategoryPosition).getCategoryName());
			}
			else
			{
				this.setHeader(null);
			}
		}
		
		// At level 0 the group name is set first. The display calls below set their own header, so
		// this one remains only when neither list panel is showing.
		if (this.getViewStack() == 0 && this.categoryGroup != null && this.categoryGroupPosition >= 0 && this.categoryGroupPosition < this.categoryGroup.size())
		{
			if (this.categoryGroup.get(this.categoryGroupPosition) != null)
			{
				this.setHeader(this.categoryGroup.get(this.categoryGroupPosition).getGroupName());
			}
			else
			{
				this.setHeader(null);
			}
		}
		
		// Back from the group panel goes to the zone panel and restarts the carousel. Back from
		// the subcategory panel goes to the group panel with a fresh advertisement.
		if (this.getViewStack() == 0 && this.categoryGroupRootView != null && this.categoryGroupRootView.getVisibility() == LinearLayout.VISIBLE)
		{
			displayMainCategoryView();
			startTopProductsViewFlipper();
			((ScrollView)findViewById(R.id.mainCategoryScrollView)).fullScroll(ScrollView.FOCUS_UP);
		}
		else if (this.getViewStack() == 0 && this.subcategoryRootView != null && this.subcategoryRootView.getVisibility() == LinearLayout.VISIBLE)
		{
			displayCategoryGroupView();
			refreshCategoryGroupAdvertisement();
		}
		else
		{
			/** Handle the advertisement on back press. */
			if (this.getViewStack() == 1)
			{
				if (this.subcategoryRootView != null && this.subcategoryRootView.getVisibility() == LinearLayout.GONE)
				{
					displaySubCategoryView();
				}
				refreshSubcategoryAdvertisement();
			}
			super.onBackPressed();
			// After an inherited back from details opened through a top product, the stack is
			// forced to level 0 with the category header, skipping a product list that was never
			// shown.
			if (isFlowThroughTopProducts && this.getViewStack() < 2)
			{
				isFlowThroughTopProducts = false;
				this.setHeader(getString(R.string.Category));
				this.setViewStack(0);
				startTopProductsViewFlipper();
				((ScrollView)findViewById(R.id.mainCategoryScrollView)).fullScroll(ScrollView.FOCUS_UP);
			}
		}
	}
	
	/**
	 * Flipper mode sets up the flipper once, with the platform fade animations. Fade mode only
	 * turns switching on, so the first topProducts load posts the switch runnable.
	 */
	private void createTopProductsViewFlipper()
	{
		if (isViewFlipper)
		{
			if (this.topProductsViewFlipper == null)
			{
				this.topProductsViewFlipper = (ViewFlipper)findViewById(R.id.topProductsViewFlipper);
				this.topProductsViewFlipper.setVisibility(ViewFlipper.VISIBLE);
				topProductsViewFlipper.setInAnimation(AnimationUtils.loadAnimation(TCategoryActivity.this, android.R.anim.fade_in));
				topProductsViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(TCategoryActivity.this, android.R.anim.fade_out));
			}
		}
		else
		{
			isTopProductsSwitching = true;
		}
	}
	
	/**
	 * Only flipper mode keeps one view per product; fade mode reuses its single slot.
	 */
	private void addTopProductToViewFlipper(View view)
	{
		if (isViewFlipper)
		{
			this.topProductsViewFlipper.addView(view);
		}
	}
	
	/**
	 * Fade mode posts the runnable at once; the runnable's own delayed posts keep it going.
	 */
	private void startTopProductsViewFlipper()
	{
		if (isViewFlipper)
		{
			if (this.topProductsViewFlipper != null)
			{
				this.topProductsViewFlipper.startFlipping();
			}
		}
		else
		{
			isTopProductsSwitching = true;
			this._handler.post(topProductSwitchRunnable);
		}
	}
	
	/**
	 * removeCallbacks drops both immediate and delayed posts of the switch runnable.
	 */
	private void stopTopProductsViewFlipper()
	{
		if (isViewFlipper)
		{
			if (topProductsViewFlipper != null)
			{
				topProductsViewFlipper.stopFlipping();
			}
		}
		else
		{			
			isTopProductsSwitching = false;
			this._handler.removeCallbacks(topProductSwitchRunnable);
		}
	}
	
	/**
	 * Feeds the zone grid from TUtil.mainZones; each cell is a square image one third of the
	 * screen wide.
	 */
	private class CategoryAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return (TUtil.mainZones == null)?0:TUtil.mainZones.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			// Positions past the end yield an empty TZone rather than an exception.
			return (TUtil.mainZones == null || position >= TUtil.mainZones.size())?new TZone():TUtil.mainZones.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View itemView = convertView;
			ViewHolder holder;
			
			// Cells are recycled through a ViewHolder. Size, cache prefix and placeholder are set
			// only when a cell is first inflated.
			if (itemView == null)
			{
				itemView = getLayoutInflater().inflate(R.layout.categoryitem, null);
				holder = new ViewHolder();
				holder.categoryAsyncImageView = (AsyncImageView)itemView.findViewById(R.id.categoryAsyncImageView);
				holder.categoryAsyncImageView.setLayoutParams(new LinearLayout.LayoutParams(TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this), TUtil.getMeasuredOneThirdScreenWidth(TCategoryActivity.this)));
				holder.categoryAsyncImageView.setImageCachePrefix("c");
				holder.categoryAsyncImageView.setDefaultImageResource(R.drawable.price_logo);
				itemView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)itemView.getTag();
			}
			
			TZone zone = (TUtil.mainZones != null)?TUtil.mainZones.get(position):new TZone();
			String categoryImageUrl = TUtil.Null2Str(zone.getImageUrl());
			
			/** Insert the device category size before the file extension. */
			if (TUtil.getDeviceCategorySize() > TUtil.getSmallCategorySize())
			{
				// The size is spliced in before the last dot: "zone/a.png" with size 2 becomes
				// "zone/a_2.png". A URL with no dot, or with its only dot at index 0, is left
				// unchanged.
				int imageSizeInsertionPoint = -1;
				if (categoryImageUrl != null && categoryImageUrl.length() > 0)
				{
					imageSizeInsertionPoint = categoryImageUrl.lastIndexOf(".");
				}
				if (imageSizeInsertionPoint > 0)
				{
					try
					{
						categoryImageUrl =	new StringBuilder(categoryImageUrl.substring(0, imageSizeInsertionPoint)).append("_").
											append(TUtil.getDeviceCategorySize()).append(categoryImageUrl.substring(imageSizeInsertionPoint)).toString();
					}
					catch (Exception e)
					{
						TUtil.printException(e);
					}
				}
			}
			/** Fall back to the original URL if the new one is empty. */
			if (categoryImageUrl == null || categoryImageUrl.length() <= 0)
			{
				categoryImageUrl = TUtil.Null2Str(zone.getImageUrl());
			}
			
			holder.categoryAsyncImageView.setUrl(categoryImageUrl);
			return itemView;
		}
		
		private class ViewHolder
		{
			AsyncImageView categoryAsyncImageView;
		}
	} // END private class CategoryAdapter extends BaseAdapter
	
	/**
	 * Lists the current zone's groups. getView indexes categoryGroup directly, relying on the list
	 * asking only for positions below getCount.
	 */
	private class CategoryGroupAdapter extends BaseAdapter
	{
		@Override
		public int getCount() { return categoryGroup == null?0:categoryGroup.size(); }
		
		@Override
		public Object getItem(int position) { return (categoryGroup == null || position >= categoryGroup.size())?new TGroup():categoryGroup.get(position); }
		
		@Override
		public long getItemId(int position) { return position; }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View listViewItem = convertView;
			ViewHolder listViewHolder;
			
			if (listViewItem == null)
			{
				listViewItem = getLayoutInflater().inflate(R.layout.categorygroupitem, null);
				listViewHolder = new ViewHolder();
				listViewHolder.categoryGroupNameTextView = (TextView)listViewItem.findViewById(R.id.categoryGroupNameTextView);
				listViewItem.setTag(listViewHolder);
			}
			else
			{
				listViewHolder = (ViewHolder)listViewItem.getTag();
			}
			
			listViewHolder.categoryGroupNameTextView.setText(TUtil.Null2Str(categoryGroup.get(position).getGroupName()));
			return listViewItem;
		}
		
		public class ViewHolder
		{
			TextView categoryGroupNameTextView;
		}
	} // END private class CategoryGroupAdapter extends BaseAdapter
	
	/**
	 * Lists the current group's categories, each with its product count.
	 */
	private class SubCategoryAdapter extends BaseAdapter
	{
		@Override
		public int getCount() { return subCategories == null?0:subCategories.size(); }
		
		@Override
		public Object getItem(int position) { return (subCategories == null || position >= subCategories.size())?new TCategory():subCategories.get(position); }
		
		@Override
		public long getItemId(int position) { return position; }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View listViewItem = convertView;
			ViewHolder listViewHolder;
			
			if (listViewItem == null)
			{
				listViewItem = getLayoutInflater().inflate(R.layout.subcategoryitem, null);
				listViewHolder = new ViewHolder();
				listViewHolder.subCategoryNameTextView = (TextView)listViewItem.findViewById(R.id.subCategoryNameTextView);
				listViewHolder.subCategoryTotalTextView = (TextView)listViewItem.findViewById(R.id.subCategoryTotalTextView);
				listViewItem.setTag(listViewHolder);
			}
			else
			{
				listViewHolder = (ViewHolder)listViewItem.getTag();
			}
			
			listViewHolder.subCategoryNameTextView.setText(subCategories.get(position).getCategoryName());
			// The count is shown in parentheses; for example, 12 products display as "(12)".
			listViewHolder.subCategoryTotalTextView.setText("(" + subCategories.get(position).getCategoryProdCount() + ")");
			return listViewItem;
		}
		
		public class ViewHolder
		{
			TextView subCategoryNameTextView;
			TextView subCategoryTotalTextView;
		}
	} // END private class SubCategoryAdapter extends BaseAdapter
}
