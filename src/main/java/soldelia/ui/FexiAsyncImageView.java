/*
 * Scales an AsyncImageView's dp size, margins and padding, read from its XML attributes, by the
 * ratio of the screen's smaller side to 320 pixels. The constructors call readAttributes, which
 * turns each dp or dip string into a number through parseDp and stores it in the public fields.
 * The first complete onMeasure computes scale, picks a size from the width mode, the layout params
 * and the loaded drawable, then writes scaled margins and padding and sets measured.
 * getRenderedSize repeats the scale calculation from the full display width and returns the scaled
 * dp size without changing the layout.
 */
package soldelia.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FexiAsyncImageView extends AsyncImageView {
	 /**
	  * Set at the end of the first complete onMeasure, after which onMeasure runs only the
	  * superclass measure. The early returns taken while no drawable exists leave it false, so
	  * scaling is tried again on the next pass.
	  */
	 public boolean measured = false;
	 /**
	  * Screen pixels divided by 320, written by both onMeasure and getRenderedSize; it stays 1.0
	  * until one of them runs.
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
	/**
	 * Kept for getRenderedSize, which casts it to Activity to reach the window manager, so that
	 * method needs the view to be created with an Activity context.
	 */
	public Context context;

	 public FexiAsyncImageView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	  this.context = context;
	  // Attributes are read after super so the dp fields are filled before the first measure pass.
	  readAttributes(attrs);
	 }

	 public FexiAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	  this.context = context;
	  readAttributes(attrs);
	 }

	 // Returns the number of a "dp"/"dip" value, 0 for anything else
	 public final float parseDp(String string) {
	  // Example: "16dp" gives 16 and "1.5dip" gives 1.5, while "wrap_content" or "10px" gives 0. A
	  // dp suffix on a non-numeric body, such as "xdp", makes Float.parseFloat throw
	  // NumberFormatException.
	  if (string == null)
	   return 0;
	  if (string.endsWith("dip") || string.endsWith("dp"))
	   return Float.parseFloat(string.replace("dip", "").replace("dp", ""));
	  else
	   return 0;
	 }
	 /**
	  * Reads ten attributes from the Android namespace; a missing attribute, or one given in a
	  * unit other than dp, becomes 0, which onMeasure treats as not set.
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

   
	 /**
	  * Uses the display width rather than the smaller side, so in landscape it can differ from
	  * onMeasure. Example: a 1080 pixel wide display gives scale 3.375, and a 100x50 dp layout
	  * becomes 338x169. It also overwrites the shared scale field.
	  */
	 @SuppressWarnings("deprecation")
	public Point getRenderedSize () {
		 // Scale relative to a 320px wide screen
		  WindowManager wm = ((Activity)context).getWindowManager();
		  int devicePixelWidth = 320;
		  // With no window manager the width stays 320, which gives scale 1.
		  if (wm != null)
			  devicePixelWidth = wm.getDefaultDisplay().getWidth();
		  scale = (1.0f) * devicePixelWidth / 320;

		  Point p = new Point();
		  p.x = Math.round(layoutWidth * scale);
		  p.y = Math.round(layoutHeight * scale);
		  return p;
	 }
	 
	 /**
	  * The superclass measure runs first so that each early return still leaves a valid measured
	  * size.
	  */
	 @SuppressWarnings("deprecation")
	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		  if (measured)
		   return;

		  // Scale relative to a 320px wide screen (smaller screen side)
		  int devicePixelWidth = 320;
		  // Taking the smaller display side keeps the scale the same in both orientations;
		  // example: a 1080x1920 display gives 1080.
		  if (getContext() != null) {
		    WindowManager wm = (WindowManager) getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    int screenWidth = display.getWidth();
		    int screenHeight = display.getHeight();
		    devicePixelWidth = Math.min(screenWidth, screenHeight);
		  }
		  // The 1.0f factor forces float division; integer division would give 3 instead of 3.375
		  // for a 1080 pixel side.
		  scale = (1.0f) * devicePixelWidth / 320;

		  // Set layout sizes based on view's mode
		  int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		  int y = 0;
		  int x = 0;
          // Only EXACTLY width specs are resized here; AT_MOST and UNSPECIFIED keep the superclass
          // size but still get scaled margins and padding below.
          if ( widthMode == MeasureSpec.EXACTLY ) {
        	  if ( getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT ) {
        			  Drawable drawable = getDrawable();
        			  // Until the image has loaded there is no drawable; keep the platform size and
        			  // measure again on a later pass.
        			  if ( drawable == null )
        				  return;
        			  int bitmapWidth = drawable.getIntrinsicWidth();
        			  x = MeasureSpec.getSize(widthMeasureSpec);
        			  // The height keeps the drawable's aspect ratio at the given width; example:
        			  // a 400x300 drawable at 1080 pixels wide gives 1080 * 300 / 400 = 810.
        			  y = Math.round(drawable.getIntrinsicHeight() * ((float) x / bitmapWidth));
        			  setMeasuredDimension(x,y);
        			  // Writing the size into the layout params pins it for later passes, which
        			  // return early once measured is set.
        			  getLayoutParams().width = x;
            		  getLayoutParams().height = y;
        	  } else if ( layoutHeight > 0 ) {
        		  // A dp height in XML selects a fixed size from both scaled dp values; example:
        		  // 100x50 dp at scale 3.375 gives 338x169.
        		  x = Math.round(layoutWidth * scale);
        		  y = Math.round(layoutHeight * scale);
        		  setMeasuredDimension(x, y);
        		  getLayoutParams().width = x;
        		  getLayoutParams().height = y;
        	  } else if ( getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ) {
        		// Like the match_parent case, this waits for the drawable to load before sizing.
        		if ( getDrawable() == null )
        			return;
        		int bitmapWidth = getDrawable().getIntrinsicWidth();
      		 	int bitmapHeight = getDrawable().getIntrinsicHeight();
    			x = Math.round(layoutWidth * scale);
        		y = Math.round(layoutWidth * scale * bitmapWidth/bitmapHeight);
        		
        		setMeasuredDimension(x, y);
          		getLayoutParams().width = x;
        		getLayoutParams().height = y;
        	  }
          } else {
        	  if ( widthMode == MeasureSpec.UNSPECIFIED ) {
        		  
        	  }
          }

		  // Set margins to scale
		  int mtop = Math.round(marginTop * scale);
		  int mbottom = Math.round(marginBottom * scale);
		  int mleft = Math.round(marginLeft * scale);
		  int mright = Math.round(marginRight * scale);
		  // The cast needs the parent to supply MarginLayoutParams; any other layout params class
		  // throws ClassCastException.
		  ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		  // Margins are written for all four sides, so a side that is absent or not in dp becomes
		  // 0 and replaces any value given in other units.
		  marginParams.setMargins(mleft, mtop, mright, mbottom);
		  setLayoutParams(marginParams);

		  // Set padding to scale
		  int top = Math.round(paddingTop * scale);
		  int bottom = Math.round(paddingBottom * scale);
		  // Padding is also written for all four sides, so missing dp values become 0.
		  setPadding(Math.round(paddingLeft * scale), top, Math.round(paddingRight * scale), bottom);

		  // Mark this view measured
		  measured = true;

		 }
		}
