/*
 * Abstract fragment base. onActivityCreated sets up the toolbar and then marks the page shown, and
 * the name getters fall back to BaseFragment's getScreenName or getTitle. The page hooks are empty
 * defaults for subclasses to override, and setPageShown stores the flag and dispatches to them.
 */
package soldelia.price.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of the trade pages shown in MainActivity that manage a toolbar of their own: the toolbar is
 * set up once the activity is created; the hooks below are answered by the pages that need them.
 */
public abstract class AppFragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupToolbar runs before setPageShown(true), so the hooks see a toolbar that is already
        // filled.
        setupToolbar();
        setPageShown(true);
    }

    /** The title of the page's own toolbar. */
    public String getScreenTitle() {
        return getTitle();
    }

    public String getPageId() {
        return getPageName();
    }

    /** Where the page was opened from, sent with its tracking events: the page's tracking name. */
    public String getTrackingSource() {
        return getTrackingName();
    }

    public boolean pageShown;

    /** The page was shown or hidden: onVisibilityChanged, then onPageShown or onPageHidden. */
    public void setPageShown(boolean shown) {
        // The flag is updated first, so hooks that read pageShown see the new value; repeated
        // calls with the same value are not filtered out.
        pageShown = shown;
        onVisibilityChanged(shown);
        if (shown) {
            onPageShown();
        } else {
            onPageHidden();
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    /** Fills the page's own toolbar (title, menu, navigation). */
    public void setupToolbar() {
    }

    /** The page name sent with tracking events; the screen name unless a page names itself. */
    public String getTrackingName() {
        return getScreenName();
    }

    /**
     * Overriding getTrackingName also changes getTrackingSource and getTrackingTag, which both
     * call it; getPageId follows getPageName in the same way.
     */
    public String getTrackingTag() {
        return getTrackingName();
    }

    public String getPageName() {
        return getScreenName();
    }

    /** The host's toolbar was shown or hidden. */
    public void onToolbarVisibilityChanged(boolean shown) {
    }

    public boolean isAppleEmailConfirm() {
        return false;
    }

    public boolean isAppleEmailConfirmFlow() {
        return false;
    }

    /** Whether the page keeps its view when it is covered by another page. */
    public void setKeepView(boolean keep) {
    }

    /** The page's tab was selected or left. */
    public void setSelectedState(boolean selected) {
    }
}
