// Stand-in for the SDK's legacy purchase bridge to offer pages (adfactory.LegacyPurchaseManager): the requested
// products, with the store's prices, as in-app and subscription lists; the store stand-in sends no legacy updates.
package com.obrinex.adfactory;

import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.sadpurchase.PurchaseManager;
import com.obrinex.sadpurchase.structs.ProductRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class LegacyPurchaseManager {

    public List<Map<String, Object>> getInapps() {
        return products(false);
    }

    public List<Map<String, Object>> getSubscriptions() {
        return products(true);
    }

    private static List<Map<String, Object>> products(boolean subscriptions) {
        List<Map<String, Object>> list = new ArrayList<>();
        PurchaseManager store = PurchaseManager.getInstance(ActivityCallback.current.getValue());
        for (ProductRequest product : store.getProductRequests()) {
            if ("subs".equals(product.getType()) == subscriptions) {
                Map<String, Object> map = store.getProductDetails(product.getProductId());
                map.put("name", product.getProductId());
                list.add(map);
            }
        }
        return list;
    }

    public Observable<List<Map<String, Object>>> getDidUpdateInApps() {
        return Observable.never();
    }

    public Observable<List<Map<String, Object>>> getDidUpdateSubscriptions() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getInAppPurchaseDidComplete() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getInAppRestoreDidComplete() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getSubscriptionPurchaseDidComplete() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getSubscriptionRestoreDidComplete() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getRestoreDidFailWithError() {
        return Observable.never();
    }

    public Observable<Map<String, Object>> getDidFailToUpdateInAppsAndSubscriptionsWithError() {
        return Observable.never();
    }
}
