/*
 * Holds one product's display data as package-private String fields, a list of images and a list
 * of variants, each behind plain getter and setter pairs. The only method with logic picks the
 * first variant and falls back to a new empty one when the list has none. Lists are stored and
 * returned by reference, so changes made through a returned list or its elements show up in this
 * object.
 */
package com.zallevik.Model;

import java.util.ArrayList;

public class ProductDetailsModel {
    String productId;
    String productName;
    String productDescription;
    /**
     * The three price texts and discountedPercentage are independent; an original price of "500"
     * and a current price of "400" do not fill discountedPercentage with "20".
     */
    String productOriginalPrice;
    String productDiscountedPrice;
    String productCurrentPrice;
    String discountedPercentage;
    String estimitedDeliverDays;
    String productReturnType;
    String imageUrl;
    String keyFeature;
    String specification;
    String mySpaceFlag;
    String productSlug;
    /**
     * priceShow and mySpaceFlag hold flags as text with no allowed values checked.
     */
    String priceShow;
    ArrayList<ImagesModel> imagesModels;

    public String getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public String getMySpaceFlag() {
        return mySpaceFlag;
    }

    public void setMySpaceFlag(String mySpaceFlag) {
        this.mySpaceFlag = mySpaceFlag;
    }

    public String getProductSlug() {
        return productSlug;
    }

    public void setProductSlug(String productSlug) {
        this.productSlug = productSlug;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes what getFirstVariant
     * sees.
     */
    public ArrayList<ProductDetailArrayModel> getProductDetailArrayModels() {
        return productDetailArrayModels;
    }

    public void setProductDetailArrayModels(ArrayList<ProductDetailArrayModel> productDetailArrayModels) {
        this.productDetailArrayModels = productDetailArrayModels;
    }

    /**
     * Declared between methods, as are cashOnDelivery and providerId further down; Java allows
     * fields anywhere in the class body, and all of them start as null.
     */
    ArrayList<ProductDetailArrayModel> productDetailArrayModels;

    /**
     * The first variant, whose size and colour ids go to the cart request; a product that came
     * with none gives an empty one, whose ids addToCart sends as "0".
     */
    public ProductDetailArrayModel getFirstVariant() {
        // isEmpty is called on the field directly, so setProductDetailArrayModels must already
        // have run with a non-null list. The empty fallback is a fresh object on each call, so
        // values set on it are not kept, while a real first element is the live list entry.
        return productDetailArrayModels.isEmpty() ? new ProductDetailArrayModel() : productDetailArrayModels.get(0);
    }

    public ArrayList<ImagesModel> getImagesModels() {
        return imagesModels;
    }

    public void setImagesModels(ArrayList<ImagesModel> imagesModels) {
        this.imagesModels = imagesModels;
    }

    /**
     * The accessor spelling follows the field name estimitedDeliverDays as it stands.
     */
    public String getEstimitedDeliverDays() {
        return estimitedDeliverDays;
    }

    public void setEstimitedDeliverDays(String estimitedDeliverDays) {
        this.estimitedDeliverDays = estimitedDeliverDays;
    }
    String cashOnDelivery;

    public String getCashOnDelivery() {
        return cashOnDelivery;
    }

    public void setCashOnDelivery(String cashOnDelivery) {
        this.cashOnDelivery = cashOnDelivery;
    }

    public String getProductReturnType() {
        return productReturnType;
    }

    public void setProductReturnType(String productReturnType) {
        this.productReturnType = productReturnType;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKeyFeature() {
        return keyFeature;
    }

    public void setKeyFeature(String keyFeature) {
        this.keyFeature = keyFeature;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDiscountedPercentage() {
        return discountedPercentage;
    }

    public void setDiscountedPercentage(String discountedPercentage) {
        this.discountedPercentage = discountedPercentage;
    }

    String providerId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public String getProductDiscountedPrice() {
        return productDiscountedPrice;
    }

    public void setProductDiscountedPrice(String productDiscountedPrice) {
        this.productDiscountedPrice = productDiscountedPrice;
    }

    public String getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public void setProductCurrentPrice(String productCurrentPrice) {
        this.productCurrentPrice = productCurrentPrice;
    }
}
