/*
 * Keeps the fragment's dim background in step with the bottom sheet and closes the fragment once
 * the sheet is hidden.
 */
package soldelia.price.app;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The option sheet was dragged or closed: the dim background follows it, and a hidden sheet ends the dialog. */
public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final EcomMultiSpecFragment fragment;

    public SheetStateCallback(EcomMultiSpecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // State loss is allowed so the fragment can close even after its host saved state.
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSlide(@NonNull View sheet, float offset) {
        // Negative offsets mean the sheet is moving toward hidden, and they fade the background.
        // With backgroundAlpha 0.6 and offset -0.5 the alpha is 0.3; any offset of zero or more
        // keeps 0.6.
        fragment.mBackground.setAlpha(fragment.backgroundAlpha * (1 + Math.min(0f, offset)));
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows the fragment, so two callbacks made for the same fragment are
        // interchangeable; hashCode matches this.
        return other instanceof SheetStateCallback && ((SheetStateCallback) other).fragment == fragment;
    }

    @Override
    public int hashCode() {
        return fragment.hashCode();
    }
}
