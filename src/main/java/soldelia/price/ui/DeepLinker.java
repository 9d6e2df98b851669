/*
 * handle parses the link once, sorts it by host and path, and either calls the navigator or starts
 * the main screen with the link as data.
 */
package soldelia.price.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.MainActivity;

/**
 * Opens the screen a link of the app's sites stands for: a car listing's creation page opens the
 * car creation form; any other link goes to the main screen, which shows it.
 */
public final class DeepLinker {
    private final AppNavigator navigator;

    public DeepLinker(AppNavigator navigator) {
        this.navigator = navigator;
    }

    public void handle(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        // A link without host or path becomes an empty string, so the contains checks below cannot
        // fail on null.
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        // Both tests are substring checks: a host such as "car.example" with path
        // "/product/create/7" opens the form, and any other mix goes to the main screen.
        if (host.contains("car") && path.contains("/product/create")) {
            // The form opens with no prefilled values, and the link's query is not passed on.
            navigator.openCarCreate(activity, null, null);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            // The extra marks the link as coming from inside the app. MainActivity reads the link
            // itself from the intent data.
            intent.putExtra("source", "fromInternal");
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
