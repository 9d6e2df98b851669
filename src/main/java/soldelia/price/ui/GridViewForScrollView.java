package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
	
	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with a very large height limit so every row is shown inside a scrolling parent
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Writes the height from the previous measure pass into the layout params before this pass
		// runs.
		getLayoutParams().height = getMeasuredHeight();
		// Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, whose top two bits hold the
		// mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
