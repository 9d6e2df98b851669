/*
 * A tab page indicator that gives itself a plain rectangular outline matching its current size,
 * rebuilt whenever the size changes. From Lollipop onward, the platform uses such an outline to
 * shape the elevation shadow.
 */
package soldelia.price.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.viewpagerindicator.NeoTitleTabPageIndicator;

public class PricePageIndicator extends NeoTitleTabPageIndicator {
	public PricePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new provider holding the new width and height replaces the old one on every size
		// change.
		setOutlineProvider(new RectOutlineProvider(w, h));
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public class RectOutlineProvider extends ViewOutlineProvider {

		public int width;
		public int height;

		public RectOutlineProvider(int w, int h) {
			this.width = w;
			this.height = h;
		}
		@Override
		public void getOutline(View view, Outline outline) {
			// A rectangle from the view's top-left corner to the stored size, with no rounding.
			outline.setRect(0,
					0,
					width,
					height);
		}
	};
}
