// Stand-in for the SDK's purchase bridge to offer pages (adfactory.NewPurchaseManager): the page's restore, purchase
// and status requests go to PurchaseManager; its answers come back as JSON
// ({"product_id":..,"state":"UNPURCHASED"}, lists as {"statuses":[..]}).
package com.obrinex.adfactory;

import android.util.Pair;

import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.sadpurchase.PurchaseManager;
import com.obrinex.sadpurchase.PurchaseManagerObserver;
import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class NewPurchaseManager implements PurchaseManagerObserver {
    private final PublishSubject<String> restore = PublishSubject.create();
    private final PublishSubject<Pair<String, String>> purchase = PublishSubject.create();
    private final PublishSubject<String> updatePurchaseStatus = PublishSubject.create();
    private final BehaviorSubject<JSONObject> updatePurchaseProduct = BehaviorSubject.create();
    private final PublishSubject<JSONObject> updateStatusDidComplete = PublishSubject.create();
    private final PublishSubject<JSONObject> restoreDidComplete = PublishSubject.create();
    private final PublishSubject<JSONObject> purchaseDidComplete = PublishSubject.create();

    public NewPurchaseManager() {
        PurchaseManager billing = PurchaseManager.getInstance(ActivityCallback.current.getValue());
        billing.addObserver(this);
        restore.subscribe(request -> billing.restore());
        purchase.subscribe(product -> billing.purchase(product.first));
        updatePurchaseStatus.subscribe(request -> billing.updateStatus());
    }

    public PublishSubject<String> getRestore() {
        return restore;
    }

    public PublishSubject<Pair<String, String>> getPurchase() {
        return purchase;
    }

    public PublishSubject<String> getUpdatePurchaseStatus() {
        return updatePurchaseStatus;
    }

    public BehaviorSubject<JSONObject> getUpdatePurchaseProduct() {
        return updatePurchaseProduct;
    }

    public Observable<JSONObject> getUpdateStatusDidComplete() {
        return updateStatusDidComplete;
    }

    public Observable<JSONObject> getRestoreDidCompete() {
        return restoreDidComplete;
    }

    public Observable<JSONObject> getPurchaseDidComplete() {
        return purchaseDidComplete;
    }

    @Override
    public void updateStatusDidComplete(List<PurchaseStatus> statuses) {
        updateStatusDidComplete.onNext(toJson(statuses));
    }

    @Override
    public void updatePurchaseProduct(List<PurchaseProduct> products) {
    }

    @Override
    public void purchaseDidComplete(PurchaseStatus status) {
        purchaseDidComplete.onNext(toJson(status));
    }

    @Override
    public void restoreDidComplete(List<PurchaseStatus> statuses) {
        restoreDidComplete.onNext(toJson(statuses));
    }

    private static JSONObject toJson(PurchaseStatus status) {
        try {
            return new JSONObject().put("product_id", status.getProductId()).put("state", status.getState().name());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(List<PurchaseStatus> statuses) {
        JSONArray array = new JSONArray();
        for (PurchaseStatus status : statuses) {
            array.put(toJson(status));
        }
        try {
            return new JSONObject().put("statuses", array);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
