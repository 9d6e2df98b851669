/*
 * ImageView that keeps its drawable's aspect ratio at whatever height it is given, and can clip a
 * bitmap to rounded corners.
 */
package soldelia.price.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MainPageBannerImageView extends ImageView {
    /**
     * Corner radius; the default 0 draws the image unclipped.
     */
    private int radius = 0;

	public MainPageBannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final Drawable d = getDrawable();
		if (d != null) {
			// Width follows height, and the width spec is ignored. Example: a height of 300 with
			// an 800 by 400 drawable gives a width of 600. A drawable with no positive intrinsic
			// height falls back to normal measuring.
			final int h = View.MeasureSpec.getSize(heightMeasureSpec);
			final int dH = d.getIntrinsicHeight();
			if (dH > 0) {
				final int w = h * d.getIntrinsicWidth() / dH;
				setMeasuredDimension(w, h);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d != null && d instanceof BitmapDrawable && radius > 0) {
			Paint paint = ((BitmapDrawable) d).getPaint();
			final Rect bounds = d.getBounds();
			RectF r = new RectF(bounds);
			// Maps the rectangle into view coordinates before the layer is saved, so the layer and
			// the mask line up with the scaled image.
			getImageMatrix().mapRect(r);

			int saveCount = canvas.saveLayer(r, null, Canvas.MATRIX_SAVE_FLAG
					| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
					| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			// An opaque rounded mask is drawn into the cleared layer, then SRC_IN makes the bitmap
			// draw only where the mask is; the black matters only for its alpha.
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(r, radius, radius, paint);

			Xfermode xfermodeOld = paint.getXfermode();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			super.onDraw(canvas);

			// The paint belongs to the drawable and is used again for later draws, so its mode is
			// put back; anti-aliasing and the black color stay set on it.
			paint.setXfermode(xfermodeOld);
			canvas.restoreToCount(saveCount);
		} else {
			super.onDraw(canvas);
		}

	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
}
