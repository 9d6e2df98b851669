/*
 * Connects TradeRateFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the fragment, then routes the submit button
 * to onSubmit and the three rate buttons to onRateClicked. It keeps its own references to those
 * four clickable views so unbind can detach their listeners. unbind nulls every view field on the
 * fragment and works only once.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TradeRateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private TradeRateFragment target;

  public View viewBtnSubmit;

  public View viewBtnRatePositive;

  public View viewBtnRateNegative;

  public View viewBtnRateNeutral;

  public TradeRateFragment_ViewBinding(final TradeRateFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception if the layout lacks the id or the view has the wrong
    // type, so a layout change surfaces here at bind time.
    target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLoItemInfo = Utils.findRequiredView(source, R.id.loItemInfo, "field 'mLoItemInfo'");
    target.mImgItem = Utils.castView(Utils.findRequiredView(source, R.id.imgItem, "field 'mImgItem'"), R.id.imgItem, "field 'mImgItem'", ImageView.class);
    target.mTvItemName = Utils.castView(Utils.findRequiredView(source, R.id.tvItemName, "field 'mTvItemName'"), R.id.tvItemName, "field 'mTvItemName'", TextView.class);
    target.mTvItemStatus = Utils.castView(Utils.findRequiredView(source, R.id.tvItemStatus, "field 'mTvItemStatus'"), R.id.tvItemStatus, "field 'mTvItemStatus'", TextView.class);
    target.mPvItem = Utils.castView(Utils.findRequiredView(source, R.id.pvItem, "field 'mPvItem'"), R.id.pvItem, "field 'mPvItem'", PriceView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvDesc = Utils.castView(Utils.findRequiredView(source, R.id.tvDesc, "field 'mTvDesc'"), R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTilComment = Utils.castView(Utils.findRequiredView(source, R.id.tilComment, "field 'mTilComment'"), R.id.tilComment, "field 'mTilComment'", TextInputLayout.class);
    target.mEtComment = Utils.castView(Utils.findRequiredView(source, R.id.etComment, "field 'mEtComment'"), R.id.etComment, "field 'mEtComment'", EditText.class);
    // The submit button is both a field on the fragment and a click target, so it is stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = view;
    viewBtnSubmit = view;
    // Clicks are routed through DebouncingOnClickListener, so its handling applies to onSubmit as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
    target.mArrowRatePositive = Utils.findRequiredView(source, R.id.arrowRatePositive, "field 'mArrowRatePositive'");
    target.mArrowRateNegative = Utils.findRequiredView(source, R.id.arrowRateNegative, "field 'mArrowRateNegative'");
    target.mArrowRateNeutral = Utils.findRequiredView(source, R.id.arrowRateNeutral, "field 'mArrowRateNeutral'");
    target.mLoCannedText = Utils.castView(Utils.findRequiredView(source, R.id.loCannedText, "field 'mLoCannedText'"), R.id.loCannedText, "field 'mLoCannedText'", LinearLayout.class);
    // The rate buttons have no field on the fragment; they are bound only for clicks, and all
    // three share onRateClicked.
    view = Utils.findRequiredView(source, R.id.btnRatePositive, "method 'onRateClicked'");
    viewBtnRatePositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateNegative, "method 'onRateClicked'");
    viewBtnRateNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateNeutral, "method 'onRateClicked'");
    viewBtnRateNeutral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TradeRateFragment target = this.target;
    // A second unbind throws instead of silently running on a cleared binding.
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

    // Removing the listeners drops their references to the fragment while the views themselves may
    // outlive it.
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
