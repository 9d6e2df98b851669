/*
 * RelativeLayout that compares the height each measure pass proposes with its current height. When
 * the height shrinks and a listener is set, it tells the listener's message list fragment that the
 * keyboard was shown.
 */
package soldelia.price.messenger.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import soldelia.price.messenger.ui.util.MessageListKeyboardListener;

import soldelia.price.messenger.ui.messagelist.MessageListFragment;

/**
 * 鍵盤監察 Listener
 */
public class KeyboardSensitiveRelativeLayout extends RelativeLayout {

    public KeyboardListener keyboardListener;
    public KeyboardSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a current height of 1200 measured against a proposed 700 shrinks by 500 and
        // fires the callback. Going from 700 to 1200 does nothing.
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();

        if(actualHeight != proposedheight && keyboardListener != null)
        {
            // a shrinking height means the soft keyboard is being shown
            if (actualHeight > proposedheight) {
                // The listener must be a MessageListKeyboardListener, because it is cast to reach
                // its fragment. The callback runs only while that fragment's
                // keyboardHandlingEnabled is true.
                MessageListFragment fragment = ((MessageListKeyboardListener) keyboardListener).fragment;
                if (fragment.keyboardHandlingEnabled)
                    fragment.onKeyboardShown();
            }
        }

        // Measuring always proceeds after the check, whether or not the callback ran.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setKeyboardListener(KeyboardListener listener)
    {
        keyboardListener = listener;
    }

    public KeyboardSensitiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface KeyboardListener
    {
    }
}
