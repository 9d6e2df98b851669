package com.cyrilmottier.android.greendroid;

/**
 * Stand-in for the GreenDroid library's R (the library is not served by a registry): its row
 * layouts and ids, which live among the app's resources.
 */
public final class R {

    private R() {
    }

    public static final class layout {
        public static final int headed_text_item_view = soldelia.price.app.R.layout.headed_text_item_view;
        public static final int text_item_view = soldelia.price.app.R.layout.text_item_view;
    }

    public static final class id {
        public static final int gd_separator_text = soldelia.price.app.R.id.gd_separator_text;
        public static final int gd_text = soldelia.price.app.R.id.gd_text;
    }
}
