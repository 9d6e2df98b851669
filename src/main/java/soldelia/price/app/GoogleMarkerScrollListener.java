/*
 * Runs once, after a Google marker tap has placed a row copy in fakeBranchCellContainer and that
 * layout pass has finished. It unregisters itself and pauses the list's scroll listener. It then
 * smooth-scrolls to the matching row, clicks it, and hands off to GoogleMarkerScrollRunnable 300
 * ms later.
 */
package soldelia.price.app;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public class GoogleMarkerScrollListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final MerchantDetailFragment.GoogleMarkerClickListener listener;
    public final ListView           listView;
    public final int              position;
    public final View               view;

    public GoogleMarkerScrollListener(MerchantDetailFragment.GoogleMarkerClickListener listener,
                               ListView listView,
                               int position,
                               View view)
    {
        this.listener = listener;
        this.listView = listView;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onGlobalLayout()
    {
        listener.fragment.fakeBranchCellContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        listener.fragment.pagingListView.setExtendedOnScrollListener(null);
        // The target offset is the map container height minus the fake cell height, e.g. 900 − 120
        // = 780 px from the list top.
        listView.smoothScrollToPositionFromTop(position, listener.fragment.bigMapContainer.getHeight() - listener.fragment.fakeBranchCellContainer.getHeight());
        listView.performItemClick(view, position, position);
        listView.postDelayed(new GoogleMarkerScrollRunnable(this), 300);
    }
}
