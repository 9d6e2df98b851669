package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import soldelia.price.ui.PagingListView;
import soldelia.price.ui.PriceSwipeRefreshLayout;

import binding.internal.ViewFinder;

/**
 * Binds the three required views by id; each lookup fails if the view is not in the inflated
 * layout.
 */
public class CustomProductListFragment_ViewBinding implements Unbinder
{
    public CustomProductListFragment_ViewBinding(CustomProductListFragment target, View source) {
        target.mPagingListView = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.pagingListView, "field 'mPagingListView'"), R.id.pagingListView, "field 'mPagingListView'", PagingListView.class);
        target.mViewStub = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        target.mSwipeRefreshLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", PriceSwipeRefreshLayout.class);
    }

    /**
     * Does nothing, so bound references remain on the fragment after the view is destroyed.
     */
    @Override public void unbind() {}
}
