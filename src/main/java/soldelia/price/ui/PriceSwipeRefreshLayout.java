/*
 * A swipe-to-refresh layout with a single spinner color that can be told to stop intercepting
 * touches, letting child views keep gestures that would otherwise start a refresh.
 * setIndicatorInset moves the spinner's start and end positions down by a pixel amount.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import soldelia.price.util.AppStrings;

import soldelia.price.app.R;

public class PriceSwipeRefreshLayout extends CatchExceptionSwipeRefreshLayout {
	public boolean canStealEvent = true;

	public PriceSwipeRefreshLayout(Context context) {
		super(context);
		initColorScheme();
	}

	public PriceSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColorScheme();
	}

	public final void initColorScheme() {
		this.setColorSchemeResources(R.color.priceGreen2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When false, every event goes to the children and the refresh gesture cannot begin.
		if (this.canStealEvent == true) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	public void setCanStealEvent(boolean flag) {
		this.canStealEvent = flag;
	}

	public void setIndicatorInset(int pixels) {
		// The spinner starts at pixels and ends 30 dp lower; for example, pixels 100 at density 3
		// gives start 100 and end 190. Passing true makes it scale in as it appears.
		setProgressViewOffset(true,
			pixels,
			AppStrings.dpToPx(this.getContext(), 30) + pixels);
	}
}
