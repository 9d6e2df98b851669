/*
 * An interface the referral-buy dialog implements for its inner pages. As a NavigationHost, its
 * toolbar icon click goes to handleBack by default, so an implementer gets back navigation without
 * overriding it.
 */
package soldelia.price.app;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import soldelia.price.navigation.NavigationHost;

/**
 * The referral-buy dialog as its inner pages see it: its toolbar, its content area (pages are
 * added or swapped in with a back stack), a step back, closing, and dialogs shown over it.
 */
public interface ReferralBuyCallback extends NavigationHost {
    void addContent(Fragment fragment);

    void replaceContent(Fragment fragment);

    void handleBack();

    void dismiss();

    void showDialog(DialogFragment dialog);

    /** The toolbar's navigation icon steps back. */
    @Override
    default void onNavigationIconClick() {
        handleBack();
    }
}
