// Stand-in for the SDK's store product details (sadpurchase.structs.PurchaseProduct); the billing stand-in has none.
package com.obrinex.sadpurchase.structs;

public class PurchaseProduct {
}
