/*
 * Changes the sliding pane's touch interception so that, while the pane is closed, a drag opens it
 * only in the way touchMode allows. While it is open, the base class handles every move.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class NeoSlidingPaneLayout extends SlidingPaneLayout
{

	public int touchMode = 0;
	public float touchDownX;

	/**
	 * The value is given in dp, and both constructors turn it into whole pixels.
	 */
	public float edgeSlop = 20;

	public NeoSlidingPaneLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		convertEdgeSlopToPx();
	}

	public NeoSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		convertEdgeSlopToPx();
	}

	public final void convertEdgeSlopToPx()
	{
		// Convert edgeSlop to pixel
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel, so at density 3 the value 20
		// becomes 60.
		edgeSlop = (int) (edgeSlop * density + 0.5f);
	}

	public int getTouchMode()
	{
		return touchMode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// The value is reset when the finger lifts, and the next down sets it again.
				touchDownX = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isOpen())
				{
					return super.onInterceptTouchEvent(event);
				}

				// Mode 0 refuses moves to the left of where the touch went down and lets the base
				// class decide on all other moves.
				if (touchMode == 0)
				{
					if (event.getX() < touchDownX)
					{
						return false;
					}
					else
					{
						return super.onInterceptTouchEvent(event);
					}
				}
				else
				{
					// only drags that started within the edge slop are intercepted
					if (touchDownX < edgeSlop)
					{
						return super.onInterceptTouchEvent(event);
					}
					else
					{

						return false;
					}
				}

		}
		return super.onInterceptTouchEvent(event);
	}

	public void setTouchMode(int touchMode)
	{
		this.touchMode = touchMode;
	}

	public void setSlidingEnabled(boolean b)
	{
		if (b)
			this.setEnabled(true);
		else
			this.setEnabled(false);
	}

}
