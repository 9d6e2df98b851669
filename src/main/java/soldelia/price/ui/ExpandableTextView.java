package soldelia.price.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import soldelia.price.app.PriceAttrs;

/**
 * A TextView which is able to expand/ contract the TextView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	
	public static final String TAG = ExpandableTextView.class.getSimpleName();
	
    public int animationDuration;
    public int collapsedHeight;
    public int extraHeight;
    public int maxCollapsedLines;

    public float fadeAlpha;

    public TextView textView;

    public OnLineCountListener lineCountListener;
    public OnExpandStateChangeListener expandStateListener;

    public boolean animating;
    public boolean pendingMeasure;
    /**
     * While this is true, measuring limits the text to maxCollapsedLines and a click animates
     * towards the full text. False means the full text is shown.
     */
    public boolean expanded = true;
    
    /**
     * Height of this view minus the TextView's height, read after layout. It is subtracted from
     * the animated height so the TextView's max height leaves room for the other children.
     */
    public int textOffset;

    /**
     * Height details handed to an {@link OnLineCountListener}.
     */
    public static class LineInfo {
        public LineInfo(int offset, int collapsedHeight, int extraHeight, int textOffset) {
        }
    }

    /**
     * Listen for when a view's line count has changed.
     */
    public interface OnLineCountListener {
        void onLineCountDetermined(boolean needsExpansion, LineInfo lineInfo);
    }

    /**
     * Listen for when an expandable text view has expanded.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, int collapsedHeight, boolean expanded);
    }

    /**
     * A wrapper class around standard linear view animations.
     *
     * It animates the height of the given view to ensure that TextViews expand and
     * contract smoothly.
     */
    public class ExpandAnimation extends Animation {

        public final View targetView;
        public final int startHeight;
        public final int endHeight;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (textView == null) {
                return;
            }

            // Linear interpolation. Start 100, end 300 and time 0.25 give 150.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - textOffset);
            // A fadeAlpha of exactly 1 leaves alpha alone. Otherwise alpha rises from fadeAlpha to
            // 1 over the run, e.g. 0.7 at the start and 0.85 halfway.
            if (Float.compare(fadeAlpha, 1f) != 0) {
                textView.setAlpha(fadeAlpha + ((1f - fadeAlpha) * interpolatedTime));
            }
            // Each frame resizes the view by writing the layout params height and requesting
            // layout. willChangeBounds reports this to the framework.
            targetView.getLayoutParams().height = newHeight;
            
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Default constructor allowing this view to be used in the setting of XML layouts.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * Initialize this view for a given context and set of attributes.
     *
     * @param attrs The inflation attributes as specified by an XML layout.
     */
    public final void initAttributes(AttributeSet attrs) {
        // The indices are positions in the PriceAttrs.ExpandableTextView array. The defaults are 8
        // collapsed lines, 300 ms and alpha 0.7.
        TypedArray typedAttrs = getContext().obtainStyledAttributes(attrs, PriceAttrs.ExpandableTextView);
        maxCollapsedLines = typedAttrs.getInt(4, 8);
        animationDuration = typedAttrs.getInt(1, 300);
        fadeAlpha = typedAttrs.getFloat(0, 0.7f);
        typedAttrs.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Starts hidden. setText makes it visible only for non-empty text.
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        // Only the first TextView child is used. Without one, textView stays null, setText and
        // onClick return early, and onMeasure does only the plain pass.
        if (getChildCount() > 0) {
        	for(int i = 0; i < getChildCount(); i++) {
        		if(getChildAt(i) instanceof TextView) {
        			textView = (TextView) getChildAt(i);
        			break;
        		}
        	}
            
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// If this view optimizes itself by having "GONE" visibility, skip updating it so that we
        // don't force the set text below into a layout and invalidate.
        if (!pendingMeasure || getVisibility() == View.GONE || textView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared first so the work below runs once per setText, not on every later measure pass.
        pendingMeasure = false;

        // Lifts the line limit so this measure pass reports the full line count.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (lineCountListener != null) {
        	// This first callback always passes null LineInfo. A second call with details may
        	// follow from the posted task below.
        	lineCountListener.onLineCountDetermined(textView.getLineCount() > maxCollapsedLines, null);
        }

        // No need to elide or modify the view since there are fewer lines than the max
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        // Gets the difference of the height of the TextView between the first line and the Nth
        // line. This is to account for the possible "gap" sometimes present in a TextView that
        // does not include just a single line of bounding box.

        // Start by getting the offset of the TextView from the TOP of its parent
        // based on the specified last Ellipsizable line. Note that the "line" param
        // is inclusive, so passing in a line number from getLineCount works for
        // getting the offset of the BOTTOM of the last line.
        int extHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop();

        createLinearTextViewAndreadjustContent(widthMeasureSpec, heightMeasureSpec, extHeight, padding);
    }

	private void createLinearTextViewAndreadjustContent(int widthMeasureSpec, int heightMeasureSpec, int extHeight, int padding) {
		// Full text height including compound top and bottom padding. onClick uses it to compute
		// the height reached when showing the full text.
		extraHeight = extHeight + padding + textView.getCompoundPaddingBottom();

        if (expanded) {
            textView.setMaxLines(maxCollapsedLines);
        }

        // Second measure pass with the line limit applied, so getMeasuredHeight gives the
        // collapsed height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            collapsedHeight = getMeasuredHeight();
            // Posted so that getHeight on both views reflects the layout that follows this
            // measure.
            textView.post(new Runnable() {
				
				@Override
				public void run() {
					textOffset = getHeight() - textView.getHeight();
					if (lineCountListener != null) {
						LineInfo info = new LineInfo(0, collapsedHeight, extraHeight, textOffset);
						lineCountListener.onLineCountDetermined(textView.getLineCount() > maxCollapsedLines, info);
		            }
					
				}
			});
            
        }
	}

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    /**
     * The TextView has to be set visible as per view visibility and animation requirements.
     *
     * @param text The text to be displayed. View will be hidden if this value is empty.
     */
    public void setText(CharSequence text) {
        if (textView == null) {
            return;
        }

        pendingMeasure = true;

        textView.setText(text);
        // Null or empty text hides the whole view. While it is GONE, onMeasure leaves the pending
        // work for later.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Refer to TextView.getText().
     *
     * @return TextView contents.
     */
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }
    
    public void setLineCountListener(OnLineCountListener listener) {
        this.lineCountListener = listener;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical stacking is supported. The constructors set VERTICAL through
        // initAttributes.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View ignore) {
        // Clicks during an animation are dropped, so start and end heights are never taken
        // mid-animation.
        if (textView == null || animating) {
            return;
        }

        // Toggle the state.
        expanded = !expanded;
        animating = true;

        // Store height that will be used as start or end for animation.
        int start;
        int end;

        if (expanded) {
            start = getHeight();
            end = collapsedHeight;
        } else {
            start = getHeight();
            // Current height plus the full text height minus the current text height, e.g. 200 +
            // 500 - 150 = 550.
            end = (getHeight() + extraHeight) - textView.getHeight();
        }
        ExpandAnimation animation = new ExpandAnimation(this, start, end);
        // fillAfter holds the final frame until onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                textView.setAlpha(fadeAlpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    // The listener receives the end height and the inverse of the flag, so true
                    // after moving to the full text.
                    expandStateListener.onExpandStateChanged(textView, end, !expanded);
                }

                // The line limit changes only once the animation ends. During the animation,
                // setMaxHeight alone drives the text height.
                textView.setMaxLines(expanded ? maxCollapsedLines : Integer.MAX_VALUE);
            }
        });

        clearAnimation();
        startAnimation(animation);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keep event from being passed to the textview while animating.
        return animating;
    }

}
