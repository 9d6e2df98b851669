/*
 * Assigns the fragment's five views from its inflated layout by required id lookups, each cast to
 * its expected type. Clicks on the bookmark icon go to onBookMarkClick through a debouncing
 * listener. The icon view is kept so unbind can detach that listener.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProductDetailAttriButeFragment_ViewBinding implements Unbinder {
  public View bookMarkView;

  public ProductDetailAttriButeFragment_ViewBinding(final ProductDetailAttriButeFragment target,
      View source) {
    target.mTvProduct = Utils.castView(Utils.findRequiredView(source, R.id.tvProduct, "field 'mTvProduct'"), R.id.tvProduct, "field 'mTvProduct'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBookMark, "field 'mImgBookMark' and method 'onBookMarkClick'");
    target.mImgBookMark = Utils.castView(view, R.id.imgBookMark, "field 'mImgBookMark'", ImageView.class);
    // Held only so unbind can clear the click listener.
    bookMarkView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap calls onBookMarkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookMarkClick();
      }
    });
    target.mPbBookMark = Utils.castView(Utils.findRequiredView(source, R.id.pbBookMark, "field 'mPbBookMark'"), R.id.pbBookMark, "field 'mPbBookMark'", ProgressBar.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCorrectnessAlert = Utils.castView(Utils.findRequiredView(source, R.id.tvCorrectnessAlert, "field 'mTvCorrectnessAlert'"), R.id.tvCorrectnessAlert, "field 'mTvCorrectnessAlert'", TextView.class);
  }

  public void unbind() {
    // Clearing the listener stops taps from reaching the fragment after unbinding.
    bookMarkView.setOnClickListener(null);

  }
}
