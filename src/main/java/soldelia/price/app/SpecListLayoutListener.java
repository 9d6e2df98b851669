/*
 * Global layout listener that sets the list's bottom padding once.
 */
package soldelia.price.app;

import android.view.ViewTreeObserver;

/**
 * Once the option sheet's list is laid out, its bottom gets room for the buttons bar below it
 * (runs once).
 */
public class SpecListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final EcomMultiSpecFragment fragment;

    public SpecListLayoutListener(EcomMultiSpecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before the padding changes, so the relayout that padding causes does not call it
        // again.
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The bar's height is only known after layout, which is why this waits for it.
        fragment.recyclerView.setPadding(0, 0, 0, fragment.mLoBottom.getHeight());
    }
}
