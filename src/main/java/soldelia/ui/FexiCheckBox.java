/*
 * Scales a CheckBox's dp size, text size, margins and padding by the ratio of the screen's smaller
 * side to 320 pixels. The constructors store the dp attribute values in the public fields through
 * readAttributes and parseDp. The first onMeasure resizes the box for an exact width spec that is
 * not match_parent, scales the text, then writes margins and padding and sets measured so later
 * passes skip all of it. Margins are written on all four sides, while padding keeps its current
 * value on sides with no dp value.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

public class FexiCheckBox extends CheckBox {
	 /**
	  * Stops repeated scaling after the first complete onMeasure; the text size would compound on
	  * every pass without it.
	  */
	 public boolean measured = false;
	 public float scale = 1.0f;

	 // Attributes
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
	  * The dp fields are read right after super so they are set before the first measure.
	  */
	 public FexiCheckBox(Context context, AttributeSet attrs) {
	  super(context, attrs);

	  readAttributes(attrs);
	 }

	 public FexiCheckBox(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);

	  readAttributes(attrs);
	 }

	 // Returns the number of a "dp"/"dip" value, 0 for anything else
	 public final float parseDp(String string) {
	  // Example: "24dp" gives 24, while null, "fill_parent" or "24sp" give 0. A non-numeric value
	  // before the suffix throws NumberFormatException.
	  if (string == null)
	   return 0;
	  if (string.endsWith("dip") || string.endsWith("dp"))
	   return Float.parseFloat(string.replace("dip", "").replace("dp", ""));
	  else
	   return 0;
	 }
	 /**
	  * Absent attributes and values in units other than dp become 0.
	  */
	 public final void readAttributes(AttributeSet attrs) {
	  layoutWidth = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width"));
	  layoutHeight = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height"));
	  paddingTop = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop"));
	  paddingBottom = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom"));
	  paddingLeft = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft"));
	  paddingRight = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight"));
	  marginTop = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginTop"));
	  marginBottom = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginBottom"));
	  marginLeft = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginLeft"));
	  marginRight = parseDp(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_marginRight"));
	 }

	 @SuppressWarnings("deprecation")
	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // Measuring through the superclass first keeps a valid size when the guard returns.
	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  if (measured)
	   return;

	  // Scale relative to a 320px wide screen (smaller screen side)
	  int devicePixelWidth = 320;
	  // The smaller display side is used so the scale does not change with orientation.
	  if (getContext() != null) {
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();
	    devicePixelWidth = Math.min(screenWidth, screenHeight);
	  }
	  // Example: a 480x800 display gives scale 480 / 320 = 1.5; the 1.0f factor keeps the
	  // fraction.
	  scale = (1.0f) * devicePixelWidth / 320;

	  // Set layout sizes based on view's mode
	  int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	  if (widthMode == MeasureSpec.EXACTLY) { // Must be this size
		  // Exact, non-match_parent specs are replaced by the scaled dp size; a missing dp value
		  // keeps the measured size in that direction.
		  if ( getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT ) {
			  // Example: 40x40 dp at scale 1.5 gives 60x60; an unset dp dimension keeps the
			  // superclass-measured size.
			  int x = layoutWidth > 0 ? Math.round(layoutWidth * scale) : getMeasuredWidth();
			  int y = layoutHeight > 0 ? Math.round(layoutHeight * scale) : getMeasuredHeight();
			  setMeasuredDimension(x, y);
			  if (layoutWidth > 0) getLayoutParams().width = x;
			  if (layoutHeight > 0) getLayoutParams().height = y;
		  }
	 } else if (widthMode == MeasureSpec.AT_MOST) { // Can't be bigger than...
	 } else { // Be whatever you want

	 }

	  // Set font to scale
      float scaleDensity = ( (float)getTextSize() / (float)getContext().getResources().getDisplayMetrics().density * scale);
      // The pixel text size is turned back into dp through the display density, then scaled;
      // example: 15dp at density 1.5 is 22.5px, and 22.5 / 1.5 * 1.5 gives 22.5px.
      setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleDensity);
	  
	  // Set margins to scale
	  int mtop = Math.round(marginTop * scale);
	  int mbottom = Math.round(marginBottom * scale);
	  int mleft = Math.round(marginLeft * scale);
	  int mright = Math.round(marginRight * scale);
	  // The cast needs the parent to supply MarginLayoutParams; other types throw
	  // ClassCastException.
	  ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
	  // All four margins are set, so a side with no dp value becomes 0 and replaces any margin
	  // given in other units.
	  marginParams.setMargins(mleft, mtop, mright, mbottom);
	  setLayoutParams(marginParams);

	  // Set padding to scale
	  int top = paddingTop != 0 ? Math.round(paddingTop * scale) : getPaddingTop();
	  // Unlike the margins, each padding side keeps its current value when its dp value is 0.
	  int bottom = paddingBottom != 0 ? Math.round(paddingBottom * scale) : getPaddingBottom();
	  setPadding(paddingLeft != 0 ? Math.round(paddingLeft * scale) : getPaddingLeft(), top, paddingRight != 0 ? Math.round(paddingRight * scale) : getPaddingRight(), bottom);

	  // Mark this view measured
	  measured = true;

	 }
	}
