/*
 * Holds splash display settings read from JSON: three threshold strings and an active flag, each
 * with a plain accessor pair.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

public class SplashDisplayConfig {

    /**
     * The thresholds stay unparsed strings and are null when a key is absent, so callers parse and
     * null-check them.
     */
    @SerializedName("displayAfterInstallDays")
    private String displayAfterInstallDays;
    @SerializedName("displayAfterOpenTimes")
    private String displayAfterOpenTimes;
    @SerializedName("displayInterval")
    private String displayInterval;
    /**
     * Defaults to false. Gson builds this class through its implicit no-arg constructor, so the
     * initializer runs and a missing key leaves the flag false.
     */
    @SerializedName("active")
    private boolean active = false;

    public String getDisplayAfterInstallDays() {
        return displayAfterInstallDays;
    }

    public String getDisplayAfterOpenTimes() {
        return displayAfterOpenTimes;
    }

    public String getDisplayInterval() {
        return displayInterval;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDisplayAfterInstallDays(String displayAfterInstallDays) {
        this.displayAfterInstallDays = displayAfterInstallDays;
    }

    public void setDisplayAfterOpenTimes(String displayAfterOpenTimes) {
        this.displayAfterOpenTimes = displayAfterOpenTimes;
    }

    public void setDisplayInterval(String displayInterval) {
        this.displayInterval = displayInterval;
    }
}
