package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import soldelia.price.app.PriceAttrs;

/**
 * 
 * An ImageView that maintains an aspect ratio. </br></br> If the developer does not
 * override the XML layout then there will be a default ratio of 1:1 assigned to every instance of this View which will
 * cause the View to be a perfect square regardless of how much space it takes up.
 */
public class FixedRatioImageView extends ImageView {

	public float aspectRatio;

	public FixedRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, PriceAttrs.FixedRatioImageView,
				0, 0);
		try {
			// Defaults to 1, a square, when the attribute is absent.
			aspectRatio = styledAttributes.getFloat(0, 1f);
		} finally {
			styledAttributes.recycle();
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Height follows the width alone and the height spec is ignored. Width 300 with ratio 1.5
		// gives 200.
		int fixedHeight = (int) (fixedWidth / aspectRatio);
		setMeasuredDimension(fixedWidth, fixedHeight);
	}

	/**
	 * Sets the aspect ratio of the View. The aspect ratio defines the width relative to the height. A Ratio of 2/1
	 * indicates that the width should be twice as long as the height.
	 * 
	 * @param ratio
	 *            The desired ratio
	 */
	public void setAspectRatio(float ratio) {
		// The new ratio applies from the next measure pass. This method does not request one.
		aspectRatio = ratio;
	}

	public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
