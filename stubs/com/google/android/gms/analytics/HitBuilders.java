// Stand-in for com.google.android.gms.analytics.HitBuilders from play-services-analytics (not
// resolvable from the registry here). The builders produce the same parameter maps as the SDK
// (&t, &ec, &ea, &el, &ev, &cdN, campaign and ecommerce keys) for Tracker.send, which keeps them in
// memory.
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> map = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private ProductAction productAction;

        protected HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                map.put(paramName, paramValue);
            }
            return (T) this;
        }

        /** Custom dimension index i goes out as "&cd" + i. */
        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        /**
         * Reads the utm_* parameters of a campaign URL (or of a bare query string) into the
         * campaign fields.
         */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            if (utmParams == null || utmParams.isEmpty()) {
                return (T) this;
            }
            Uri uri = Uri.parse(utmParams.contains("?") ? utmParams : "http://campaign/?" + utmParams);
            putIfPresent(uri, "utm_campaign", "&cn");
            putIfPresent(uri, "utm_source", "&cs");
            putIfPresent(uri, "utm_medium", "&cm");
            putIfPresent(uri, "utm_term", "&ck");
            putIfPresent(uri, "utm_content", "&cc");
            return (T) this;
        }

        private void putIfPresent(Uri uri, String query, String key) {
            String value = uri.getQueryParameter(query);
            if (value != null) {
                map.put(key, value);
            }
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            if (product != null) {
                products.add(product);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            this.productAction = action;
            return (T) this;
        }

        /**
         * Impressions and promotions cannot be added here, unlike the SDK's builder, whose build
         * also adds their keys.
         */
        public Map<String, String> build() {
            Map<String, String> result = new HashMap<>(map);
            if (productAction != null) {
                result.putAll(productAction.build());
            }
            for (int i = 0; i < products.size(); i++) {
                result.putAll(products.get(i).build("&pr" + (i + 1)));
            }
            return result;
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
