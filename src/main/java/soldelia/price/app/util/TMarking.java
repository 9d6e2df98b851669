/*
 * A horizontal rating row made of a label and a RatingBar. The caller must add the child layout
 * holding markTextView and markRatingBar and then call init. Until then, setMarkText and getMarks
 * work on null fields.
 */
package soldelia.price.app.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import soldelia.price.app.R;

/**
 * One rating row of the rating and review forms: the attribute's name and a bar of ten marks.
 * The caller adds the marks layout as its child and then calls init.
 */
public class TMarking extends LinearLayout {
	private TextView markTextView;
	private RatingBar markRatingBar;

	public TMarking(Context context) {
		super(context);
	}

	/**
	 * The lookups find the views only if the children were added before this call.
	 */
	public void init() {
		markTextView = (TextView) findViewById(R.id.markTextView);
		markRatingBar = (RatingBar) findViewById(R.id.markRatingBar);
	}

	public void setMarkText(String text) {
		markTextView.setText(text);
	}

	/**
	 * The marks given, "1" to "10", or "0" while none is given.
	 */
	public String getMarks() {
		// The int cast drops any fraction, so a rating of 7.5 is reported as "7".
		return String.valueOf((int) markRatingBar.getRating());
	}
}
