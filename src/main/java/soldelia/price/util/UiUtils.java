/*
 * Static view helpers. dpToPx forwards to AppUtils, hideKeyboard asks the input method service to
 * close the keyboard for the view's window, and toAvatarBitmap builds a new circular bitmap.
 */
package soldelia.price.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers for the referral-buy and second-hand screens: dp to pixels, hiding the keyboard
 * and round avatars.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The bitmap as a round avatar: its centre square cut to a circle on a transparent
     * background. Null for a null or empty bitmap.
     */
    public static Bitmap toAvatarBitmap(Bitmap source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        // Example: a 300x200 bitmap gives size 200, left 50 and top 0, so the crop is its middle
        // 200x200 square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, left, top, size, size);
        // ARGB_8888 has an alpha channel, so the area outside the circle stays transparent.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap is exactly the output's size, so CLAMP never stretches an edge inside
        // the circle; anti-aliasing softens its rim.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For size 200 this gives radius 100 centred at (100, 100), so the circle touches all four
        // sides.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
