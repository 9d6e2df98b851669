/*
 * Only the tel: and mailto: schemes are handled. Any other link, or one that no installed app can
 * take, returns false so the page loads it as usual.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Links in the app's web pages that leave the page: phone numbers and e-mail addresses open the
 * phone's dialer or mail app.
 */
public class UrlInterceptor {

    private final Activity activity;

    public UrlInterceptor(Activity activity) {
        this.activity = activity;
    }

    /** True when the link was handled here (the page does not load it). */
    public boolean handleUrl(String url) {
        if (url == null || !(url.startsWith("tel:") || url.startsWith("mailto:"))) {
            return false;
        }
        try {
            // tel: opens the dialer with the number filled in (ACTION_DIAL places no call);
            // mailto: goes to ACTION_SENDTO for a mail app.
            activity.startActivity(new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
