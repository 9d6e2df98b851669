/*
 * Pairs a list of TConfig entries with a TAppUpdate, both null after the no-arg constructor.
 * addConfig grows the list lazily. clone copies each TConfig and the update through their own
 * clone methods. toString prints the bracketed list followed by the update.
 */
package soldelia.price.base.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TCheckConfig implements Serializable {

	// **********************************
	// Variable
	// **********************************
	private ArrayList<TConfig> config;
	private TAppUpdate appUpdate;

	// **********************************
	// Constructor
	// **********************************
	public TCheckConfig() {

		return;
	}

	public TCheckConfig(ArrayList<TConfig> config, TAppUpdate appUpdate) {

		super();
		// Both references are kept as given, so the caller's list is shared rather than copied.
		this.config = config;
		this.appUpdate = appUpdate;

		return;
	}

	// **********************************
	// Getter and Setter
	// **********************************
	public ArrayList<TConfig> getConfig() {

		return this.config;
	}

	public void addConfig(TConfig config) {

		// Creating the list on first use lets addConfig work on an instance built with the no-arg
		// constructor.
		if (this.config == null) {
			this.config = new ArrayList<TConfig>();
		}
		this.config.add(config);

		return;
	}

	public void setConfig(ArrayList<TConfig> config) {

		this.config = config;

		return;
	}

	public TAppUpdate getAppUpdate() {

		return this.appUpdate;
	}

	public void setAppUpdate(TAppUpdate appUpdate) {

		this.appUpdate = appUpdate;

		return;
	}

	@Override
	public TCheckConfig clone() {

		TCheckConfig cloneCheckConfig = new TCheckConfig();

		// A null list stays null in the copy. A null element makes the loop throw
		// NullPointerException.
		if (this.config != null) {
			ArrayList<TConfig> cloneConfig = new ArrayList<TConfig>();
			for (TConfig configElement : this.config) {
				cloneConfig.add(configElement.clone());
			}
			cloneCheckConfig.setConfig(cloneConfig);
		}

		// The ternary keeps a missing update as null instead of calling clone on it.
		cloneCheckConfig.setAppUpdate(this.appUpdate != null ? this.appUpdate.clone() : null);

		return cloneCheckConfig;
	}

	@Override
	public String toString() {

		String data = "Class: Check_config \t";
		data += "Collection of Config: [\t";
		if (this.config != null) {
			for (int i = 0; i < this.config.size(); i++) {
				data += "Config=" + this.config.get(i).toString() + "\t";
			}
		}
		else {
			data += "null";
		}
		data += "]";
		// Concatenation prints a null update as the text null, so no separate null check is needed
		// here.
		data += "AppUpdate=" + this.appUpdate + "\t";

		return data;
	}
}
