/*
 * Shows three bookmark lists as tabs of a ViewPager: products, e-commerce products and trade
 * items. On first creation it reads all three lists on an I/O thread and zips them into one
 * result. The result goes to BookmarkDataConsumer and failures go to BookmarkErrorConsumer. On
 * later view creations the retained adapter and data are reattached instead. It opens the tab
 * whose newest bookmark is most recent, and refreshes tab titles with counts that arrive as
 * events. It turns EventBus selection events into fragment navigation through the host
 * BaseActivity, and receives events only between onStart and onStop.
 */
package soldelia.price.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.app.BaseFragment;
import soldelia.price.app.BookmarkDataConsumer;
import soldelia.price.app.BookmarkDataZipper;
import soldelia.price.app.BookmarkErrorConsumer;
import soldelia.price.app.BookmarksMenuItemClickListener;
import soldelia.price.app.BookmarksNavigationClickListener;
import soldelia.price.app.EcBookmarksCallable;
import soldelia.price.app.FavouriteBookmarksCallable;
import soldelia.price.app.ProductBookmarkFlagListener;
import soldelia.price.app.TradeBookmarksCallable;
import soldelia.price.app.ProductBookmarksPrefill;
import soldelia.price.app.BookmarkPlaceholderFragment;
import soldelia.price.util.TradeProductDetailFactory;
import soldelia.price.app.EcProductsBookmarkEvent;
import soldelia.price.app.ProductBookmarkEvent;
import soldelia.price.app.ProductBookmarkTabEvent;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.app.TradeProductHomeEvent;
import soldelia.price.util.TradeProductSelectedEvent;
import soldelia.price.util.MathUtils;
import soldelia.price.app.BookmarkCountEvent;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BookmarkTabCountEvent;
import soldelia.price.util.ProductTracker;
import soldelia.price.util.ExperimentManager;
import soldelia.price.app.TradeBookmarkSelectEvent;
import soldelia.price.app.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.bookmarks.MyEcBookmarksFragment;
import soldelia.price.app.bookmarks.MyProductBookmarksFragment;
import soldelia.price.app.bookmarks.MyTradeBookmarksFragment;
import soldelia.price.app.trade.TradeProductDetailsFragment;
import soldelia.price.app.trade.TradeProductHomeFragment;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.MyTradeBookMarkItemWrapper;
import soldelia.price.dto.TListEcProductWrapper;
import soldelia.price.dto.TListFavouriteProductWrapper;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TradeItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.FragmentPagerAdapter;

import de.greenrobot.event.EventBus;

/**
 * A tabbed fragment to contain all the types of bookmarks.
 */
public class MyBookmarksMainFragment extends BaseFragment {

  @BindView(R.id.tabLayout)
  public TabLayout mTabLayout;

  @BindView(R.id.viewPager)
  public ViewPager mViewPager;

  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  @BindView(R.id.progressView)
  public View progressView;

  /**
   * Cached in onActivityCreated and used by the event handlers to reach the host. Each handler
   * does nothing when the host is not a BaseActivity.
   */
  public Activity activity;

  /**
   * Any of its three wrappers may be null. getItem dereferences the object itself without a check,
   * so it must be set before the adapter creates pages.
   */
  public BookmarkData bookmarkData;
  /**
   * Survives view recreation because fragment fields outlive the view. onActivityCreated treats a
   * non-null value as the sign that data was already loaded.
   */
  public BookmarkPagerAdapter pagerAdapter;
  /**
   * Bookmark counts per tab, indexed 0 product, 1 e-commerce, 2 trade. A count of 0 leaves that
   * tab's title without a suffix.
   */
  public int[] tabCounts = new int[] { 0, 0, 0 };

  public static final int DEFAULT_TAB = 0;


