/*
 * Base class for the app's pages. The naming methods fall back step by step to the title: the
 * page, analytics, tracking and page-id names all end at getScreenName, which defaults to
 * getTitle, built from getTitleRes. Overriding one link changes every name that falls back to it.
 * Back handling follows the same pattern: the host calls onBackPressed, which asks
 * handleBackPressed. Child fragments take their injector from the application.
 */
package soldelia.price.app;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base of the app's pages shown in a host screen: names the page (title, screen name for
 * analytics), answers back presses (a page returns true when it handled back itself), and hands
 * the app's injector to child fragments.
 */
public abstract class BaseFragment extends Fragment implements HasAndroidInjector {

    /** Which part of the app a page belongs to; decides its page name in the app config. */
    public enum ScreenType {
        EC
    }

    public ScreenType screenType;

    /** The section of the app a page belongs to; AppConfigHolder names it. */
    public enum Section {
        TRADE
    }

    public Section section;

    /** The page's section in analytics: its section's name, else its screen name. */
    public String getGaSection() {
        // A page with a section reports the enum's name, for example TRADE. Without one it falls
        // back to the screen name.
        return section != null ? section.name() : getScreenName();
    }

    /** String resource of the page title; 0 when the page has none. */
    public int getTitleRes() {
        return 0;
    }

    /** The page title: the text of {@link #getTitleRes()}, or "" without one. */
    public String getTitle() {
        int res = getTitleRes();
        // Resolving the resource needs an attached fragment, since getString throws otherwise. A
        // detached page, or one with no title, gets "" instead.
        return res != 0 && isAdded() ? getString(res) : "";
    }

    /** The title of this page in a pager's tabs. */
    public CharSequence getPageTitle() {
        return getTitle();
    }

    /** The screen name sent with screen views; the page title unless a page names itself. */
    public String getScreenName() {
        return getTitle();
    }

    /** The name of the page in analytics events. */
    public String getAnalyticsName() {
        return getScreenName();
    }

    /** The name of the page in tracked page views and events; the screen name unless a page names itself. */
    public String getPageName() {
        return getScreenName();
    }

    /** The page's name in tracked events (the analytics name). */
    public String getTrackingName() {
        // Goes through getAnalyticsName, so a page that overrides only that method changes its
        // tracking name too.
        return getAnalyticsName();
    }

    /** Returns true when the page handled back itself (e.g. closed a panel). */
    public boolean handleBackPressed() {
        return false;
    }

    /** Called by the host on back; true means the page consumed it. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /** The page's id in tracked screen views (custom dimension 1): its screen name. */
    public String getPageId() {
        return getScreenName();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // requireActivity throws when the page is not attached. The application must implement
        // HasAndroidInjector, or the cast throws.
        return ((HasAndroidInjector) requireActivity().getApplication()).androidInjector();
    }
}
