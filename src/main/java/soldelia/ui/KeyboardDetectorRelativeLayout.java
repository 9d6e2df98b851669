/*
 * Reports soft-keyboard changes by comparing the height each measure pass offers with the height
 * the layout last had, then notifies the public listener list in order. Nothing removes duplicate
 * listeners, and every pass that sees a difference notifies them again.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class KeyboardDetectorRelativeLayout extends RelativeLayout
{
	public ArrayList<KeyboardVisibilityListener> listeners = new ArrayList<KeyboardVisibilityListener>();

	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int newHeight = getHeight();
		
		// getHeight is the last laid-out height. For example, 1800 against 1000 offered means
		// shown, a larger offer means hidden, and equal heights notify nobody.
		if( newHeight > height )
		{
			onKeyboardShown();
		}
		else if ( newHeight < height )
		{
			onKeyboardHidden();
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void onKeyboardShown()
	{
		for (KeyboardVisibilityListener listener : listeners)
		{
			listener.onKeyboardShown();
		}
	}

	private void onKeyboardHidden()
	{
		for (KeyboardVisibilityListener listener : listeners)
		{
			listener.onKeyboardHidden();
		}
	}

	public interface KeyboardVisibilityListener
	{
		public void onKeyboardShown();
		public void onKeyboardHidden();
	}
}
