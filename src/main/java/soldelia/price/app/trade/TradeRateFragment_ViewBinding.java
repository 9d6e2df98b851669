package soldelia.price.app.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import soldelia.price.app.R;
import soldelia.price.ui.PriceView;

import bind.support.SafeClickListener;
import bind.support.ViewFinder;

/**
 * Binds the fragment's views and connects the rate and submit clicks. It must be unbound only
 * once.
 */
public class TradeRateFragment_ViewBinding implements Unbinder {
  private TradeRateFragment target;

  public View viewBtnSubmit;

  public View viewBtnRatePositive;

  public View viewBtnRateNegative;

  public View viewBtnRateNeutral;

  /**
   * Every view is looked up by its id in source. The views that have click handlers are kept here
   * so unbind can detach their listeners.
   */
  public TradeRateFragment_ViewBinding(final TradeRateFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = ViewFinder.castView(ViewFinder.findView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLoItemInfo = ViewFinder.findView(source, R.id.loItemInfo, "field 'mLoItemInfo'");
    target.mImgItem = ViewFinder.castView(ViewFinder.findView(source, R.id.imgItem, "field 'mImgItem'"), R.id.imgItem, "field 'mImgItem'", ImageView.class);
    target.mTvItemName = ViewFinder.castView(ViewFinder.findView(source, R.id.tvItemName, "field 'mTvItemName'"), R.id.tvItemName, "field 'mTvItemName'", TextView.class);
    target.mTvItemStatus = ViewFinder.castView(ViewFinder.findView(source, R.id.tvItemStatus, "field 'mTvItemStatus'"), R.id.tvItemStatus, "field 'mTvItemStatus'", TextView.class);
    target.mPvItem = ViewFinder.castView(ViewFinder.findView(source, R.id.pvItem, "field 'mPvItem'"), R.id.pvItem, "field 'mPvItem'", PriceView.class);
    target.mToolbar = ViewFinder.castView(ViewFinder.findView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvDesc = ViewFinder.castView(ViewFinder.findView(source, R.id.tvDesc, "field 'mTvDesc'"), R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTilComment = ViewFinder.castView(ViewFinder.findView(source, R.id.tilComment, "field 'mTilComment'"), R.id.tilComment, "field 'mTilComment'", TextInputLayout.class);
    target.mEtComment = ViewFinder.castView(ViewFinder.findView(source, R.id.etComment, "field 'mEtComment'"), R.id.etComment, "field 'mEtComment'", EditText.class);
    view = ViewFinder.findView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = view;
    viewBtnSubmit = view;
    // Clicks are routed through SafeClickListener, so its handling applies to onSubmit as well.
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void handleClick(View v) {
        target.onSubmit(v);
      }
    });
    target.mArrowRatePositive = ViewFinder.findView(source, R.id.arrowRatePositive, "field 'mArrowRatePositive'");
    target.mArrowRateNegative = ViewFinder.findView(source, R.id.arrowRateNegative, "field 'mArrowRateNegative'");
    target.mArrowRateNeutral = ViewFinder.findView(source, R.id.arrowRateNeutral, "field 'mArrowRateNeutral'");
    target.mLoCannedText = ViewFinder.castView(ViewFinder.findView(source, R.id.loCannedText, "field 'mLoCannedText'"), R.id.loCannedText, "field 'mLoCannedText'", LinearLayout.class);
    // All three rate buttons share onRateClicked, which tells them apart by view id.
    view = ViewFinder.findView(source, R.id.btnRatePositive, "method 'onRateClicked'");
    viewBtnRatePositive = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void handleClick(View v) {
        target.onRateClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.id.btnRateNegative, "method 'onRateClicked'");
    viewBtnRateNegative = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void handleClick(View v) {
        target.onRateClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.id.btnRateNeutral, "method 'onRateClicked'");
    viewBtnRateNeutral = view;
    view.setOnClickListener(new SafeClickListener() {
      @Override
      public void handleClick(View v) {
        target.onRateClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TradeRateFragment target = this.target;
    // Clearing target marks this binding as spent, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mLoItemInfo = null;
    target.mImgItem = null;
    target.mTvItemName = null;
    target.mTvItemStatus = null;
    target.mPvItem = null;
    target.mToolbar = null;
    target.mTvDesc = null;
    target.mTilComment = null;
    target.mEtComment = null;
    target.mBtnSubmit = null;
    target.mArrowRatePositive = null;
    target.mArrowRateNegative = null;
    target.mArrowRateNeutral = null;
    target.mLoCannedText = null;

    // The listeners capture target, so they are detached here to drop the fragment reference from
    // views that outlive it.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnRatePositive.setOnClickListener(null);
    viewBtnRatePositive = null;
    viewBtnRateNegative.setOnClickListener(null);
    viewBtnRateNegative = null;
    viewBtnRateNeutral.setOnClickListener(null);
    viewBtnRateNeutral = null;
  }
}
