/*
 * The base browser builds the page. This screen only hides the back bar when asked.
 */
package soldelia.price.ui;

import android.os.Bundle;
import android.view.View;

import soldelia.price.app.R;
import soldelia.price.base.TInAppBrowserActivity;

/**
 * The in-app browser with the page alone: the URL under KEY_URL; with KEY_FLAG set, the bar with
 * the back button is left out (the back key closes it).
 */
public class TPureInAppBrowserActivity extends TInAppBrowserActivity {
    /** The base browser's URL extra. */
    public static final String KEY_URL = "URL";
    /**
     * Boolean extra. A missing extra counts as false and keeps the bar.
     */
    public static final String KEY_FLAG = "PURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so the layout holding goBackButton exists before it is
        // looked up.
        super.onCreate(savedInstanceState);
        // With KEY_FLAG true, the back button is hidden after the base layout is set.
        if (getIntent().getBooleanExtra(KEY_FLAG, false)) {
            findViewById(R.id.goBackButton).setVisibility(View.GONE);
        }
    }
}
