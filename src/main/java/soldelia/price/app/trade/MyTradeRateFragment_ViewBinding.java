package soldelia.price.app.trade;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import soldelia.price.app.R;
import soldelia.price.ui.PagingRecyclerView;

import w0.b.b_2;
import w0.b.c;

/**
 * Binding for the fragment. It fills the view fields by id and sends clicks on loFilter to
 * onFilterClick, so the fragment sets no click listener on loFilter itself.
 */
public class MyTradeRateFragment_ViewBinding implements Unbinder {
  private View filterView;

  public MyTradeRateFragment_ViewBinding(final MyTradeRateFragment target, View source) {
    target.mSwipeRefreshLayout = c.a(c.b(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = c.a(c.b(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", PagingRecyclerView.class);
    target.mProgressStub = c.a(c.b(source, R.id.progressStub, "field 'mProgressStub'"), R.id.progressStub, "field 'mProgressStub'", ViewStub.class);
    View view = c.b(source, R.id.loFilter, "field 'mLoFilter' and method 'onFilterClick'");
    target.mLoFilter = view;
    filterView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onFilterClick();
      }
    });
    target.mTvFilter = c.a(c.b(source, R.id.tvFilter, "field 'mTvFilter'"), R.id.tvFilter, "field 'mTvFilter'", TextView.class);
  }
}
