/*
 * Scales an ImageView's dp size, margins and padding by the ratio of the screen's smaller side to
 * 320 pixels. The constructors fill the public dp fields through readAttributes and parseDp. The
 * first complete onMeasure sizes a match_parent view from its drawable's aspect ratio and other
 * exact specs from the scaled dp values, then writes margins and padding, sets measured and asks
 * for a redraw. Until a drawable is present, the match_parent case returns early without setting
 * measured, so the whole pass repeats later.
 */
package soldelia.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class FexiImageView extends ImageView {
	 /**
	  * Once true, onMeasure runs only the superclass measure; early returns while waiting for a
	  * drawable leave it false.
	  */
	 public boolean measured = false;
	 /**
	  * Smaller screen side divided by 320, set by onMeasure; 1.0 until then.
	  */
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

	 public FexiImageView(Context context, AttributeSet attrs) {
	  super(context, attrs);

	  // Attributes are read right after super so the dp fields exist before the first measure.
	  readAttributes(attrs);
	 }

	 public FexiImageView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  readAttributes(attrs);
	 }

	 // Returns the number of a "dp"/"dip" value, 0 for anything else
	 public final float parseDp(String string) {
	  // Example: "64dp" gives 64, while null, "wrap_content" or "64px" give 0. A non-numeric body
	  // before the suffix throws NumberFormatException.
	  if (string == null)
	   return 0;
	  if (string.endsWith("dip") || string.endsWith("dp"))
	   return Float.parseFloat(string.replace("dip", "").replace("dp", ""));
	  else
	   return 0;
	 }
	 /**
	  * Absent attributes and values in other units become 0, which onMeasure reads as not given.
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
	  // The superclass measure runs first so every early return leaves a valid measured size.
	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  if (measured)
	   return;

	  // Scale relative to a 320px wide screen (smaller screen side)
	  int devicePixelWidth = 320;
	  // The smaller display side keeps the scale the same in either orientation; example:
	  // 1080x1920 gives scale 3.375.
	  if (getContext() != null) {
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();
	    devicePixelWidth = Math.min(screenWidth, screenHeight);
	  }
	  scale = (1.0f) * devicePixelWidth / 320;

	  // Set layout sizes based on view's mode
	  int widthMode = MeasureSpec.getMode(widthMeasureSpec);

          // AT_MOST and UNSPECIFIED width specs keep the superclass size and only get scaled
          // margins and padding below.
          if ( widthMode == MeasureSpec.EXACTLY ) {
        	  // Height follows the drawable's aspect ratio; example: a 400x300 drawable at 1080px
        	  // wide gives 1080x810. Without a drawable of nonzero intrinsic width, waits for the next pass.
        	  if ( getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ) {
        			  int x = MeasureSpec.getSize(widthMeasureSpec);
        			  Drawable drawable = getDrawable();
        			  // Checking the intrinsic width also keeps the division below from dividing
        			  // by zero or a negative width.
        			  if (drawable == null || drawable.getIntrinsicWidth() <= 0)
        				  return;
        			  int bitmapWidth = drawable.getIntrinsicWidth();
        			  int y = Math.round(drawable.getIntrinsicHeight() * ((float) x / bitmapWidth));
            		  setMeasuredDimension(x, y);
            		  // Writing the size into the layout params keeps it in place for later
            		  // passes, which skip this code once measured is set.
            		  getLayoutParams().width = x;
            		  getLayoutParams().height = y;
        	  } else {
			// Other exact specs take the scaled dp size; an unset dp dimension keeps the superclass size.
			int x = layoutWidth > 0 ? Math.round(layoutWidth * scale) : getMeasuredWidth();
			int y = layoutHeight > 0 ? Math.round(layoutHeight * scale) : getMeasuredHeight();
			setMeasuredDimension(x, y);
			if (layoutWidth > 0)
				getLayoutParams().width = x;
			if (layoutHeight > 0)
				getLayoutParams().height = y;
        	  }
          }
     
	  // Set margins to scale
	  int mtop = Math.round(marginTop * scale);
	  int mbottom = Math.round(marginBottom * scale);
	  int mleft = Math.round(marginLeft * scale);
	  int mright = Math.round(marginRight * scale);
	  // The cast needs the parent to supply MarginLayoutParams; other types throw
	  // ClassCastException.
	  ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
	  // All four margins are set, so a side with no dp value becomes 0 and replaces any margin
	  // from other units.
	  marginParams.setMargins(mleft, mtop, mright, mbottom);
	  setLayoutParams(marginParams);

	  // Set padding to scale
	  int top = Math.round(paddingTop * scale);
	  int bottom = Math.round(paddingBottom * scale);
	  // Padding is also written for every side, so missing dp values become 0.
	  setPadding(Math.round(paddingLeft * scale), top, Math.round(paddingRight * scale), bottom);

	  // Mark this view measured
	  measured = true;
	  // Requests a redraw so the image is drawn with the new padding and size.
	  invalidate();
	 }
	}
