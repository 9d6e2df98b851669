package soldelia.price.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import soldelia.price.app.PriceAttrs;

import soldelia.ui.VolleyImageView;

/**
 * 
 * A View that extends the VolleyImageView while maintaining the aspect ratio given by its ratio width and
 * ratio height attributes once a drawable is set.
 */
public class FixedRatioVolleyImageView extends VolleyImageView {

	public int ratioWidth;
	public int ratioHeight;

	public FixedRatioVolleyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, PriceAttrs.FixedRatioImageView,
				0, 0);
		try {
			// ratioWidth reads index 1 and ratioHeight index 0 of the FixedRatioImageView
			// attributes. Both default to 0.
			ratioWidth = styledAttributes.getInteger(1, 0);
			ratioHeight = styledAttributes.getInteger(0, 0);
		} finally {
			styledAttributes.recycle();
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until a drawable is set, the normal measure applies. The ratio only takes over once
		// there is one.
		if(getDrawable() != null) {
			int fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Multiplying by 1.0f before dividing keeps the fraction. Width 320 at 16:9 gives 180.
			int fixedHeight = (int) (fixedWidth*ratioHeight*1.0f/ratioWidth);
			setMeasuredDimension(fixedWidth, fixedHeight);
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public FixedRatioVolleyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
