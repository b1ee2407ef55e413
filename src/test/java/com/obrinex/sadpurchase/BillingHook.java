package com.obrinex.sadpurchase;

import java.util.Arrays;

/** Test hook: makes the billing stand-in report the given products PURCHASED (none: unpaid again). */
public final class BillingHook {
    private BillingHook() {
    }

    public static void paid(String... productIds) {
        PurchaseManager.paidProducts.clear();
        PurchaseManager.paidProducts.addAll(Arrays.asList(productIds));
    }
}
