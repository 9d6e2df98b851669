/*
 * A ListView that, when expanded, measures all of its items and takes their whole height, so that
 * an outer scrolling container can scroll it instead of the list scrolling itself. Without the
 * flag it measures like a normal ListView.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView
{

    public boolean expanded = false;

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        if (expanded)
        {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Keeping the measured height in the layout params makes the parent lay the list out
            // at full height on later passes as well.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Changes only the flag, so a list that is already laid out keeps its size until it is
     * measured again.
     */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

}
