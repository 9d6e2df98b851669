/*
 * Binds views from an inflated layout onto the fields of a TradeProductDetailsFragment and wires
 * one click handler, using ButterKnife's Utils helpers. The constructor looks up each id under the
 * source view, casts it to the field's type where the field is not a plain View, and assigns it to
 * the target. If an id is missing or the view has the wrong type, the helper throws, so binding
 * fails at construction rather than later. The report view also gets a debounced listener that
 * calls the fragment's onImgReportClick. Calling unbind has no effect.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, but the only state it keeps is reportView.
 */
public class TradeProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the same View as target.mViewReport, the one carrying the click listener; nothing in
   * this class reads it back.
   */
  public View reportView;

  /**
   * source must be a root whose subtree contains every id below. Each lookup is independent, and
   * the first one that fails throws, leaving the fields already assigned on the target in place.
   */
  public TradeProductDetailsFragment_ViewBinding(final TradeProductDetailsFragment target, View source) {
    // The quoted field name appears in the exception message when the id is absent or the view is
    // not a LoopingViewPager.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", LoopingViewPager.class);
    target.indicator = Utils.castView(Utils.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'", CustomShapePagerIndicator.class);
    target.mImgBookMark = Utils.castView(Utils.findRequiredView(source, R.id.imgBookMark, "field 'mImgBookMark'"), R.id.imgBookMark, "field 'mImgBookMark'", ImageView.class);
    target.mTvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'mTvProduct'"), R.id.tvProduct, "field 'mTvProduct'", TextView.class);
    target.mTvCurrency = Utils.castView(Utils.findRequiredView(source, R.id.tvCurrency, "field 'mTvCurrency'"), R.id.tvCurrency, "field 'mTvCurrency'", TextView.class);
    target.mTvPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvPrice, "field 'mTvPrice'"), R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvProductStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvProductStatus, "field 'mTvProductStatus'"), R.id.tvProductStatus, "field 'mTvProductStatus'", TextView.class);
    target.mTvCategory = Utils.castView(Utils.findRequiredView(source, R.id.tvCategory, "field 'mTvCategory'"), R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mTvWarrenty = Utils.castView(Utils.findRequiredView(source, R.id.tvWarrenty, "field 'mTvWarrenty'"), R.id.tvWarrenty, "field 'mTvWarrenty'", TextView.class);
    target.mTvDescription = Utils.castView(Utils.findRequiredView(source, R.id.tvDescription, "field 'mTvDescription'"), R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.mTvFirstHandPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvFirstHandPrice, "field 'mTvFirstHandPrice'"), R.id.tvFirstHandPrice, "field 'mTvFirstHandPrice'", TextView.class);
    target.mTvExpiryDate = Utils.castView(Utils.findRequiredView(source, R.id.tvExpiryDate, "field 'mTvExpiryDate'"), R.id.tvExpiryDate, "field 'mTvExpiryDate'", TextView.class);
    target.mTvLastUpdate = Utils.castView(Utils.findRequiredView(source, R.id.tvLastUpdate, "field 'mTvLastUpdate'"), R.id.tvLastUpdate, "field 'mTvLastUpdate'", TextView.class);
    target.mTvTradeStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvTradeStatus, "field 'mTvTradeStatus'"), R.id.tvTradeStatus, "field 'mTvTradeStatus'", TextView.class);
    target.mTvSeller = Utils.castView(Utils.findRequiredView(source, R.id.tvSeller, "field 'mTvSeller'"), R.id.tvSeller, "field 'mTvSeller'", TextView.class);
    // Binding happens before any inflation, so this field refers to the ViewStub itself rather
    // than to the layout it inflates.
    target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mLayoutWrapper = Utils.castView(Utils.findRequiredView(source, R.id.layoutWrapper, "field 'mLayoutWrapper'"), R.id.layoutWrapper, "field 'mLayoutWrapper'", ViewGroup.class);
    target.mRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.verticalSwipeRefreshLayout, "field 'mRefreshLayout'"), R.id.verticalSwipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mImgPriceLabel = Utils.castView(Utils.findRequiredView(source, R.id.imgPriceLabel, "field 'mImgPriceLabel'"), R.id.imgPriceLabel, "field 'mImgPriceLabel'", FadeInImageView.class);
    // These containers are bound as plain View with no cast, so any view type found at these ids
    // is accepted.
    target.mLoFirstHandPrice = Utils.findRequiredView(source, R.id.loFirstHandPrice, "field 'mLoFirstHandPrice'");
    target.mLoProductStatus = Utils.findRequiredView(source, R.id.loProductStatus, "field 'mLoProductStatus'");
    target.mLoDescription = Utils.findRequiredView(source, R.id.loDescription, "field 'mLoDescription'");
    target.mLoSeller = Utils.findRequiredView(source, R.id.loSeller, "field 'mLoSeller'");
    target.mLayoutBanner = Utils.findRequiredView(source, R.id.layoutBanner, "field 'mLayoutBanner'");
    target.mLoBrowse = Utils.findRequiredView(source, R.id.loBrowse, "field 'mLoBrowse'");
    target.mTvBrowse = Utils.castView(Utils.findRequiredView(source, R.id.tvBrowse, "field 'mTvBrowse'"), R.id.tvBrowse, "field 'mTvBrowse'", TextView.class);
    // The description names both the field and the method, so a missing imgReport id reports both
    // bindings in one message.
    View view = Utils.findRequiredView(source, R.id.imgReport, "field 'mViewReport' and method 'onImgReportClick'");
    target.mViewReport = view;
    reportView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a burst of taps produces a single onImgReportClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the final constructor parameter captured by the listener, so the view keeps a
        // reference to the fragment for as long as the listener stays attached.
        target.onImgReportClick();
      }
    });
    // The stub with id viewStubProgress is stored under mViewStubTransparent, a second ViewStub
    // separate from mViewStub.
    target.mViewStubTransparent = Utils.castView(Utils.findRequiredView(source, R.id.viewStubProgress, "field 'mViewStubTransparent'"), R.id.viewStubProgress, "field 'mViewStubTransparent'", ViewStub.class);
    target.mLoBottomBtns = Utils.castView(Utils.findRequiredView(source, R.id.loBottomBtns, "field 'mLoBottomBtns'"), R.id.loBottomBtns, "field 'mLoBottomBtns'", FrameLayout.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  /**
   * Leaves every target field and the click listener set, so views stay reachable from the
   * fragment after this is called.
   */
  @Override
  public void unbind() {
  }
}
