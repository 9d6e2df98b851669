/*
 * Feature row subtype that adds a list of banner items, read from the "items" key.
 */
package soldelia.price.dto;

import java.util.List;

public class TFeatureBannerRow extends TFeatureRow {
	public List<TFeatureBannerItem> items;

	public List<TFeatureBannerItem> getItems() {
		return items;
	}

	public void setItems(List<TFeatureBannerItem> items) {
		this.items = items;
	}
}
