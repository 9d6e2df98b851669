/*
 * Binds the fragment's list, refresh layout, filter row, filter label and progress stub from the
 * root view, and wires the filter row's click to onFilterClick. A debouncing click listener lets
 * rapid repeat taps reach onFilterClick only once per debounce window.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

/* Generated class from Butter Knife. Do not modify! */
public class MyTradeProductFragment_ViewBinding implements Unbinder {
  public View loFilterView;

  public MyTradeProductFragment_ViewBinding(MyTradeProductFragment target, View source) {
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // findRequiredView throws if the id is missing, and this description naming both the field and
    // the click method goes into that message.
    view = Utils.findRequiredView(source, R.id.loFilter, "field 'mLoFilter' and method 'onFilterClick'");
    target.mLoFilter = view;
    loFilterView = view;
    // The filter row itself is the click target, so a tap anywhere on it opens the filter dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    target.mTvFilter = Utils.castView(Utils.findRequiredView(source, R.id.tvFilter, "field 'mTvFilter'"), R.id.tvFilter, "field 'mTvFilter'", TextView.class);
    target.mProgressStub = Utils.castView(Utils.findRequiredView(source, R.id.progressStub, "field 'mProgressStub'"), R.id.progressStub, "field 'mProgressStub'", ViewStub.class);
  }

  /**
   * Nothing is released here, so the click listener and field references stay attached after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
