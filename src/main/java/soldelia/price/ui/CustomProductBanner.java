/*
 * The screen owns the adapter and the page listener, and this view only passes them to its
 * internal pager and sizes it.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner at the head of a custom product list: a pager whose pages come from the adapter the
 * screen sets, at the height the screen gives it.
 */
public class CustomProductBanner extends FrameLayout {

	protected final ViewPager viewPager;

	public CustomProductBanner(Context context) {
		this(context, null);
	}

	public CustomProductBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		// Added with MATCH_PARENT, which gives the pager the layout params that setPagerHeight
		// later changes.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(PagerAdapter adapter) {
		// Pages come only from this adapter. Until it is set, the pager shows nothing.
		viewPager.setAdapter(adapter);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		viewPager.setOnPageChangeListener(listener);
	}

	public void setPagerHeight(int height) {
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.height = height;
		// Params are set again after the edit so that the new height triggers a layout.
		viewPager.setLayoutParams(lp);
	}
}
