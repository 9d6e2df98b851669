/*
 * Completes a marker-driven scroll. smoothScrollBy(0, 0) halts any smooth scroll still running,
 * and setSelectionFromTop pins the row at the same offset below the map. Then header tracking, the
 * sticky logo animation and map dragging resume.
 */
package soldelia.price.app;

public class GoogleMarkerScrollRunnable implements Runnable
{
    public final GoogleMarkerScrollListener parent;

    public GoogleMarkerScrollRunnable(GoogleMarkerScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.listView.smoothScrollBy(0, 0);
        parent.listView.setSelectionFromTop(parent.position, parent.listener.fragment.bigMapContainer.getHeight() - parent.listener.fragment.fakeBranchCellContainer.getHeight());
        parent.listener.fragment.pagingListView.setExtendedOnScrollListener(parent.listener.fragment.new BranchScrollListener());
        MerchantDetailFragment.animateStickyLogo(parent.listener.fragment);
        parent.listener.fragment.googleMap.getUiSettings().setScrollGesturesEnabled(true);
    }
}
