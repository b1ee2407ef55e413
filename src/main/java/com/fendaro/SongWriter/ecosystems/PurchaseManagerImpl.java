/*
 * Receives the purchase library's callbacks for status updates, product lists, single completed
 * purchases and restores. Every callback body is empty, so each event that reaches this observer
 * is received and ignored.
 */
package com.fendaro.SongWriter.ecosystems;

import com.obrinex.sadpurchase.PurchaseManagerObserver;
import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import java.util.List;

public class PurchaseManagerImpl implements PurchaseManagerObserver {
    @Override
    public void updateStatusDidComplete(List<PurchaseStatus> list) {

    }

    @Override
    public void updatePurchaseProduct(List<PurchaseProduct> list) {

    }

    @Override
    public void purchaseDidComplete(PurchaseStatus purchaseStatus) {

    }

    @Override
    public void restoreDidComplete(List<PurchaseStatus> list) {

    }
}
