/*
 * Plain holder passed among the product page's rows. The page fills its public fields, and rows
 * read them directly or through the getters; nothing is checked, so any field may be null until
 * set.
 */
package soldelia.price.app.productDetail;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.fx.FxStore;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TProduct;
import soldelia.price.util.AnalyticsTracker;

/**
 * What the product page's rows share: the product, its category, the page (fragment, name for
 * tracking), the navigator, the currency setting and the tracking parameters.
 */
public class ProductDetailHost {
    public Fragment fragment;
    public TProduct product;
    public TCategory resolvedCategory;
    public String trackingName;
    public String pageName;
    public AnalyticsTracker analytics;
    public HashMap<String, String> extraParams;
    public FxStore fxStore;
    public AppNavigator navigator;

    public Fragment getFragment() {
        return fragment;
    }

    public TProduct getProduct() {
        return product;
    }

    /** The page's name in tracked events. */
    public String getSourceName() {
        // pageName takes precedence. For example, a null pageName with trackingName "Detail" gives
        // "Detail", and both null gives null.
        return pageName != null ? pageName : trackingName;
    }
}
