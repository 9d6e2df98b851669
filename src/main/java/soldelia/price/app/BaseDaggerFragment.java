/*
 * Base class for fragments that Dagger injects when they attach, through DaggerFragment. It holds
 * the tracker field that subclass injectors fill and a plain lookup behind the view-cache hooks.
 */
package soldelia.price.app;

import android.view.View;

import dagger.android.support.DaggerFragment;

import soldelia.price.util.AnalyticsTracker;

/**
 * Base of the Dagger-injected fragments: injected on attach through the host's androidInjector
 * (DaggerFragment), with the tracker field its subclasses' injectors fill, and the view cache
 * hooks its Kotlin-compiled subclasses override.
 */
public class BaseDaggerFragment extends DaggerFragment {

    /**
     * Filled by the subclasses' injectors. It is null until injection has run.
     */
    public AnalyticsTracker facebookAppEventHelper;

    /**
     * Nothing is cached here, so clearing has nothing to do.
     */
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Looks the id up in the fragment's view on every call. Returns null before the view exists or
     * after it is destroyed.
     */
    public View _$_findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
