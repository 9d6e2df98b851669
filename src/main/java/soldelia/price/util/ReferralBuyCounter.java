/*
 * A lazy, synchronized singleton whose public count starts at 1 and lives only in memory, so it is
 * 1 again after the process restarts.
 */
package soldelia.price.util;

import android.content.Context;

/** How many times the referral form has verified a telephone number since it was last set up. */
public final class ReferralBuyCounter {
    private static ReferralBuyCounter instance;

    public int count = 1;

    private ReferralBuyCounter() {
    }

    public static synchronized ReferralBuyCounter getInstance(Context context) {
        if (instance == null) {
            instance = new ReferralBuyCounter();
        }
        return instance;
    }
}
