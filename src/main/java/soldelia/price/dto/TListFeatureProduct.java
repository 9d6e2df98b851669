/*
 * Serializable feature-product payload combining a banner, a list of featured products and the
 * mega-sale events read from ms_events.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TListFeatureProduct implements Serializable{

	/**
	 * Has no annotation, so Gson reads it from the "banner" key; null when absent.
	 */
	private TBanner banner;

	/**
	 * No default, so this list is null when the key is missing, unlike msEvents, which starts
	 * empty.
	 */
	@SerializedName("feature_product")
	private ArrayList<TFeatureProduct> featureProduct;

	@SerializedName("ms_events")
	private ArrayList<TMegaSaleEvent> msEvents = new ArrayList<TMegaSaleEvent>();

	public ArrayList<TMegaSaleEvent> getMsEvents() {
		return msEvents;
	}

	public void setMsEvents(ArrayList<TMegaSaleEvent> msEvents) {
		this.msEvents = msEvents;
	}

	public TBanner getBanner() {
		return banner;
	}

	public void setBanner(TBanner banner) {
		this.banner = banner;
	}

	public ArrayList<TFeatureProduct> getFeatureProduct() {
		return featureProduct;
	}

	public void setFeatureProduct(ArrayList<TFeatureProduct> featureProduct) {
		this.featureProduct = featureProduct;
	}

}
