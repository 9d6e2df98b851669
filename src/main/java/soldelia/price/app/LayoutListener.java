/*
 * Registered as a global layout listener, so it reruns on every layout pass. It works out whether
 * the keyboard is up and changes the pager's visibility only while the login panel is visible.
 */
package soldelia.price.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the login page's layout: while the soft keyboard takes the lower part of the screen the
 * banner is hidden so the form stays in view, and comes back when the keyboard closes (login panel
 * only, the register panel has no banner).
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AuthMainpageFragment fragment;
    public final View rootView;

    public LayoutListener(AuthMainpageFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // Until both views exist, nothing is done.
        if (fragment.loPager == null || fragment.loLogin == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // The keyboard counts as shown when more than a quarter of the root height lies below the
        // visible frame. Example: height 2000 and visible.bottom 1200 give 800 > 500, so the
        // banner hides. A height of 0 before the first layout never counts.
        boolean keyboardShown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
        if (fragment.loLogin.getVisibility() == View.VISIBLE) {
            int pager = keyboardShown ? View.GONE : View.VISIBLE;
            // Visibility is set only when it differs, so repeated layout passes leave the pager
            // alone.
            if (fragment.loPager.getVisibility() != pager) {
                fragment.loPager.setVisibility(pager);
            }
        }
    }
}
