/*
 * Reads the charity campaign from AppConfigHolder on every call instead of keeping a copy, so a
 * newly held config takes effect at once. isReferralEnabled compares the app's current time with
 * the campaign's parsed dates, and isReferralHidden checks only the image URL. The two flags hold
 * display state shared by every screen using the one instance.
 */
package soldelia.price.util;

import android.content.Context;

import soldelia.price.dto.CharityConfig;
import soldelia.price.dto.TAppConfig;

/**
 * The charity referral campaign of the app config ("charity"): whether its label is shown on the
 * product screens (within the campaign's start and end dates, with an image to show), the label
 * image, and whether the label opens expanded. One instance for the app.
 */
public class CharityConfigManager {

    private static CharityConfigManager instance;

    private final Context context;

    /** Whether the label opens expanded when it first appears. */
    public boolean expandedByDefault = true;
    /** Set once the user has had the label expanded and slid it away. */
    public boolean expanded = false;

    private CharityConfigManager(Context context) {
        // The application context is kept so the single instance does not hold an activity; the
        // given context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CharityConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new CharityConfigManager(context);
        }
        return instance;
    }

    /** The campaign of the held app config; null when there is none. */
    public CharityConfig getCharityConfig() {
        TAppConfig config = AppConfigHolder.getConfig(context);
        // No held config and a config without a campaign both give null.
        return config == null ? null : config.getCharityConfig();
    }

    public String getImageUrl() {
        CharityConfig charity = getCharityConfig();
        return charity == null ? null : charity.getIconPath();
    }

    /** True while the campaign runs: now lies between its start and end dates. */
    public boolean isReferralEnabled() {
        CharityConfig charity = getCharityConfig();
        if (charity == null) {
            return false;
        }
        long now = AppUtils.currentTime(context);
        // Both ends count: with start 100 and end 200, times 100 and 200 both mean running. Times
        // are compared in the units MathUtils.parseTime returns.
        return now >= MathUtils.parseTime(charity.getStartDate()) && now <= MathUtils.parseTime(charity.getEndDate());
    }

    /** True when the campaign has no label image to show. */
    public boolean isReferralHidden() {
        // Hidden whenever AppUtils.isNotEmpty rejects the URL, e.g. the null URL when there is no
        // campaign.
        return !AppUtils.isNotEmpty(getImageUrl());
    }
}
