package soldelia.price.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page with a toolbar of its own in its layout: setupToolbar() fills it once the view is made.
 * The page hears when it is shown or hidden (setPageShown) and names itself in analytics.
 */
public abstract class AppFragment extends BaseFragment {

    public boolean pageShown;

    /** Fills the page's own toolbar; called when its view has been made. */
    public void setupToolbar() {
    }

    public String getScreenTitle() {
        return getTitle();
    }

    /** The page's name in analytics: its screen title unless it names itself. */
    public String getPageName() {
        return getScreenTitle();
    }

    public String getPageId() {
        return getPageName();
    }

    public String getTrackingName() {
        return getPageName();
    }

    public String getTrackingSource() {
        return getPageName();
    }

    public String getTrackingTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getScreenName() {
        return getPageName();
    }

    public void setPageShown(boolean shown) {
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

    public void onToolbarVisibilityChanged(boolean shown) {
    }

    public void setSelectedState(boolean selected) {
    }

    /** Asks the page to keep its state when its view goes next time. */
    public void setKeepView(boolean keep) {
    }

    public boolean isAppleEmailConfirm() {
        return false;
    }

    public boolean isAppleEmailConfirmFlow() {
        return isAppleEmailConfirm();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
        setPageShown(true);
    }
}
