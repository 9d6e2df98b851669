/*
 * updateProgress is meant to be called with each progress value the WebView reports. The loading
 * and reload flags decide whether a value is shown, and 100 or more ends the load and hides the
 * bar.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Thin horizontal bar showing a WebView's loading progress: visible while a page loads, hidden at
 * 100. Within one load the bar only moves forward; after setReload(true) the next value starts a
 * new load even when it is lower than the one shown.
 */
public class HorizontalProgress extends ProgressBar {

	boolean loading;
	boolean reload;

	public HorizontalProgress(Context context, AttributeSet attrs) {
		// The horizontal progress style is the default style, so the bar draws as a line rather
		// than a spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}

	public void setReload(boolean reload) {
		this.reload = reload;
	}

	public void updateProgress(WebView webView, int progress) {
		// Any value of 100 or more counts as finished: the bar fills, hides and resets both flags
		// for the next load.
		if (progress >= 100) {
			setProgress(100);
			setVisibility(GONE);
			loading = false;
			reload = false;
			return;
		}
		// For example, with 60 shown during a load, a report of 40 is skipped. After
		// setReload(true), or at the start of a new load, 40 is shown.
		if (!loading || reload || progress > getProgress()) {
			setProgress(progress);
		}
		loading = true;
		// reload covers only the first value after it is set. Later values must again move
		// forward.
		reload = false;
		setVisibility(VISIBLE);
	}
}
