// Stand-in for com.evrerio.ads.BaseAdView of the Vpon ad SDK (not served by any registry): the view an ad shows in, with its unit id and size.
package com.evrerio.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    protected String adUnitId;
    protected VponAdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }
}
