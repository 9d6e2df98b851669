/*
 * A vertical scroll view that always allows overscroll, limits it to 300 pixels on each axis, and
 * reports each scroll change to one listener as a direction.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OverScrollVScrollView extends ScrollView
{
	public OverScrollListener scrollListener;
	
	public OverScrollVScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4)
	{
		// When paramInt2 is past paramInt4 (scrolling down) it reports -1, and otherwise,
		// including no change, it reports 1. The listener is called without a null check, so it
		// must be set before the first scroll.
		if (paramInt2 > paramInt4)
		{
			scrollListener.onScrollDirectionChanged(-1);
		} 
		else
		{
			scrollListener.onScrollDirectionChanged(1);
		}
	}

	public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
	{
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, 300, 300, isTouchEvent);
	}

	public void setOnScrollListener(OverScrollListener scl)
	{
		scrollListener = scl;
	}

	public interface OverScrollListener
	{
		public void onScrollDirectionChanged(int direction);
	}
}
