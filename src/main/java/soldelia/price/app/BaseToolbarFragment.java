/*
 * Puts a page's title, subtitle and navigation type on the host activity's toolbar, using values
 * that subclasses override. The title comes from getTitleText first and from a string resource
 * second. setupHostToolbar runs once the activity is created and again on every resume, so a page
 * that returns to the front restores its own title. The toolbar is found through either of two
 * host interfaces, and nothing changes when neither supplies one.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.trade.MainActivityHost;
import soldelia.price.fragment_interface.ToolBarManager;

/**
 * A page that sets the host screen's toolbar when it is shown: title (text, or a string resource),
 * subtitle and whether the navigation icon is a back arrow.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    /** The toolbar of the host screen, once the page is shown; null in a host without one. */
    public Toolbar toolbar;

    /**
     * Defaults to the inherited getTitleRes(), so overriding either method changes the resource
     * used.
     */
    public int getTitleResId() {
        return getTitleRes();
    }

    /** The title text; when empty, the title resource is used. */
    public String getTitleText() {
        return "";
    }

    /**
     * Example: getTitleText "Deals" gives "Deals"; an empty text with resource 0 gives "".
     */
    public String getToolbarTitle() {
        String text = getTitleText();
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        int res = getTitleResId();
        // Resource 0 means none; the isAdded check keeps getString, which needs an attached host,
        // from being called on a detached page, which gets an empty title instead.
        return res != 0 && isAdded() ? getString(res) : "";
    }

    @Override
    public String getTitle() {
        // getTitle and getPageName both resolve through getToolbarTitle, so overriding
        // getTitleText changes all three.
        return getToolbarTitle();
    }

    public String getSubtitle() {
        return null;
    }

    /** The page name used in analytics; the toolbar title unless the page names itself. */
    public String getPageName() {
        return getToolbarTitle();
    }

    /** True when the toolbar's navigation icon should go back instead of opening the menu. */
    public boolean showsBackButton() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupHostToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running again on resume lets a page coming back from the back stack put its own title
        // back over the one the previous page left.
        setupHostToolbar();
    }

    /** Puts this page's title, subtitle and navigation type on the host screen's toolbar. */
    public void setupHostToolbar() {
        // MainActivityHost is checked first, so an activity that implements both interfaces gives
        // its toolbar through that one.
        if (getActivity() instanceof MainActivityHost) {
            toolbar = ((MainActivityHost) getActivity()).getToolbar();
        } else if (getActivity() instanceof ToolBarManager) {
            toolbar = ((ToolBarManager) getActivity()).getToolbar();
        }
        // Stops here when no toolbar was found, leaving title and navigation as they were.
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(getToolbarTitle());
        toolbar.setSubtitle(getSubtitle());
        // Only a ToolBarManager host can switch between back arrow and menu; a MainActivityHost
        // gets only title and subtitle.
        if (getActivity() instanceof ToolBarManager) {
            ((ToolBarManager) getActivity()).setToolBarType(showsBackButton() ? ToolBarManager.Type.BACK : ToolBarManager.Type.MENU);
        }
    }
}
