/*
 * Resolves a URL against this app's own activities only, by setting the package on a VIEW intent,
 * and starts the match.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the app's own screen when one of them takes such links (the manifest's link filters). */
public class DeepLinkHandler {

    private final Activity activity;

    public DeepLinkHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when a screen of the app took the link. */
    public boolean handleUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName());
        // With no matching activity, false is returned so the caller can deal with the URL itself.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
