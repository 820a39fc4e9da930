/*
 * Stores one cart row as Strings, with no parsing, checks or arithmetic. Readers of price,
 * discount, tax, quantity, subtotal or shipping have to parse these values themselves. itemId,
 * item_slug, cat_id, cat_name, color_id and size_id have setters but no getters, so this class
 * cannot read them back.
 */
package com.zallevik.Model;

/**
 * One row of the cart. Every field, the quantity included, is kept as the String the reply
 * gave, and stays null until set.
 */
public class MyCartModel {
    /**
     * id and itemId are separate fields, and getId returns only id.
     */
    private String id;
    private String itemId;
    private String productName;
    private String item_slug;
    private String product_image;
    private String cat_id;
    private String cat_name;
    private String product_hsn_code;
    private String product_sku;
    private String color_id;
    private String size_id;
    private String size_name;
    private String color_code;
    /**
     * price and mrp are stored side by side, and nothing here keeps any relation between them.
     */
    private String price;
    private String discount_amt;
    /**
     * The tax type and taxvalue are stored independently, and nothing here applies one to the
     * other.
     */
    private String tax_type;
    private String mrp;
    private String taxvalue;
    /**
     * A String, so arithmetic needs parsing first. For example, Integer.parseInt("2") gives 2,
     * while null or non-numeric text throws.
     */
    private String qty;
    /**
     * Not computed from price and qty; it holds whatever was last set.
     */
    private String subtotal;
    /**
     * The shipping amount is stored per row and is not added into subtotal here.
     */
    private String shipping_amt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setItem_slug(String item_slug) {
        this.item_slug = item_slug;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getProduct_hsn_code() {
        return product_hsn_code;
    }

    public void setProduct_hsn_code(String product_hsn_code) {
        this.product_hsn_code = product_hsn_code;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(String discount_amt) {
        this.discount_amt = discount_amt;
    }

    public String getTax_type() {
        return tax_type;
    }

    public void setTax_type(String tax_type) {
        this.tax_type = tax_type;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getTaxvalue() {
        return taxvalue;
    }

    public void setTaxvalue(String taxvalue) {
        this.taxvalue = taxvalue;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getShipping_amt() {
        return shipping_amt;
    }

    public void setShipping_amt(String shipping_amt) {
        this.shipping_amt = shipping_amt;
    }
}
