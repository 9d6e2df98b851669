/*
 * Separates making a Banner page's view, typed as V, from filling it with content; both calls
 * receive the page's position.
 */
package soldelia.ui.banner;

import android.content.Context;
import android.view.View;

/** Supplies a Banner's pages: how many, a new view for a position, and the binding of its content. */
public interface BannerLoader<V extends View> {

    int getCount();

    V createView(Context context, int position);

    void bindView(Context context, V view, int position);
}
