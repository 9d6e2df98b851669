/*
 * AppBarLayout behaviour that writes every offset it applies into the fragment's savedOffset
 * field, so the fragment can read back how far the app bar has scrolled.
 */
package soldelia.price.app;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The shop tab's app bar behaviour: it scrolls away with the page's list like the standard one and
 * remembers the offset it was left at (EcomProductListMainFragment.savedOffset).
 */
public class AppBarScrollBehavior extends AppBarLayout.Behavior {
    private final EcomProductListMainFragment fragment;

    public AppBarScrollBehavior(EcomProductListMainFragment fragment, Context context) {
        // The attribute set is null because the behaviour is built in code, not inflated from a
        // layout.
        super(context, null);
        this.fragment = fragment;
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        fragment.savedOffset = offset;
        return super.setTopAndBottomOffset(offset);
    }
}
