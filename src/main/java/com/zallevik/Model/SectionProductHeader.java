/*
 * Pairs a condition title with the ProductDetailsModel list filed under it; both fields are
 * package-private and start null, and the list setter keeps the caller's list object itself, so
 * later edits to that list show here.
 */
package com.zallevik.Model;

import java.util.List;

public class SectionProductHeader {
    String conditionTitle;
    List<ProductDetailsModel> productDetailArrayModels;

    public List<ProductDetailsModel> getProductDetailArrayModels() {
        return productDetailArrayModels;
    }

    public void setProductDetailArrayModels(List<ProductDetailsModel> productDetailArrayModels) {
        this.productDetailArrayModels = productDetailArrayModels;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }
}
