/*
 * A RadioButton that reads size, padding and margins in dp from XML. On its first measure pass it
 * scales them, and its text size, by the screen's shorter side divided by 320. Both constructors
 * pass the AttributeSet to readAttributes, which stores each dp number through parseDip. onMeasure
 * runs the normal measure first and overrides the measured size only when the width spec is
 * EXACTLY and the width param is not MATCH_PARENT. It then rescales the text, writes margins and
 * padding, and sets measured so later passes keep these values.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.RadioButton;

public class FexiRadioButton extends RadioButton {
	
	/**
	 * Guards the one-time scaling; without it the text size would be multiplied by scale again on
	 * every measure pass.
	 */
	public boolean measured = false;
	public float scale = 1.0f;
	public float layoutWidth = 0;
	public float layoutHeight = 0;
	public float paddingTop = 0;
	public float paddingBottom = 0;
	public float paddingLeft = 0;
	public float paddingRight = 0;
	public float marginTop = 0;
	public float marginBottom = 0;
	public float marginLeft = 0;
	public float marginRight = 0;
	
	public FexiRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public FexiRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}
	
	/**
	 * "12dp" or "12dip" gives 12; null or any other unit gives 0, and a non-numeric dp value
	 * throws NumberFormatException.
	 */
	public final float parseDip(String input) {
		float result = 0;
		
		if ( input == null ) 
			return result;
		
		if ( input.endsWith("dip") || input.endsWith("dp") ) {
			result = Float.parseFloat(input.replace("dip", "").replace("dp", ""));
		}
		
		return result;
	}
	
	/**
	 * Reads only attributes in the android namespace; attrs must not be null, since each line
	 * calls it directly.
	 */
	public final void readAttributes(AttributeSet attrs) {
		layoutWidth = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width"));
		layoutHeight = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height"));
		paddingTop = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop"));
		paddingBottom = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom"));
		paddingLeft = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft"));
		paddingRight = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight"));
		marginTop = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginTop"));
		marginBottom = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginBottom"));
		marginLeft = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginLeft"));
		marginRight = parseDip(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginRight"));
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if ( measured == true )
			return;
		
		int baseline = 320;
		
		if ( this.getContext() != null ) {
			WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			baseline = Math.min(display.getWidth(), display.getHeight());
		}
		
		// Scale relative to a 320px baseline screen
		scale = baseline / (float) 320;
		
		int calculatedW, calculatedH;
		
		// Calculate width/height
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
			// The mode tested is that of the width spec; the height spec's mode is not checked.
			case MeasureSpec.EXACTLY:

				// Under MATCH_PARENT the parent's size stands. Otherwise each side written in dp is
				// scaled, and a side not written in dp keeps its measured size.
				if ( this.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT ) {
					calculatedW = layoutWidth > 0 ? Math.round(layoutWidth * scale ) : getMeasuredWidth();
					calculatedH = layoutHeight > 0 ? Math.round(layoutHeight * scale ) : getMeasuredHeight();

					// Replaces the size from super.onMeasure. The param writes below carry the
					// same sizes into later passes, which skip this block.
					this.setMeasuredDimension(calculatedW, calculatedH);
					if ( layoutWidth > 0 )
						this.getLayoutParams().width = calculatedW;
					if ( layoutHeight > 0 )
						this.getLayoutParams().height = calculatedH;
				}
				break;
			// UNSPECIFIED, and AT_MOST which has no case here, keep the size from super.onMeasure.
			case MeasureSpec.UNSPECIFIED:
				break;
		}
		// Calculate text size
		float originalDensity = (float) getContext().getResources().getDisplayMetrics().density;
		// getTextSize is in pixels, so dividing by density gives dp, which is then multiplied by
		// scale. E.g. 32 px at density 2 is 16 dp, and at scale 2.25 it becomes 36 px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ((( getTextSize() / originalDensity )  * scale) ));

		// Adjust margin
		int calMarginTop = Math.round( marginTop * scale );
		int calMarginBottom = Math.round( marginBottom * scale );
		int calMarginLeft = Math.round( marginLeft * scale );
		int calMarginRight = Math.round( marginRight * scale );
		
		// The cast requires the parent's params to be MarginLayoutParams.
		MarginLayoutParams myMarginLayoutParams = (MarginLayoutParams) this.getLayoutParams();
		myMarginLayoutParams.setMargins(calMarginLeft, calMarginTop, calMarginRight, calMarginBottom);
		this.setLayoutParams(myMarginLayoutParams);
		
		// Adjust padding
		int calPaddingTop = Math.round( paddingTop * scale );
		int calPaddingBottom = Math.round( paddingBottom * scale );
		int calPaddingLeft = Math.round( paddingLeft * scale );
		int calPaddingRight = Math.round( paddingRight * scale );
		this.setPadding(calPaddingLeft, calPaddingTop, calPaddingRight, calPaddingBottom);
		
		// Later passes return right after super.onMeasure, so the scaled size persists only
		// through the width and height written into the layout params above.
		measured = true;
		return;
	}
}
