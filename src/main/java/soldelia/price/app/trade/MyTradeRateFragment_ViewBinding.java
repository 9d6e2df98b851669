/*
 * Binds MyTradeRateFragment's swipe layout, paging list, progress stub, filter bar and filter text
 * to their ids in the fragment's root view. Each lookup fails if the id is missing or the view has
 * the wrong type. The filter bar also gets a debouncing click listener that calls onFilterClick.
 * filterView keeps the bar, and unbind leaves all fields and the listener in place.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyTradeRateFragment_ViewBinding implements Unbinder {
  private View filterView;

  public MyTradeRateFragment_ViewBinding(final MyTradeRateFragment target, View source) {
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
    target.mProgressStub = Utils.castView(Utils.findRequiredView(source, R.id.progressStub, "field 'mProgressStub'"), R.id.progressStub, "field 'mProgressStub'", ViewStub.class);
    // The filter bar needs no cast because its field is a plain View. The failure message names
    // both the field and the click method.
    View view = Utils.findRequiredView(source, R.id.loFilter, "field 'mLoFilter' and method 'onFilterClick'");
    target.mLoFilter = view;
    filterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilterClick();
      }
    });
    target.mTvFilter = Utils.castView(Utils.findRequiredView(source, R.id.tvFilter, "field 'mTvFilter'"), R.id.tvFilter, "field 'mTvFilter'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
