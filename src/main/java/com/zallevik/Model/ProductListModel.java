package com.zallevik.Model;

/**
 * Id and name of one product of the full product list. Only set, never read back.
 */
public class ProductListModel {
    private String id;
    private String productName;

    public void setId(String id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
