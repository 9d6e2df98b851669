/*
 * Scales an AutoCompleteTextView's text size, dp layout size, margins and padding by the ratio of
 * the screen's smaller side to 320 pixels. The constructors fill the public dp fields through
 * readAttributes and parseDp. The first onMeasure then computes scale, applies it and sets
 * measured, so later passes run only the superclass measure. A margin or padding side whose dp
 * value is 0 keeps its current value instead of being reset.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

public class FexiAutoCompleteTextView extends AutoCompleteTextView {
	 /**
	  * Guards onMeasure so text, sizes, margins and padding are scaled once; without it the text
	  * size would grow on every measure pass.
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
	  * The dp fields are filled right after super, before any measure pass reads them.
	  */
	 public FexiAutoCompleteTextView(Context context, AttributeSet attrs) {
	  super(context, attrs);

	  readAttributes(attrs);
	 }

	 public FexiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  
	  readAttributes(attrs);
	 }

	 // Returns the number of a "dp"/"dip" value, 0 for anything else
	 public final float parseDp(String string) {
	  // Example: "12dp" gives 12, while null, "match_parent" or "12sp" give 0. A non-numeric body
	  // before a dp suffix throws NumberFormatException.
	  if (string == null)
	   return 0;
	  if (string.endsWith("dip") || string.endsWith("dp"))
	   return Float.parseFloat(string.replace("dip", "").replace("dp", ""));
	  else
	   return 0;
	 }
	 /**
	  * Missing attributes and values in other units become 0, which onMeasure reads as not given.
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
	  // The superclass measure runs first, so returning here keeps the platform's measured size.
	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  if (measured)
	   return;

	  // Scale relative to a 320px wide screen (smaller screen side)
	  int devicePixelWidth = 320;
	  if (getContext() != null) {
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();
	    devicePixelWidth = Math.min(screenWidth, screenHeight);
	  }
	  // Example: a 720x1280 display gives a smaller side of 720 and scale 2.25; the 1.0f factor
	  // keeps the division in floating point.
	  scale = (1.0f) * devicePixelWidth / 320;

	  // Set font to scale
	  float scaleDensity = ( (float)getTextSize() / (float)getContext().getResources().getDisplayMetrics().density * scale);
	  // The current pixel text size is divided by display density to get dp, then multiplied by
	  // scale; example: 16dp at density 3 is 48px, and 48 / 3 * 3.375 gives 54px.
	  setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDensity);

	  // Set layout sizes if given
	  if (layoutWidth > 0)
	   getLayoutParams().width = Math.round(layoutWidth * scale);
	  // A dimension is replaced only when a dp value was given; example: 200dp at scale 2.25 gives
	  // 450 pixels, applied on the layout that setLayoutParams requests below.
	  if (layoutHeight > 0)
	   getLayoutParams().height = Math.round(layoutHeight * scale);

	  // Set margins to scale
	  int mtop = Math.round(marginTop * scale);
	  int mbottom = Math.round(marginBottom * scale);
	  int mleft = Math.round(marginLeft * scale);
	  int mright = Math.round(marginRight * scale);
	  // The cast needs the parent to supply MarginLayoutParams; other layout params classes throw
	  // ClassCastException.
	  ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
	  // Each side falls back to its existing margin when its dp value is 0, so margins given in
	  // other units are kept.
	  marginParams.setMargins(marginLeft != 0 ? mleft : marginParams.leftMargin, marginTop != 0 ? mtop : marginParams.topMargin,
	    marginRight != 0 ? mright : marginParams.rightMargin, marginBottom != 0 ? mbottom : marginParams.bottomMargin);
	  setLayoutParams(marginParams);

	  // Set padding to scale
	  int top = Math.round(paddingTop * scale);
	  int bottom = Math.round(paddingBottom * scale);
	  // Padding uses the same fallback, keeping the current padding on any side with no dp value.
	  setPadding(paddingLeft != 0 ? Math.round(paddingLeft * scale) : getPaddingLeft(), paddingTop != 0 ? top : getPaddingTop(),
	    paddingRight != 0 ? Math.round(paddingRight * scale) : getPaddingRight(), paddingBottom != 0 ? bottom : getPaddingBottom());

	  // Mark this view measured
	  measured = true;

	 }
	}
