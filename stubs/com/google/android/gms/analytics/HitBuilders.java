// Stand-in for Google Analytics' HitBuilders: each builder collects the fields the code sets into a map for Tracker.send.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> mHit = new LinkedHashMap<>();
        private int mProducts;

        /**
         * Keys here are plain names and each product is a single toString entry, whereas the real
         * builders emit Measurement Protocol parameters such as &t, &ec and &pr1id.
         */
        public EventBuilder() {
            mHit.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            mHit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mHit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mHit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mHit.put("value", String.valueOf(value));
            return this;
        }

        public EventBuilder addProduct(Product product) {
            mProducts++;
            mHit.put("product" + mProducts, product.toString());
            return this;
        }

        public EventBuilder setProductAction(ProductAction action) {
            mHit.put("productAction", action.toString());
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(mHit);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class ExceptionBuilder {

        private final Map<String, String> mHit = new LinkedHashMap<>();

        public ExceptionBuilder() {
            mHit.put("type", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            mHit.put("description", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            mHit.put("fatal", String.valueOf(fatal));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(mHit);
        }
    }
}
