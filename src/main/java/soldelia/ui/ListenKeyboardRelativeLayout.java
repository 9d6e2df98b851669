/*
 * Reports keyboard show and hide to one listener by comparing each offered measure height with the
 * tallest height the layout has had. Nothing is tracked while no listener is set.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ListenKeyboardRelativeLayout extends RelativeLayout
{
	public KeyboardChangeListener listener;
	public int maxHeight = 0;
	
	public ListenKeyboardRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListenKeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public KeyboardChangeListener getOnKeyboardChangeListener()
	{
		return listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (listener != null)
		{
			int height = View.MeasureSpec.getSize(heightMeasureSpec);
			int newHeight = this.getHeight();
			maxHeight = Math.max(maxHeight, newHeight);
			if (newHeight != height)
			{
				// For example, a tallest height of 1800 with 1000 offered reports true, and 1800
				// offered again while the height is 1000 reports false.
				listener.onKeyboardChanged(maxHeight > height);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnKeyboardChangeListener(KeyboardChangeListener listener)
	{
		this.listener = listener;
	}

	public interface KeyboardChangeListener
	{
		public void onKeyboardChanged(boolean isShowing);
	}
}
