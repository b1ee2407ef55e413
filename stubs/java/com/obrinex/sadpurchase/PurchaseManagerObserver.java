// Stand-in for the SDK's purchase observer interface (sadpurchase.PurchaseManagerObserver).
package com.obrinex.sadpurchase;

import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.obrinex.sadpurchase.structs.PurchaseStatus;

import java.util.List;

public interface PurchaseManagerObserver {
    void updateStatusDidComplete(List<PurchaseStatus> statuses);

    void updatePurchaseProduct(List<PurchaseProduct> products);

    void purchaseDidComplete(PurchaseStatus status);

    void restoreDidComplete(List<PurchaseStatus> statuses);
}
