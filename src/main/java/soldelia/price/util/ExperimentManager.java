/*
 * Keeps the latest A/B test list in a map keyed by exp id, which setTests replaces as a whole.
 * Each check looks up the test and resolves its group. getResult reports the raw outcome, while
 * isEnabled and its aliases apply the screen's default when no test is found. The single instance
 * is created lazily under the class lock, and the map is guarded by its own lock.
 */
package soldelia.price.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soldelia.price.dto.TAppFeature;

/**
 * The A/B test groups of the app's features ("im", "product_bookmark", "merchant_page", "my",
 * "outlet", "referral_buy", ...). Each test is a {@link TAppFeature} from the "feature_ab_test"
 * list (TListABTestWrapper), keyed by its exp_id; its group is the forced variation when one is
 * set, else the current one. A feature is on in every group but "0". A feature with no test
 * running takes the default the screen passes.
 *
 * <p>The screens spell the one check several ways (isEnabled, isFeatureEnabled, checkFeature,
 * shouldShow, isPageReady). Each answers at once; when the answer is no and the screen passed a
 * callback, the callback is told before the check returns, and takes over from the screen.
 */
public final class ExperimentManager {

    /** Told when a check answers no for its feature. */
    public interface Callback {
        void onFeatureOff(String expId);
    }

    /** The outcome of one test. */
    public static final class ExperimentResult {
        public final String expId;
        /** Whether the answer is known; groups are held in memory, so it always is. */
        public final boolean ready;
        /** The group, or null when no test is running for the feature. */
        public final String variation;
        public final boolean enabled;

        ExperimentResult(String expId, boolean ready, String variation, boolean enabled) {
            this.expId = expId;
            this.ready = ready;
            this.variation = variation;
            this.enabled = enabled;
        }
    }

    /**
     * Created on the first getInstance call; the context argument is not used.
     */
    private static ExperimentManager instance;

    /**
     * Guarded by synchronizing on the map itself; setTests and variationOf both lock it.
     */
    private final Map<String, TAppFeature> tests = new HashMap<>();

    private ExperimentManager() {
    }

    public static synchronized ExperimentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExperimentManager();
        }
        return instance;
    }

    /** Holds the server's tests (the "feature_ab_test" list) in place of the ones held before. */
    public void setTests(List<TAppFeature> features) {
        synchronized (tests) {
            // Clearing first means a feature missing from the new list loses its test and falls
            // back to each screen's default.
            tests.clear();
            if (features != null) {
                for (TAppFeature test : features) {
                    // A later entry with the same exp id replaces an earlier one.
                    tests.put(test.getExpId(), test);
                }
            }
        }
    }

    /** The group of expId; a feature with no test is on. */
    public ExperimentResult getResult(String expId) {
        String variation = variationOf(expId);
        // Unlike isEnabled, no default applies here. With no test, variation null gives enabled
        // true; "0" gives false; "2" gives true.
        return new ExperimentResult(expId, true, variation, variation == null || !"0".equals(variation));
    }

    public boolean isEnabled(String expId, boolean defaultValue, Callback callback) {
        String variation = variationOf(expId);
        // For example, no test with defaultValue false gives false and fires the callback, while
        // variation "1" gives true whatever the default is.
        boolean enabled = variation == null ? defaultValue : !"0".equals(variation);
        // The callback runs synchronously on the caller's thread, before the method returns.
        if (!enabled && callback != null) {
            callback.onFeatureOff(expId);
        }
        return enabled;
    }

    public boolean isFeatureEnabled(String expId, boolean defaultValue, Callback callback) {
        return isEnabled(expId, defaultValue, callback);
    }

    public boolean checkFeature(String expId, boolean defaultValue, Callback callback) {
        return isEnabled(expId, defaultValue, callback);
    }

    public boolean shouldShow(String expId, boolean defaultValue, Callback callback) {
        return isEnabled(expId, defaultValue, callback);
    }

    public boolean isPageReady(String expId, boolean defaultValue, Callback callback) {
        return isEnabled(expId, defaultValue, callback);
    }

    private String variationOf(String expId) {
        TAppFeature test;
        // Only the lookup is locked; the TAppFeature's own fields are read after the lock is
        // released.
        synchronized (tests) {
            test = tests.get(expId);
        }
        if (test == null) {
            return null;
        }
        // An empty forced variation counts as unset, so the current one is used. If that is empty
        // too, the result is null, which is treated as no test.
        String variation = !TextUtils.isEmpty(test.getForceVariation())
                ? test.getForceVariation() : test.getCurrentVariation();
        return TextUtils.isEmpty(variation) ? null : variation;
    }
}
