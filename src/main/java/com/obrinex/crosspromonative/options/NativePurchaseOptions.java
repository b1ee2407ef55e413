/*
 * Reads the in-app and subscription product lists from the "purchase_options" section. Unlike the
 * other option classes here, its fields are mutable and have setters.
 */
package com.obrinex.crosspromonative.options;

import com.obrinex.adfactory.options.AdOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The products the page may sell: in-apps and subscriptions, each a map with "name", "price" and
 * "price_with_sale". A missing list is empty.
 */
public class NativePurchaseOptions extends AdOption {

    private final String className = NativePurchaseOptions.class.getSimpleName();
    private List<Map<String, Object>> inapps;
    private List<Map<String, Object>> subscriptions;

    public NativePurchaseOptions(Map<String, Object> map) {
        // The cast to a list of maps is unchecked, so other items pass here and fail only when
        // they are read. The empty default is a new ArrayList for each instance.
        inapps = OptionValues.read(map, "inapps", new ArrayList<>(), value -> (List<Map<String, Object>>) value, className);
        subscriptions = OptionValues.read(map, "subscriptions", new ArrayList<>(), value -> (List<Map<String, Object>>) value, className);
    }

    public List<Map<String, Object>> getInapps() {
        return inapps;
    }

    public void setInapps(List<Map<String, Object>> inapps) {
        this.inapps = inapps;
    }

    public List<Map<String, Object>> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Map<String, Object>> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
