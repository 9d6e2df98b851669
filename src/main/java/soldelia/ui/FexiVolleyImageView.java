/*
 * An image view that reads size, padding and margins in dp from XML and scales them by the
 * screen's shorter side over 320 on its first full measure. With an EXACTLY width spec, onMeasure
 * picks one of three sizing rules. The view can take the parent's width with height from the
 * drawable's proportions, scale both dp sizes, or scale the dp width with height from the
 * drawable's proportions. The two drawable-based rules return early while there is no drawable,
 * leaving measured false so a later pass tries again. getRenderedSize gives callers the scaled dp
 * size, using the display width rather than the shorter side.
 */
package soldelia.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;

public class FexiVolleyImageView extends VolleyImageView {
	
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
	/**
	 * Kept from the constructor for getRenderedSize, which casts it to Activity; a non-Activity
	 * context throws ClassCastException there.
	 */
	public Context context;
	
	public FexiVolleyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(attrs);
	}
	
	public FexiVolleyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
	}
	
	/**
	 * "120dp" gives 120; null or another unit gives 0, and a non-numeric dp value throws
	 * NumberFormatException.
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
	 * attrs must not be null; the stored values are plain dp numbers that are scaled later.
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
	
	/**
	 * Returns the dp width and height scaled by display width over 320, and overwrites the scale
	 * field with that ratio. E.g. on a 1080-wide display scale is 3.375, and 100x50 dp gives
	 * 338x169 px (337.5 and 168.75, rounded). A side not written in dp comes back as 0.
	 */
	public Point getRenderedSize() {
		WindowManager wm = ((Activity) context).getWindowManager();
		int baseline = ( wm != null )? wm.getDefaultDisplay().getWidth():320;
		this.scale = (baseline) / (float) 320;
		
		Point size = new Point();
		
		size.x = Math.round(this.layoutWidth * this.scale);
		size.y = Math.round(this.layoutHeight * this.scale);
			
		return size;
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
			// Here the shorter side is used, so in landscape this scale can differ from the one
			// getRenderedSize computes from the width.
			baseline = Math.min(display.getWidth(), display.getHeight());
		}
		
		// Scale relative to a 320px baseline screen
		this.scale = (baseline) / (float) 320;
		
		int calculatedW, calculatedH;
		
		// Calculate width/height
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
			// Only an EXACTLY width spec changes the size; the three branches are tried in order,
			// and the first match wins.
			case MeasureSpec.EXACTLY:
				// Width comes from the spec, and height follows the drawable's proportions. E.g.
				// spec 720 with a 360x240 drawable gives ratio 2 and height 480. Without a drawable
				// this waits for a later pass.
				if ( this.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ) {
					int w = MeasureSpec.getSize(widthMeasureSpec);
			        
					// getDrawable() returns the image resource
					Drawable drawable = getDrawable(); 
					// Until the image has loaded there is no drawable; measure again on a later pass.
					if ( drawable == null )
						return;
					int intrinsicWidth = drawable.getIntrinsicWidth();
					
					// Keep the image's aspect ratio at the full width
					float aspectRatio = (float) w / intrinsicWidth;  
					float h = drawable.getIntrinsicHeight() * aspectRatio;
					int calculatedHeight = Math.round( h );  
					
					this.setMeasuredDimension(w, calculatedHeight);
					
					this.getLayoutParams().width = w;
					this.getLayoutParams().height = calculatedHeight;
				}else if ( this.layoutHeight > 0 ) {
					calculatedW = Math.round(this.layoutWidth * this.scale );
					calculatedH = Math.round(this.layoutHeight * this.scale );
					this.setMeasuredDimension(calculatedW, calculatedH);
					this.getLayoutParams().width = calculatedW;;
					this.getLayoutParams().height = calculatedH;
				}
				else if ( this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ) {
					// As in the first branch, this returns before measured is set, so margins and
					// padding also wait for a pass with a drawable.
					if ( this.getDrawable() == null )
						return;
					int intrinsicWidth = this.getDrawable().getIntrinsicWidth();
					int intrinsicHeight = this.getDrawable().getIntrinsicHeight();
					calculatedW = Math.round(this.layoutWidth * this.scale );
					calculatedH = Math.round(this.layoutWidth  * this.scale * intrinsicHeight / intrinsicWidth );
					this.setMeasuredDimension(calculatedW, calculatedH);
					this.getLayoutParams().width = calculatedW;
					this.getLayoutParams().height = calculatedH;
				}
				break;
			// UNSPECIFIED and AT_MOST keep the size from super.onMeasure.
			case MeasureSpec.UNSPECIFIED:
				break;
		}
        
		// Adjust margin
		int calMarginTop = Math.round( marginTop * this.scale );
		int calMarginBottom = Math.round( marginBottom * this.scale );
		int calMarginLeft = Math.round( marginLeft * this.scale );
		int calMarginRight = Math.round( marginRight * this.scale );
		
		// The cast requires the parent to supply MarginLayoutParams.
		MarginLayoutParams myMarginLayoutParams = (MarginLayoutParams) this.getLayoutParams();
		myMarginLayoutParams.setMargins(calMarginLeft, calMarginTop, calMarginRight, calMarginBottom);
		this.setLayoutParams(myMarginLayoutParams);
		
		// Adjust padding
		int calPaddingTop = Math.round( paddingTop * this.scale );
		int calPaddingBottom = Math.round( paddingBottom * this.scale );
		int calPaddingLeft = Math.round( paddingLeft * this.scale );
		int calPaddingRight = Math.round( paddingRight * this.scale );
		this.setPadding(calPaddingLeft, calPaddingTop, calPaddingRight, calPaddingBottom);
		
		// Reached only when no branch returned early; from here on, only super.onMeasure runs,
		// using the params written above.
		this.measured = true;
		
		return;
	}
}
