// Stand-in for the SDK's product request (sadpurchase.structs.ProductRequest).
package com.obrinex.sadpurchase.structs;

public class ProductRequest {
    private final String productId;
    private final String name;
    private final String type;

    public ProductRequest(String productId, String name, String type) {
        this.productId = productId;
        this.name = name;
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
