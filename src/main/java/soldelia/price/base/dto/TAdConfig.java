/*
 * Groups a list of TAd entries with a list of keyword strings. Both lists stay null until they are
 * set or until the first add call creates them. The add methods grow the lists lazily, and the
 * setters replace them with the caller's own list. clone deep-copies the ad entries and builds a
 * new keyword list. toString lists each entry tab-separated and prints null for an absent list.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TAdConfig implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private ArrayList<TAd> ad;
	private ArrayList<String> adKeyword;

	// **********************************
	// Constructor
	// **********************************
	public TAdConfig() {

		// Both lists stay null here, so getAd and getAdKeyword return null until a list is set or
		// added to.
		return;
	}

	public TAdConfig(ArrayList<TAd> ad, ArrayList<String> adKeyword) {

		super();
		this.ad = ad;
		this.adKeyword = adKeyword;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public ArrayList<TAd> getAd() {

		return this.ad;
	}

	public void addAd(TAd ad) {

		// Creating the list on first use lets callers add without calling setAd first. A null
		// argument is still appended.
		if (this.ad == null) {
			this.ad = new ArrayList<TAd>();
		}
		this.ad.add(ad);

		return;
	}

	public void setAd(ArrayList<TAd> ad) {

		// Keeps the caller's list itself, not a copy, so later changes the caller makes to it show
		// up here too.
		this.ad = ad;

		return;
	}

	public ArrayList<String> getAdKeyword() {

		return this.adKeyword;
	}

	public void addAdKeyword(String adKeyword) {

		if (this.adKeyword == null) {
			this.adKeyword = new ArrayList<String>();
		}
		this.adKeyword.add(adKeyword);

		return;
	}

	public void setAdKeyword(ArrayList<String> adKeyword) {

		this.adKeyword = adKeyword;

		return;
	}

	@Override
	public TAdConfig clone() {

		TAdConfig cloneAdConfig = new TAdConfig();

		// A null list stays null in the copy rather than becoming empty. Each element is copied
		// through its own clone, so a null element makes this throw NullPointerException.
		if (this.ad != null) {
			ArrayList<TAd> cloneAd = new ArrayList<TAd>();
			for (TAd adElement : this.ad) {
				cloneAd.add(adElement.clone());
			}
			cloneAdConfig.setAd(cloneAd);
		}

		if (this.adKeyword != null) {
			// Strings are immutable, so putting the same references into a new list is enough to
			// keep the two keyword lists apart.
			ArrayList<String> cloneAdKeyword = new ArrayList<String>();
			for (String adKeywordElement : this.adKeyword) {
				cloneAdKeyword.add(adKeywordElement);
			}
			cloneAdConfig.setAdKeyword(cloneAdKeyword);
		}

		return cloneAdConfig;
	}

	@Override
	public String toString() {

		String data = "Class: Ad_config \t";
		data += "Collection of Ad: [\t";
		if (this.ad != null) {
			// Builds the text by repeated concatenation. A null element in the list throws
			// NullPointerException at the toString call.
			for (int i = 0; i < this.ad.size(); i++) {
				data += "Ad=" + this.ad.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		data += "Collection of Ad_keyword: [\t";
		if (this.adKeyword != null) {
			for (int i = 0; i < this.adKeyword.size(); i++) {
				data += "Ad_keyword=" + this.adKeyword.get(i) + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";

		return data;
	}
}
