/*
 * Holds an ad row's view. On bind, it records the placement and zone it was bound to in public
 * fields that stay readable afterwards.
 */
package soldelia.price.listview_adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.AdConfig;
import soldelia.price.util.Tracker;

/**
 * An ad row of the trade list. Ads are not served here (no ad network is rebuilt), so the row is
 * bound to its placement and zone and stays empty.
 */
public class AdsViewHolder extends RecyclerView.ViewHolder {
    public AdConfig.Placement placement;
    public String zoneId;

    public AdsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Rebinding overwrites both values, so a recycled holder always reports its latest row.
     */
    public void bind(AdConfig.Placement placement, String zoneId, Object target, Tracker tracker) {
        this.placement = placement;
        this.zoneId = zoneId;
    }
}
