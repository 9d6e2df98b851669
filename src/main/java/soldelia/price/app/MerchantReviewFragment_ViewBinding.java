/*
 * Binds a merchant review layout to a MerchantReviewFragment: each required id under source is
 * looked up, cast and stored in the target. The sorting row also gets a click handler that calls
 * the target's onSortClick. The binding keeps the sorting view in a field so unbind can detach
 * that handler later, which means unbind relies on the constructor having run.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import soldelia.price.ui.PagingRecyclerView;

public class MerchantReviewFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the click listener; it is null after unbind.
   */
  public View loSortingView;

  public MerchantReviewFragment_ViewBinding(final MerchantReviewFragment target, View source) {
    // tvProduct is filled from the id loProductView, not from an id of the same name, and that
    // view must be a TextView.
    target.tvProduct = Utils.castView(Utils.findRequiredView(source, R.id.loProductView, "field 'tvProduct'"), R.id.loProductView, "field 'tvProduct'", TextView.class);
    target.tvSorting = Utils.castView(Utils.findRequiredView(source, R.id.tvSorting, "field 'tvSorting'"), R.id.tvSorting, "field 'tvSorting'", TextView.class);
    target.viewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'"), R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.appbar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", PagingRecyclerView.class);
    target.mTransparentSub = Utils.castView(Utils.findRequiredView(source, R.id.viewStubTransparent, "field 'mTransparentSub'"), R.id.viewStubTransparent, "field 'mTransparentSub'", ViewStub.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    View view = Utils.findRequiredView(source, R.id.loSorting, "field 'mLoSorting' and method 'onSortClick'");
    target.mLoSorting = view;
    loSortingView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has re-enabled
    // it, so a rapid double tap calls onSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortClick();
      }
    });
    target.mCoordinatorLayout = Utils.castView(Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'"), R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mLoChart = Utils.findRequiredView(source, R.id.loChart, "field 'mLoChart'");
  }

  @Override
  public void unbind() {
    // Removing the listener stops the view from calling back into the fragment after unbinding.
    // Nulling the field then drops the binding's hold on the view.
    loSortingView.setOnClickListener(null);
    loSortingView = null;
  }
}
