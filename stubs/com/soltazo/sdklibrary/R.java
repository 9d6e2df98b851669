package com.soltazo.sdklibrary;

/** Stand-in for the JOOX SDK's R (its resources live among the app's). */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_bugly_id = soldelia.price.app.R.string.app_bugly_id;
    }
}
