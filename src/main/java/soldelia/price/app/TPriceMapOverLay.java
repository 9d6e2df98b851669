/*
 * Keeps OverlayItems in an ordered list and gives them to ItemizedOverlay by index. Each
 * addOverlay calls populate, so the overlay re-reads size and createItem. The default marker is
 * bounded so that its bottom centre sits on each item's point.
 */
package soldelia.price.app;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The merchant map's marker layer: the items added, drawn with their own markers or the default one.
 */
public class TPriceMapOverLay extends ItemizedOverlay<OverlayItem> {
	private final ArrayList<OverlayItem> overlayItems = new ArrayList<OverlayItem>();

	public TPriceMapOverLay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
	}

	public void addOverlay(OverlayItem overlayItem) {
		overlayItems.add(overlayItem);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlayItems.get(i);
	}

	@Override
	public int size() {
		return overlayItems.size();
	}
}
