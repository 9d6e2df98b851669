/*
 * Wires the option-sheet header's views into the holder's fields and routes taps on the picture
 * and the cancel button to the holder's click methods.
 */
package soldelia.price.app.ecSpec;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ECProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept as the view that received the picture click listener.
   */
  public View imageClickView;

  public View btnCancelView;

  public ECProductViewHolder_ViewBinding(final ECProductViewHolder target, View source) {
    View view;
    // The description string names the field and method in the error raised if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.imgProduct, "field 'mImgProduct' and method 'onImageProductClick'");
    target.mImgProduct = Utils.castView(view, R.id.imgProduct, "field 'mImgProduct'", FadeInImageView.class);
    imageClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, then calls the holder's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageProductClick(clickedView);
      }
    });
    target.mTvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'mTvProduct'"), R.id.tvProduct, "field 'mTvProduct'", TextView.class);
    target.mTvRemain = Utils.castView(Utils.findRequiredView(source, R.id.tvRemain, "field 'mTvRemain'"), R.id.tvRemain, "field 'mTvRemain'", TextView.class);
    target.mPriceView = Utils.castView(Utils.findRequiredView(source, R.id.priceView, "field 'mPriceView'"), R.id.priceView, "field 'mPriceView'", PriceView.class);
    target.mPvOrignal = Utils.castView(Utils.findRequiredView(source, R.id.pvOrignal, "field 'mPvOrignal'"), R.id.pvOrignal, "field 'mPvOrignal'", PriceView.class);
    target.mPvPreOrder = Utils.castView(Utils.findRequiredView(source, R.id.pvPreOrder, "field 'mPvPreOrder'"), R.id.pvPreOrder, "field 'mPvPreOrder'", PriceView.class);
    // Layout containers are stored as plain views, with no type check.
    target.mLoPrice = Utils.findRequiredView(source, R.id.loPrice, "field 'mLoPrice'");
    target.mLoPreOrder = Utils.findRequiredView(source, R.id.loPreOrder, "field 'mLoPreOrder'");
    // The cancel button gets no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onBtnCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnCancel(clickedView);
      }
    });
  }

  /**
   * Unbinding neither clears the fields nor removes the listeners.
   */
  @Override
  public void unbind() {
  }
}
