// Stand-in for the SDK's purchase status (sadpurchase.structs.PurchaseStatus).
package com.obrinex.sadpurchase.structs;

public class PurchaseStatus {
    public enum State { PURCHASED, UNPURCHASED }

    private final String productId;
    private final State state;

    public PurchaseStatus(String productId, State state) {
        this.productId = productId;
        this.state = state;
    }

    public String getProductId() {
        return productId;
    }

    public State getState() {
        return state;
    }
}
