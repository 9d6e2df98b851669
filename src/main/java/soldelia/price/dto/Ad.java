/*
 * Gives ad zone code one type for every ad: a view to place, a load trigger and a listener slot.
 */
package soldelia.price.dto;

import android.view.View;

import soldelia.price.ads.AdListener;

/** One ad of an ad zone: loaded on request, it reports to its listener and shows in its view. */
public interface Ad {
    View getView();

    void load();

    void setListener(AdListener listener);
}
