/*
 * A GridView that can be told to measure at the full height of all its rows, so that it can sit
 * inside a scrolling parent without scrolling by itself. The expanded flag picks between that
 * measure and the normal one.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    
    public boolean expanded = false;;

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
   @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  
        if (this.expanded) {
            // Measure with a very large AT_MOST height so every row is laid out, then keep that height
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Writes the measured height into the layout params so that the parent also gives the
            // grid its full height.
            getLayoutParams().height = getMeasuredHeight();
        } else {
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    
    }
    
    /**
     * Only sets the flag; it takes effect at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
