/*
 * Compound view that inflates the timer_count_down layout into itself from both constructors and
 * exposes its loading image through loadingImage; it keeps no other state.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import soldelia.price.app.R;

public class TimerCountDownView extends RelativeLayout {
	
	public interface OnTimerListener {

	}
	
	
	public ImageView loadingImage;

	public TimerCountDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
	}

	public TimerCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}
	
	public final void inflateLayout() {
		// Passing this as the root attaches the layout's views as children and returns this
		// layout, so the lookups search its new children.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.timer_count_down, this);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		loadingImage = (ImageView) view.findViewById(R.id.imgLoading);
	}
	
	public void setStartTime(long startTime) {
		
	}
	
	public void setOnTimerListener(OnTimerListener listener) {
		
	}
}
