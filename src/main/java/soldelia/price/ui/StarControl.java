/*
 * Shows a horizontal row of rating cells. Each cell is inflated from a star or heart layout and
 * holds on, off and half images, which later code finds by string tags built from the cell index.
 * populateStars builds the row and sets total, which bounds every later loop. setVisible turns a
 * number into on, half and off images, and the touch listener turns taps and horizontal drags into
 * a count passed to the StarListener. The rating field is only read and written through its
 * accessors; neither setVisible nor a touch changes it.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import soldelia.price.util.AppStrings;

import soldelia.price.app.R;

public class StarControl extends LinearLayout {

	/**
	 * Image size in dp for every cell; populateStars converts both values to pixels with
	 * AppStrings.dpToPx and centres the three images in their cell with it.
	 */
	public static class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			super();
			this.width = width;
			this.height = height;
		}

	}
	/**
	 * The total number of the stars.
	 */
	public int total = 0;

	/**
	 * The current rating.
	 */
	public int rating = 1;

	public Size size;

	/**
	 * Read only inside populateStars, so it has to be set before that call; setHeartMode sets it
	 * first for that reason.
	 */
	public boolean useHearts = false;

	public StarListener listener;

	/**
	 * Width of the spacer placed right of each cell's image, passed to the layout as pixels with
	 * no dp conversion; 0 leaves the spacer as the cell layout defines it.
	 */
	public int cellPadding = 0;

	/**
	 * Fed only from touches, never from setVisible, with the lit count and the cell count, e.g.
	 * (3, 5).
	 */
	public interface StarListener {
		void onStarSelectionChange(int selectedValue, int totalValue);
	}

	public StarControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public StarControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Defaults
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Shows the off image and hides the on and half images for cells index through total - 1;
	 * cells or images whose tag is not found are skipped.
	 */
	private void setOffIcon(int index) {
		for (int i = index; i < this.total; i++) {
			View starCover = this.findViewWithTag("container" + i);
			if (starCover != null) {
				View starImageOn = starCover
						.findViewWithTag("imgOn" + i);
				View starImageOff = starCover
						.findViewWithTag("imgOff" + i);
				View starImageHalf = starCover
						.findViewWithTag("imgStarHalf" + i);
				if (starImageOff != null)
					starImageOff.setVisibility(VISIBLE);
				if (starImageOn != null)
					starImageOn.setVisibility(GONE);
				if (starImageHalf != null)
					starImageHalf.setVisibility(GONE);
			}
		}
	}

	/*
	 * turns on the stars before index, the star at index - 1 is shown as a
	 * half star
	 */
	private void setOnHalfIcon(int index) {
		for (int i = 0; i < index; i++) {
			View starCover = this.findViewWithTag("container" + i);
			if (starCover != null) {
				View starImageOn = starCover
						.findViewWithTag("imgOn" + i);
				View starImageOff = starCover
						.findViewWithTag("imgOff" + i);

				View starImageHalf = starCover
						.findViewWithTag("imgStarHalf" + i);

				if (i != index - 1) {
					if (starImageOn != null)
						starImageOn.setVisibility(VISIBLE);
					if (starImageOff != null)
						starImageOff.setVisibility(GONE);
					if (starImageHalf != null)
						starImageHalf.setVisibility(GONE);
				} else {
					if (starImageHalf != null)
						starImageHalf.setVisibility(VISIBLE);
					if (starImageOn != null)
						starImageOn.setVisibility(GONE);
					if (starImageOff != null)
						starImageOff.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Lights cells 0 to index - 1 only and leaves higher cells as they are, which is why
	 * setVisible always pairs it with setOffIcon.
	 */
	private void setOnIcon(int index) {
		for (int i = 0; i < index; i++) {
			View starCover = this.findViewWithTag("container" + i);
			if (starCover != null) {
				View starImageOn = starCover
						.findViewWithTag("imgOn" + i);
				View starImageOff = starCover
						.findViewWithTag("imgOff" + i);
				View starImageHalf = starCover
						.findViewWithTag("imgStarHalf" + i);
				if (starImageOn != null)
					starImageOn.setVisibility(VISIBLE);
				if (starImageOff != null)
					starImageOff.setVisibility(GONE);
				if (starImageHalf != null)
					starImageHalf.setVisibility(GONE);
			}
		}
	}

	/**
	 * Tags each cell "container"+i and its images "imgOff"+i, "imgOn"+i and "imgStarHalf"+i; these
	 * are the keys every other method searches by. A cell is added only when no view with its
	 * container tag exists, so a second call with the same count adds nothing. The touch listener
	 * attached at the end is not called by the framework while this view is disabled.
	 */
	public void populateStars(int rowTotal) {

		setTotal(rowTotal);

		for (int i = 0; i < rowTotal; i++) {
			View v = null;
			if (useHearts) {
				v = LayoutInflater.from(getContext()).inflate(
						R.layout.cell_heart, null);
			} else {
				v = LayoutInflater.from(getContext()).inflate(
						R.layout.cell_star, null);
			}
			v.setTag("container" + i);

			ImageView imgStarOff = (ImageView) v.findViewById(R.id.img_starOff);
			imgStarOff.setTag("imgOff" + i);
			ImageView imgStarOn = (ImageView) v.findViewById(R.id.img_starOn);
			imgStarOn.setTag("imgOn" + i);

			ImageView imgStarHalf = (ImageView) v.findViewById(R.id.imgStarHalf);
			imgStarHalf.setTag("imgStarHalf" + i);

			if (size != null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						AppStrings.dpToPx(getContext(), size.width),
						AppStrings.dpToPx(getContext(), size.height));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				imgStarOn.setLayoutParams(params);
				imgStarOff.setLayoutParams(params);
				imgStarHalf.setLayoutParams(params);
			}

			View padding = v.findViewById(R.id.padding);
			if (cellPadding != 0) {
				RelativeLayout.LayoutParams paddingParams = new RelativeLayout.LayoutParams(
						cellPadding,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				paddingParams.addRule(RelativeLayout.RIGHT_OF, R.id.loImg);
				paddingParams.addRule(RelativeLayout.ALIGN_TOP, R.id.loImg);
				paddingParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.loImg);
				padding.setLayoutParams(paddingParams);
			}

			// Weight 1 on every cell lets the cells share any spare width in the row equally.
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			v.setLayoutParams(cellParams);

			if (findViewWithTag("container" + i) == null)
				addView(v);
		}
		setOnTouchListener(touchListener);
	}

	/**
	 * Disables the row before building it, so the listener set in populateStars never receives
	 * touches and the hearts are display-only.
	 */
	public void setHeartMode(int rowTotal) {
		useHearts = true;
		setClickable(false);
		setEnabled(false);
		populateStars(rowTotal);
	}

	/**
	 * Passing false gives the same read-only row as setHeartMode, but with star cells.
	 */
	public void populateEnabled(int rowTotal, boolean enabled) {
		setEnabled(enabled);
		setClickable(enabled);
		populateStars(rowTotal);
	}

	/**
	 * Every star whose left edge is at or before the touch x is turned on, and the highest such
	 * index + 1 becomes the count. With five 40px cells at x 0, 40, 80, 120 and 160, a touch at
	 * x=90 lights three stars. Half images are left unchanged. The listener is told the count and
	 * the number of stars.
	 */
	public void onTouchRating(MotionEvent event, android.view.View v) {
		// This local count shadows the field, which still bounds the loop. The on and off images
		// are looked up without null checks, so every cell must carry the tags set by
		// populateStars.
		int total = 0;
		for (int i = 0; i < this.total; i++) {
			View v0 = v.findViewWithTag("container" + i);
			if (v0 != null) {
				if (event.getX() >= v0.getX()) {
					v0.findViewWithTag("imgOn" + i).setVisibility(VISIBLE);
					v0.findViewWithTag("imgOff" + i).setVisibility(GONE);
					total = i + 1;
				} else {
					v0.findViewWithTag("imgOn" + i).setVisibility(GONE);
					v0.findViewWithTag("imgOff" + i).setVisibility(VISIBLE);
				}
			}
		}
		if (listener != null) {
			listener.onStarSelectionChange(total, this.total);
		}
	}

	public int getRating() {
		return this.rating;
	}

	public int getTotal() {
		return this.total;
	}

	public void setCellPadding(int padding) {
		this.cellPadding = padding;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	public void setStarListener(StarListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the number of total stars.
	 */
	public void setTotal(int x) {
		this.total = x;
	}

	/**
	 * Example with total 5 and rating 3: cells 0 to 2 turn on and cells 3 to 4 turn off. A rating
	 * above total changes nothing.
	 */
	public void setVisible(int rating) {
		if (rating <= total) {
			setOnIcon(rating);
			setOffIcon(rating);
		}
	}

	/**
	 * set to show the rating. use float to indicate half star: a rating from
	 * n + 0.25 up to below n + 1 shows n and a half stars
	 * 
	 * @param rating
	 *            the rating score
	 */
	public void setVisible(float rating) {
		// Example: 3.1 truncates to 3 and is below 3.25, so three full stars show. 3.5 takes the
		// next branch, where setOnHalfIcon(4) lights cells 0 to 2 and shows cell 3 as half, and
		// setOffIcon(4) turns off the rest.
		int ratingTotal = (int) rating;
		if (rating < ratingTotal + 0.25) {
			setOnIcon(ratingTotal);
			setOffIcon(ratingTotal);
		} else if (ratingTotal + 0.25 <= rating && rating < ratingTotal + 1) {
			setOnHalfIcon(ratingTotal + 1);
			setOffIcon(ratingTotal + 1);
		} else {
			setOnIcon(ratingTotal + 1);
			setOffIcon(ratingTotal + 1);
		}

	}

	/**
	 * A single listener kept in a field. downX and downY persist between calls, so every move is
	 * compared with the point where the gesture began, not with the previous move.
	 */
	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		/*
		 * detect x and y if it is horizontal move, allow onTouch listener to
		 * catch rating, if a vertical move, ignore rating
		 */
		private float downX = 0;
		private float downY = 0;

		@Override
		public boolean onTouch(android.view.View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			// Lifting the finger applies the final position and lets the parent intercept again.
			case MotionEvent.ACTION_UP:
				onTouchRating(event, v);
				requestDisallowInterceptTouchEvent(false);
				break;
			// Example: down at (10, 10), then a move to (40, 20). 30 > 10, so the rating follows
			// the finger and the parent is asked not to intercept, which keeps a scrolling parent
			// from taking a horizontal drag. A mostly vertical move hands the gesture back to the
			// parent.
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - downX) > Math.abs(event.getY()
						- downY)) {// horizontally
					onTouchRating(event, v);
					requestDisallowInterceptTouchEvent(true);
				} else
					requestDisallowInterceptTouchEvent(false);
				break;
			default:
				requestDisallowInterceptTouchEvent(false);
				break;
			}

			// Returning true for every action, ACTION_DOWN included, is what makes the framework
			// keep sending this gesture's move and up events here.
			return true;
		}
	};
}
