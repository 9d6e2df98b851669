/*
 * Lets a SlideContainer drag a slide panel. Every touch passes through dispatchTouchEvent, which
 * updates drag state on the owner reached through the listener before children see the event. A
 * down inside the slide fragment's on-screen view, or near the container's right edge, starts
 * dragging. A mostly horizontal move while dragging sets owner.interceptTouch, so
 * onInterceptTouchEvent takes the rest of the gesture for onTouchEvent. Up or cancel settles the
 * panel. Each method casts the listener, so it must be a SlideContainer.PanelTouchListener.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import soldelia.price.ui.SlideContainer;

import v0.i.j.d;

public class TouchRelativeLayout extends RelativeLayout {
	
	public interface TouchListener {

	}
	
	public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TouchListener touchListener;
	
	public void setTouchRelativeLayoutListener(TouchListener dragListView) {
		this.touchListener = dragListView;
	}
	
   
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (this.touchListener != null) {
			SlideContainer.PanelTouchListener viewListener = (SlideContainer.PanelTouchListener) this.touchListener;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				viewListener.lastX = ev.getX();
				viewListener.lastY = ev.getY();
				
				// Raw coordinates are screen-based to match getLocationOnScreen, while the edge
				// test below uses x local to this layout.
				float x = ev.getRawX();
		        float y = ev.getRawY();
		        
		        View slideButton = viewListener.owner.slideFragment.getView();
		        int[] pos = new int[2];
		        slideButton.getLocationOnScreen(pos);
		        int viewX = pos[0];
		        int viewy = pos[1];
		        
		        System.out.println("x" + x + " viewX" + viewX + " view.getWidth" + slideButton.getWidth());
		        System.out.println("y" + x + " viewy" + viewy + " view.getHeight" + slideButton.getHeight());
		        boolean insideSlideButton = (x > viewX && x < viewX + slideButton.getWidth()) && (y > viewy  && y < viewy + slideButton.getHeight());
		        	
		        // Example: a container 1080 wide and a local x of 1065 give 15 < 20, so a down
		        // near the right edge starts a drag even outside the slide view. Nothing starts
		        // while slideContent is null.
		        if ((insideSlideButton ||  viewListener.owner.containerFragment.getView().getWidth()- ev.getX() < 20 ) && viewListener.owner.slideFragment.slideContent != null) {
	    			viewListener.owner.dragging = true;
	    			((d.b_2) viewListener.owner.gestureDetector.a).a.onTouchEvent(ev);
		        }
				
				
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// lastX is replaced on every move, so the 5px threshold applies to each event, not
				// to the total distance since the down.
				if ((Math.abs(ev.getX() - viewListener.lastX) > 5f)) {
					if (Math.abs(ev.getX() - viewListener.lastX) > Math
							.abs(ev.getY() - viewListener.lastY)) {
						
						if (viewListener.owner.dragging) {
		        			viewListener.owner.interceptTouch = true;
		        		}
					}
				}
				viewListener.lastX = ev.getX();
				viewListener.lastY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_CANCEL: 
			case MotionEvent.ACTION_UP:{
				// Clearing the flag returns the next gesture to the children.
				viewListener.owner.interceptTouch = false;
				if (viewListener.owner.dragging) {
					viewListener.owner.dragging = false;
					View slideButton = viewListener.owner.slideFragment.getView();
					if (slideButton != null) {
						// Example: a slide view 300px wide that has moved 80px past slideStartX
						// gives 80 < 100, so settleSlide(true) is called. A move of 150px, or any
						// negative offset, gives false.
						float x = slideButton.getX() - viewListener.owner.slideStartX;
						viewListener.owner.settleSlide(((x >= 0 && x < slideButton.getWidth()/3f ))? true : false);
					}
				}
			}
			
			default:
				break;
			}
		}
        // Children still receive the event unless onInterceptTouchEvent has already taken the
        // gesture.
        return super.dispatchTouchEvent(ev);
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.touchListener != null) {
			if (((SlideContainer.PanelTouchListener) (this.touchListener)).owner.interceptTouch) {
				return true;
			}
			
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.touchListener != null) {
			SlideContainer owner = ((SlideContainer.PanelTouchListener) this.touchListener).owner;
			boolean intercepting = owner.interceptTouch;
			((d.b_2) owner.gestureDetector.a).a.onTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}
}