  /**
   * A single shared instance, so selectLatestTab can remove and re-add it without stacking
   * duplicates.
   */
  public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Broadcasts the selected page index on the default EventBus. This fragment itself has no
      // handler for BookmarkCountEvent.
      EventBus.getDefault().post(new BookmarkCountEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  @Override
  public String getScreenName() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_my_bookmarks_main, container, false);
    // Fills the @BindView fields from the inflated root. They stay null until this runs, and
    // onActivityCreated depends on them.
    ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity = getActivity();

    mToolbar.setNavigationIcon(R.drawable.actionbar_back_light);
    mToolbar.setNavigationOnClickListener(new BookmarksNavigationClickListener(this));

    mToolbar.inflateMenu(R.menu.bookmarks);
    mToolbar.setOnMenuItemClickListener(BookmarksMenuItemClickListener.INSTANCE);

    // Asks for the product_bookmark flag with true as the default, passing a listener that
    // receives this fragment. When the answer is false nothing below runs, so no data loads and no
    // adapter is set.
    boolean newProductBookmarkLoaded = ExperimentManager.getInstance(activity).isEnabled(
        "product_bookmark",
        true,
        new ProductBookmarkFlagListener(this));

    if (!newProductBookmarkLoaded) {
      return;
    }

    // A null adapter means this instance has not loaded data yet. Otherwise the retained adapter
    // and bookmarkData are reattached to the new views.
    if (pagerAdapter == null) {
      progressView.setVisibility(View.VISIBLE);

      ObservableFromCallable<TListFavouriteProductWrapper> favouriteProductsSource =
          new ObservableFromCallable<>(new FavouriteBookmarksCallable(this));

      ObservableFromCallable<TListEcProductWrapper> ecBookmarksSource =
          new ObservableFromCallable<>(new EcBookmarksCallable(this));

      ObservableFromCallable<MyTradeBookMarkItemWrapper> tradeBookmarksSource =
          new ObservableFromCallable<>(new TradeBookmarksCallable(this));

      BookmarkDataZipper bookmarksLoadFunction = new BookmarkDataZipper(this);

      // zip waits for one item from each source and combines them with BookmarkDataZipper. An
      // exception in any callable ends the stream and goes to BookmarkErrorConsumer instead.
      // subscribeOn runs the callables on an I/O thread, and observeOn delivers the result on the
      // main thread, where views may be touched.
      Observable.zip(favouriteProductsSource, ecBookmarksSource, tradeBookmarksSource, bookmarksLoadFunction)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BookmarkDataConsumer(this), new BookmarkErrorConsumer(this));
    } else {
      selectLatestTab();
    }
  }

  /**
   * Attaches the adapter, creating it on first use, links the tabs to the pager and jumps to the
   * tab with the most recent bookmark.
   */
  public void selectLatestTab() {
    if (pagerAdapter == null) {
      pagerAdapter = new BookmarkPagerAdapter(getChildFragmentManager());
    }

    mViewPager.setAdapter(pagerAdapter);
    // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
    // setAdapter.
    mTabLayout.setupWithViewPager(mViewPager);
    // Removing first leaves exactly one copy of the listener when this method runs again.
    mViewPager.removeOnPageChangeListener(pageChangeListener);
    mViewPager.addOnPageChangeListener(pageChangeListener);

    // Open the tab whose first bookmark is the most recent one.
    int tab = 0;
    // Without data the first tab, index 0, stays selected.
    if (bookmarkData != null) {
      long tradeTs = 0L;
      long productTs;
      // Each timestamp comes from the first item of its list. Any exception while reading or
      // parsing, such as from a null wrapper or an empty list, is caught and that source counts as
      // 0.
      try {
        productTs = MathUtils.parseLong(
            bookmarkData.favouriteProducts.getFavourite_product().getProduct().get(0).getBookmarkDateTs());
      } catch (Exception e) {
        e.printStackTrace();
        productTs = 0L;
      }
      long ecTs;
      try {
        ecTs = MathUtils.parseLong(
            bookmarkData.ecProducts.getListEcProduct().getProducts().get(0).getBookmarkDateTs());
      } catch (Exception e) {
        e.printStackTrace();
        ecTs = 0L;
      }
      // tradeTs already starts at 0, so this catch only logs.
      try {
        tradeTs = MathUtils.parseLong(
            bookmarkData.tradeItems.getListSellerItem().getTradeSellerItems().get(0).getBookmarkDateTs());
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Example: product 100, e-commerce 300 and trade 200 give latest 300, which differs from
      // productTs and equals ecTs, so tab 1 opens.
      long latest = Math.max(productTs, Math.max(ecTs, tradeTs));
      // Ties favour the earlier tab. If productTs equals the maximum the product tab stays, so
      // when all three reads fail every value is 0 and tab 0 is chosen. Equal e-commerce and trade
      // values pick tab 1.
      if (latest != productTs) {
        tab = latest == ecTs ? 1 : 2;
      }
    }
    mViewPager.setCurrentItem(tab);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Checking first avoids EventBus rejecting a second registration of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // After this, events posted while the fragment is stopped are not handled here.
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus calls onEventMainThread methods on the main thread, matched by event type. Each
   * navigation handler asks the host to open a new fragment, passing this fragment and true.
   */
  public void onEventMainThread(ProductBookmarkEvent event) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, ProductDetailPagerFragment.newInstanceByProductId(
              event.productId, "Bookmark"
          ),
          true
      );
    }
  }

  public void onEventMainThread(TradeProductSelectedEvent event) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, TradeProductDetailsFragment.newInstance(event.productId),
          true
      );
    }
  }

  public void onEventMainThread(TradeBookmarkSelectEvent event) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, TradeProductDetailFactory.Companion.newInstance(event.item, "Bookmark"),
          true
      );
    }
  }

  public void onEventMainThread(TradeProductHomeEvent event) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, new TradeProductHomeFragment(),
          true
      );
    }
  }

  public void onEventMainThread(EcProductsBookmarkEvent event) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, EcomProductListMainFragment.newInstance(""),
          true
      );
    }
  }

  public void onEventMainThread(ProductBookmarkTabEvent e) {
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).openFragment(
          this, new BookmarkPlaceholderFragment(),
          true
      );
    }
  }

  /**
   * Ignored until the adapter exists. A tab index other than 0, 1 or 2 changes no count but still
   * refreshes the titles.
   */
  public void onEventMainThread(BookmarkTabCountEvent e) {
    if (pagerAdapter == null) {
      return;
    }
    if (e.tab == 0) {
      tabCounts[0] = e.count;

    } else if (e.tab == 1) {
      tabCounts[1] = e.count;

    } else if (e.tab == 2) {
      tabCounts[2] = e.count;
    }

    // The tab layout set up with this pager observes adapter changes and rebuilds its tabs, so the
    // new count appears through getPageTitle.
    pagerAdapter.notifyDataSetChanged();
  }

  /**
   * Holds the three zipped results.
   */
  public class BookmarkData {
    public TListFavouriteProductWrapper favouriteProducts;
    public TListEcProductWrapper       ecProducts;
    public MyTradeBookMarkItemWrapper  tradeItems;
  }

  /**
   * Has a fixed three pages. FragmentPagerAdapter keeps created pages in the fragment manager, so
   * getItem runs only when no fragment exists yet for a position.
   */
  public class BookmarkPagerAdapter extends FragmentPagerAdapter {

    public BookmarkPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public CharSequence getPageTitle(int position) {
      // The modulo keeps the lookup inside tabCounts. With three pages it leaves positions 0 to 2
      // unchanged.
      int tabNumber = position % tabCounts.length;
      int tabCount = tabCounts[tabNumber];
      String countStr = "";
      if (tabCount > 0) {
        // For a count of 5 the suffix is a space followed by (5), appended to the tab's label.
        countStr = String.format(" (%d)", tabCount);
      }
      switch (position) {
        case 0:
          return getString(R.string.pr_favorite_tab_product) + countStr;
        case 1:
          // The e-commerce label depends on the marketplace config's new-UI switch, which is read
          // each time the title is requested.
          boolean isNewUI = AppConfigHolder.getInstance(getActivity()).getMarketplaceConfig().isNewUI();
          return (isNewUI ? getString(R.string.pr_favorite_tab_ec_ver_2) : getString(R.string.pr_favorite_tab_ec)) + countStr;
        default:
          return getString(R.string.pr_favorite_tab_trade) + countStr;
      }
    }

    // Called when the item is to be loaded onto the view.
    @Override public Fragment getItem(int position) {
      Fragment item;
      switch (position) {
        case 0:
          MyProductBookmarksFragment p = new MyProductBookmarksFragment();
          item = p;
          // A null wrapper, a null inner holder or an empty list leaves the page without items and
          // with paging off.
          TListFavouriteProductWrapper tListFavouriteProductWrapper = bookmarkData.favouriteProducts;
          if (tListFavouriteProductWrapper == null || tListFavouriteProductWrapper.getFavourite_product() == null ||
              !AppUtils.isNotEmpty(tListFavouriteProductWrapper.getFavourite_product().getProduct())) {
            p.pagingEnabled = false;
          } else {
            List<TProduct> products = tListFavouriteProductWrapper.getFavourite_product().getProduct();
            p.favouriteProduct = tListFavouriteProductWrapper.getFavourite_product();
            // The page gets its own list copy, so adding to its items does not change the loaded
            // wrapper's list.
            p.items = new ArrayList<>(products);
            // Page 1 is already in hand, so further loads start at page 2.
            p.nextPage = 2;
            // A first page with fewer than 30 items is taken to be the last, so no more pages are
            // requested. With exactly 30 items, paging stays on.
            if (products.size() < 30) {
              p.pagingEnabled = false;
            }
            if (products.size() > 0) {
              // Runs ProductBookmarksPrefill with the page and its products about one second later
              // on this thread's looper. The pager calls getItem on the main thread.
              new Handler().postDelayed(new ProductBookmarksPrefill(p, products), 1000);
            }
            // Only the product page gets a tracker, and only when it has items.
            p.tracker = new ProductTracker(App.instance);
          }
          break;
        case 1: 
          MyEcBookmarksFragment q = new MyEcBookmarksFragment();
          item = q;
          TListEcProductWrapper tListEcProduct = bookmarkData.ecProducts;
          if (tListEcProduct == null || tListEcProduct.getListEcProduct() == null ||
              !AppUtils.isNotEmpty(tListEcProduct.getListEcProduct().getProducts())) {
            q.pagingEnabled = false;
          } else {
            List<EcomProductDetail> products = tListEcProduct.getListEcProduct().getProducts();
            q.items = new ArrayList<>(products);
            q.nextPage = 2;
            if (products.size() < 30) {
              q.pagingEnabled = false;
            }
          }
          break;
        default:
          MyTradeBookmarksFragment r = new MyTradeBookmarksFragment();
          item = r;
          MyTradeBookMarkItemWrapper myTradeBookMarkItemWrapper = bookmarkData.tradeItems;
          if (myTradeBookMarkItemWrapper == null || myTradeBookMarkItemWrapper.getListSellerItem() == null ||
              !AppUtils.isNotEmpty(myTradeBookMarkItemWrapper.getListSellerItem().getTradeSellerItems())) {
            r.pagingEnabled = false;
          } else {
            List<TradeItem> items = myTradeBookMarkItemWrapper.getListSellerItem().getTradeSellerItems();
            r.items = new ArrayList<>(items);
            r.nextPage = 2;
            if (items.size() < 30) {
              r.pagingEnabled = false;
            }
          }
          break;
      }
      return item;
    }

    @Override public int getCount() {
      // Must match the three cases in getPageTitle and getItem and the length of tabCounts.
      return 3;
    }
  }
}
