/*
 * Logs a session length to analytics in seconds with one decimal.
 */
package soldelia.price.app.home;

import java.util.HashMap;
import java.util.Map;

import soldelia.price.app.App;
import soldelia.price.util.GAHelper;

import unnamed.cgc;

final class SessionLengthLogger<T> implements cgc {
    public static final SessionLengthLogger INSTANCE = new SessionLengthLogger();

    @Override
    public final void a(Object value) {
        Long it = (Long) value;
        ReferralCampaignViewModel.getTag();
        // Dividing by 1000.0F turns milliseconds into seconds, so 2500 becomes 2.5.
        String.format("session length = %.1f", it / 1000.0F);
        HashMap<Integer, String> eventValues = new HashMap<>();
        // String.format uses the default locale, so the decimal separator follows the device
        // setting; the value goes under key 1.
        eventValues.put(Integer.valueOf(1), String.format("%.1f", it / 1000.0F));
        GAHelper.sendEvent4(App.getAppContext(), "user", GAHelper.campaignVideo, (Map) eventValues);
    }
}
