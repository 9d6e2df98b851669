/*
 * Connects PDReviewFragment's fields to views in its inflated layout. Clicks on the floating
 * button go to the fragment's onFabClick, and clicks on the sort area go to onSortClick. Those two
 * views are also kept in this binding's own fields so unbind can remove their listeners. Every
 * lookup is required: a missing id or a wrong view type throws IllegalStateException.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import soldelia.price.ui.PagingRecyclerView;

/**
 * Binds views of {@link PDReviewFragment}
 */
public class PDReviewFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the two clickable views. Both are null after unbind.
     */
    public View fabView;
    public View sortView;

    public PDReviewFragment_ViewBinding(PDReviewFragment pDReviewFragment, View view) {
        // tvProduct is taken from the id loProductView and must be a TextView there.
        pDReviewFragment.tvProduct = Utils.castView(Utils.findRequiredView(view, R.id.loProductView, "field 'tvProduct'"), R.id.loProductView, "field 'tvProduct'", TextView.class);
        pDReviewFragment.tvSorting = Utils.castView(Utils.findRequiredView(view, R.id.tvSorting, "field 'tvSorting'"), R.id.tvSorting, "field 'tvSorting'", TextView.class);
        pDReviewFragment.viewStub = Utils.castView(Utils.findRequiredView(view, R.id.viewStub, "field 'viewStub'"), R.id.viewStub, "field 'viewStub'", ViewStub.class);
        pDReviewFragment.appbar = Utils.castView(Utils.findRequiredView(view, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'", AppBarLayout.class);
        pDReviewFragment.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        pDReviewFragment.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", PagingRecyclerView.class);
        // The description names both the field and the click method, since this one view serves
        // both.
        View fab = Utils.findRequiredView(view, R.id.fab, "field 'mFab' and method 'onFabClick'");
        pDReviewFragment.mFab = Utils.castView(fab, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        fabView = fab;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // with the previous one, so a fast double tap calls onFabClick only once.
        fab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pDReviewFragment.onFabClick();
            }
        });
        pDReviewFragment.mTransparentSub = Utils.castView(Utils.findRequiredView(view, R.id.viewStubTransparent, "field 'mTransparentSub'"), R.id.viewStubTransparent, "field 'mTransparentSub'", ViewStub.class);
        // Kept as a plain View, so only its presence is checked.
        pDReviewFragment.mLoChart = Utils.findRequiredView(view, R.id.loChart, "field 'mLoChart'");
        View sorting = Utils.findRequiredView(view, R.id.loSorting, "field 'mLoSorting' and method 'onSortClick'");
        pDReviewFragment.mLoSorting = sorting;
        sortView = sorting;
        sorting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pDReviewFragment.onSortClick();
            }
        });
        pDReviewFragment.mCoordinatorLayout = Utils.castView(Utils.findRequiredView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'"), R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Removing the listeners drops the anonymous classes that hold the fragment. The
        // fragment's own view fields are left as they are.
        fabView.setOnClickListener(null);
        fabView = null;
        sortView.setOnClickListener(null);
        sortView = null;
    }
}
