/*
 * An ImageView that holds a checked flag and reports it as android state_checked, so a state-list
 * drawable or tint can show the selection. Changing the flag refreshes the drawable state.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/****
 * User selectable image 
 */
public class CheckableImageView extends ImageView implements Checkable {

    public static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public boolean checked;


    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked can be merged into the array without
        // overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if(isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only when the value changes, so setting the same value again does not redraw.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
