// Stand-in for the SDK's billing (sadpurchase.PurchaseManager): one per app; the store always answers unpaid,
// posted to the observers on the main thread. Only tests may mark products paid, through `paidProducts`. The store's
// prices are the data file stubs/data/store.json.
package com.obrinex.sadpurchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrinex.sadpurchase.structs.ProductRequest;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class PurchaseManager {
    private static PurchaseManager instance;
    /** Product ids the store reports as purchased; empty in every run, filled only by tests in this package. */
    static final Set<String> paidProducts = new CopyOnWriteArraySet<>();
    private final List<PurchaseManagerObserver> observers = new CopyOnWriteArrayList<>();
    private volatile List<ProductRequest> products = new ArrayList<>();
    private static final JsonObject prices = JsonParser.parseReader(new InputStreamReader(
            PurchaseManager.class.getResourceAsStream("/stubdata/store.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    public static synchronized PurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public void setProductRequest(List<ProductRequest> productRequests) {
        products = new ArrayList<>(productRequests);
    }

    public List<ProductRequest> getProductRequests() {
        return products;
    }

    /** The store's details of a product: its price and, on sale, price_with_sale; none for an unknown product. */
    public Map<String, Object> getProductDetails(String productId) {
        Map<String, Object> details = new HashMap<>();
        JsonObject product = prices.getAsJsonObject(productId);
        if (product != null) {
            product.entrySet().forEach(entry -> details.put(entry.getKey(), entry.getValue().getAsString()));
        }
        return details;
    }

    public void addObserver(PurchaseManagerObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(PurchaseManagerObserver observer) {
        observers.remove(observer);
    }

    /** Reports the status of every requested product, as a status update and as the restore result. */
    public void restore() {
        post(() -> {
            List<PurchaseStatus> statuses = statuses();
            for (PurchaseManagerObserver observer : observers) {
                observer.updateStatusDidComplete(statuses);
                observer.restoreDidComplete(statuses);
            }
        });
    }

    /** Reports the status of every requested product. */
    public void updateStatus() {
        post(() -> {
            List<PurchaseStatus> statuses = statuses();
            for (PurchaseManagerObserver observer : observers) {
                observer.updateStatusDidComplete(statuses);
            }
        });
    }

    /** A purchase of the product; the store answers with its status. */
    public void purchase(String productId) {
        post(() -> {
            PurchaseStatus status = status(productId);
            for (PurchaseManagerObserver observer : observers) {
                observer.purchaseDidComplete(status);
            }
        });
    }

    private List<PurchaseStatus> statuses() {
        List<PurchaseStatus> statuses = new ArrayList<>();
        for (ProductRequest product : products) {
            statuses.add(status(product.getProductId()));
        }
        return statuses;
    }

    private static PurchaseStatus status(String productId) {
        return new PurchaseStatus(productId, paidProducts.contains(productId)
                ? PurchaseStatus.State.PURCHASED : PurchaseStatus.State.UNPURCHASED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
