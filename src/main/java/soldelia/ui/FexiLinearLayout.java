/*
 * A LinearLayout that reads its size, padding and margins from the layout XML in dp. On its first
 * measure pass it rescales them by the ratio of the screen's shorter side to 320 pixels. The
 * constructor stores each raw dp number through parseDip. onMeasure then computes scale, writes
 * width, height and margins into the layout params, and sets padding. Finally it sets measured, so
 * later passes run only the normal LinearLayout measure. A margin or padding not written in dp
 * parses as 0, so it is applied as 0.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FexiLinearLayout extends LinearLayout {
	
	/**
	 * Set at the end of the first full onMeasure; once true, the scaling is skipped so the params
	 * are not scaled again on each pass.
	 */
	public boolean measured = false;
	/**
	 * Ratio of the screen's shorter side to 320, computed in onMeasure; it stays 1.0 until then.
	 */
	public float scale = 1.0f;
	/**
	 * Raw dp numbers read from XML; 0 means the attribute was absent or not written in dp, such as
	 * match_parent or a px value.
	 */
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
	
	public FexiLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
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
	
	/**
	 * Returns the number in a dp or dip string, e.g. "16dp" gives 16 and "1.5dip" gives 1.5; null
	 * or any other unit gives 0. A dp-suffixed value that is not a number makes Float.parseFloat
	 * throw NumberFormatException.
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

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measure runs first on every pass, so the view always has a measured size even
		// when the scaling below is skipped.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if ( measured == true )
			return;
		
		int baseline = 320;
		
		if ( this.getContext() != null ) {
			WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// E.g. a 720x1280 display gives baseline 720 and scale 2.25, so 16dp becomes 36 px.
			baseline = Math.min(display.getWidth(), display.getHeight());
		}
		
		// Scale relative to a 320px baseline screen
		scale = (baseline) / (float) 320;
		

		// Calculate current params.
		int calLayoutWidth;
		int calLayoutHeight;
		
		// Each side given in dp is scaled; a side not in dp stays as inflated.
		if ( layoutWidth > 0 ) {
			calLayoutWidth = Math.round(layoutWidth * scale);
			((ViewGroup.LayoutParams) this.getLayoutParams()).width = calLayoutWidth;
		}
		if ( layoutHeight > 0 ) {
			calLayoutHeight = Math.round(layoutHeight * scale);
			((ViewGroup.LayoutParams) this.getLayoutParams()).height = calLayoutHeight;
		}
		// Adjust margin
		int calMarginTop = Math.round(marginTop * scale);
		int calMarginBottom = Math.round(marginBottom * scale);
		int calMarginLeft = Math.round(marginLeft * scale);
		int calMarginRight = Math.round(marginRight * scale);
		
		// The cast requires the parent to supply MarginLayoutParams; other params would throw
		// ClassCastException here.
		MarginLayoutParams myMarginLayoutParams = (MarginLayoutParams) this.getLayoutParams();
		myMarginLayoutParams.setMargins(calMarginLeft, calMarginTop, calMarginRight, calMarginBottom);
		// setLayoutParams requests another layout; the measured flag keeps that next pass from
		// scaling the values a second time.
		this.setLayoutParams(myMarginLayoutParams);
		
		// Adjust padding
		int calPaddingLeft = Math.round( paddingLeft * scale );
		int calPaddingRight = Math.round( paddingRight * scale );
		int calPaddingTop = Math.round( paddingTop * scale );
		int calPaddingBottom = Math.round( paddingBottom * scale );
		// Replaces any padding already on the view with the scaled pixel values.
		this.setPadding(calPaddingLeft, calPaddingTop, calPaddingRight, calPaddingBottom);
		
		measured = true;
		return;
	}
	

}
