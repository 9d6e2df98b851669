/*
 * Shows the full-screen layout, keeps its root view group in rootView, and prints messages to
 * standard output on an orientation change and on destroy.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

public class FullScreenActivity extends Activity {
    public ViewGroup rootView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Runs only when the activity handles configuration changes itself instead of being recreated;
     * the message prints for landscape or portrait, not for an undefined orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("onConfigurationChanged");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // The cast expects the rootView id to belong to a ViewGroup in activity_full_screen; any
        // other view class throws here.
        rootView = (ViewGroup) findViewById(R.id.rootView);
        System.out.println(false);
    }

    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
    }
}
