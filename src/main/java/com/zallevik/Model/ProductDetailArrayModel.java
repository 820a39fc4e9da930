/*
 * Carries one product variant's values as package-private String fields behind getter and setter
 * pairs that only read or write the field. No method computes or checks anything, so stock counts,
 * prices, percentages and flags stay as text for callers to parse. Each field is independent of
 * the others.
 */
package com.zallevik.Model;

/**
 * One variant row of a product, for example one size or colour with its own stock and price. All
 * fields are Strings that start as null. Because the fields are package-private, code in
 * com.zallevik.Model can read or write them directly and bypass the setters.
 */
public class ProductDetailArrayModel {
    /**
     * id and item_id are separate texts; the only link from this variant to its item is the
     * item_id value stored here.
     */
    String id;
    String item_id;
    String item_size_id;
    /**
     * StockIn and StockOut are kept apart, so a remaining-stock figure such as 10 minus 3 giving 7
     * has to be worked out by a caller after parsing both.
     */
    String StockIn;
    String StockOut;
    String selling_amount;
    String MRP;
    String item_sales_tax;
    /**
     * size_order is text, so sorting variants by it as strings puts "10" before "2"; numeric order
     * needs parsing.
     */
    String size_order;
    /**
     * discount_percent and discount_amount are not kept in step: setting one leaves the other
     * unchanged.
     */
    String discount_percent;
    String discount_amount;
    String affiliate_percent;
    String zallevik_commission_percent;
    String zallevik_commission_amount;
    String item_color_id;
    String shipping_amount;
    String status;
    /**
     * The flag is held as text with no allowed set of values checked.
     */
    String shipping_yes_no;
    String UPN_no;
    String SKU_number;
    String model_no;

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getShipping_yes_no() {
        return shipping_yes_no;
    }

    public void setShipping_yes_no(String shipping_yes_no) {
        this.shipping_yes_no = shipping_yes_no;
    }

    /**
     * Uppercase field names such as UPN_no, SKU_number and MRP carry into their accessor names
     * unchanged.
     */
    public String getUPN_no() {
        return UPN_no;
    }

    public void setUPN_no(String UPN_no) {
        this.UPN_no = UPN_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShipping_amount() {
        return shipping_amount;
    }

    public void setShipping_amount(String shipping_amount) {
        this.shipping_amount = shipping_amount;
    }

    public String getItem_size_id() {
        return item_size_id;
    }

    public void setItem_size_id(String item_size_id) {
        this.item_size_id = item_size_id;
    }

    public String getSize_order() {
        return size_order;
    }

    public void setSize_order(String size_order) {
        this.size_order = size_order;
    }

    public String getAffiliate_percent() {
        return affiliate_percent;
    }

    public void setAffiliate_percent(String affiliate_percent) {
        this.affiliate_percent = affiliate_percent;
    }

    public String getItem_color_id() {
        return item_color_id;
    }

    public void setItem_color_id(String item_color_id) {
        this.item_color_id = item_color_id;
    }

    public String getZallevik_commission_percent() {
        return zallevik_commission_percent;
    }

    public void setZallevik_commission_percent(String zallevik_commission_percent) {
        this.zallevik_commission_percent = zallevik_commission_percent;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getSKU_number() {
        return SKU_number;
    }

    public void setSKU_number(String SKU_number) {
        this.SKU_number = SKU_number;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_sales_tax() {
        return item_sales_tax;
    }

    public void setItem_sales_tax(String item_sales_tax) {
        this.item_sales_tax = item_sales_tax;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getZallevik_commission_amount() {
        return zallevik_commission_amount;
    }

    public void setZallevik_commission_amount(String zallevik_commission_amount) {
        this.zallevik_commission_amount = zallevik_commission_amount;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }

    public String getStockIn() {
        return StockIn;
    }

    public void setStockIn(String stockIn) {
        // This assignment works without this because the parameter stockIn differs in case from
        // the field StockIn. Renaming the parameter to StockIn would make it a self-assignment and
        // leave the field null.
        StockIn = stockIn;
    }

    public String getStockOut() {
        return StockOut;
    }

    public void setStockOut(String stockOut) {
        // Relies on the same case difference as setStockIn between the parameter stockOut and the
        // field StockOut.
        StockOut = stockOut;
    }

    public String getSelling_amount() {
        return selling_amount;
    }

    public void setSelling_amount(String selling_amount) {
        this.selling_amount = selling_amount;
    }
}
