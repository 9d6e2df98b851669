/*
 * Consumer for a timer tick on AuthRegMobileFragment that hides the verify progress and label and
 * shows the tick view.
 */
package soldelia.price.app;

import android.view.View;

import io.reactivex.functions.Consumer;

/** The SMS code was accepted: the verify button shows its tick for a moment. */
public class DelayedStepAction implements Consumer<Long> {

    public final AuthRegMobileFragment fragment;

    public DelayedStepAction(AuthRegMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long ignored) {
        // Runs only while the fragment still has a view. INVISIBLE rather than GONE keeps the
        // hidden views' space, so the layout does not shift.
        if (fragment.getView() != null) {
            fragment.mPbVerify.setVisibility(View.INVISIBLE);
            fragment.mTvVerify.setVisibility(View.INVISIBLE);
            fragment.mTickVerify.setVisibility(View.VISIBLE);
        }
    }
}
