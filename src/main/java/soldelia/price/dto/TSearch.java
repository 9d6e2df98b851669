/*
 * Gson reads the two tab blocks into TabConfig objects. Each is Serializable, so the whole search
 * config can be stored or passed as one object.
 */
package soldelia.price.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Search settings of the app config, one block per search tab. Either tab is null when its key
 * is missing.
 */
public class TSearch implements Serializable {
    @SerializedName("tab_products")
    private TabConfig tabProducts;

    @SerializedName("tab_trades")
    private TabConfig tabTrades;

    public TabConfig getTabProducts() {
        return tabProducts;
    }

    public TabConfig getTabTrades() {
        return tabTrades;
    }

    /**
     * One search tab: the placeholder shown in the empty search box and the switch "1" that turns
     * the tab on.
     */
    public static class TabConfig implements Serializable {
        @SerializedName("placeholder")
        private String placeholder;

        @SerializedName("enabled")
        private String enabled;

        public String getPlaceholder() {
            return placeholder;
        }

        /**
         * Returns the raw flag string rather than a boolean. Callers compare it with "1"
         * themselves, and nothing here checks the value or guards against null.
         */
        public String getEnabled() {
            return enabled;
        }
    }
}
