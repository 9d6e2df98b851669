/*
 * Looks up the list view, the loading stub and the swipe refresh layout in the fragment's inflated
 * view by id and stores them in its fields; ButterKnife.bind finds this class by its name and runs
 * it.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import soldelia.price.ui.PagingListView;
import soldelia.price.ui.PriceSwipeRefreshLayout;

import butterknife.internal.Utils;

public class CustomProductListFragment_ViewBinding implements Unbinder
{
    /**
     * Each lookup throws if the id is missing from the layout or the view has the wrong type,
     * naming the field in the message.
     */
    public CustomProductListFragment_ViewBinding(CustomProductListFragment target, View source) {
        target.mPagingListView = Utils.castView(Utils.findRequiredView(source, R.id.pagingListView, "field 'mPagingListView'"), R.id.pagingListView, "field 'mPagingListView'", PagingListView.class);
        target.mViewStub = Utils.castView(Utils.findRequiredView(source, R.id.viewStub, "field 'mViewStub'"), R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        target.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", PriceSwipeRefreshLayout.class);
    }

    @Override public void unbind() {}
}
