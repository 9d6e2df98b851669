/*
 * Response wrapper that adds TIBeaconSettings, stored in a field named settings, to
 * TStatusWrapper.
 */
package soldelia.price.dto;

public class TIBeaconSettingsWrapper extends TStatusWrapper {
	private TIBeaconSettings settings;
	
	public TIBeaconSettings getIBeaconSettings() {
		return settings;
	}

	public void setIBeaconSettings(TIBeaconSettings settings) {
		this.settings = settings;
	}

}
