/*
 * Holds one order line as plain text fields that are read and written only through paired getters
 * and setters. There is no constructor logic, validation or derived value. Every field is a
 * private String that stays null until its setter runs, so prices, quantities, percentages, ids,
 * flags and timestamps all arrive and leave as text that callers must parse themselves. Nothing
 * links one field to another: setting a price, quantity or percentage never recomputes a subtotal,
 * amount or status. Setters may be called in any order, and the last write to a field wins.
 */
package com.zallevik.Model;

/**
 * The object is mutable and has no synchronization, so an instance filled on one thread and read
 * on another needs outside coordination for the reader to see the writes.
 */
public class OrderProductDetailModel {
    /**
     * id, row_id and order_id are three separate fields with separate setters, and the class never
     * copies one into another, so code that needs all of them must set all of them.
     */
    private String id;
    private String item_id;
    private String item_name;
    private String item_slug;
    /**
     * Kept as free text with no allowed set of values checked, so any string, an empty string or
     * null is stored exactly as given.
     */
    private String order_type;
    private String product_option_id;
    private String product_option_name;
    /**
     * product_sku and product_hsn_code are stored as passed, with no trimming or case change, so
     * two codes that differ only by surrounding spaces stay different values.
     */
    private String product_sku;
    private String product_hsn_code;
    /**
     * product_price and product_sales_qty are text, so any arithmetic needs parsing first, and
     * that parsing must allow for null, blank or non-numeric values because the setters accept
     * anything.
     */
    private String product_price;
    private String product_sales_qty;
    private String color_id;
    private String color_name;
    private String color_code;
    private String size_id;
    private String size_name;
    /**
     * product_tax_id, product_tax_name, product_tax_value and product_tax_amt are independent:
     * setting a tax value of "18" does not fill product_tax_amt, which keeps whatever was last
     * set, or null.
     */
    private String product_tax_id;
    private String product_tax_name;
    private String product_tax_value;
    /**
     * product_discount_per and product_discount_amt are not kept in step; with a price of "200",
     * setting the per to "10" leaves the amt unchanged rather than making it "20".
     */
    private String product_discount_per;
    private String product_discount_amt;
    private String product_shipping_amt;
    /**
     * product_subtotal is never derived here: after setProduct_price("100") and
     * setProduct_sales_qty("2") it still reads its earlier value, not "200", until
     * setProduct_subtotal is called.
     */
    private String product_subtotal;
    private String product_tax_amt;
    private String product_image;
    /**
     * Each commission _amt and _per pair is stored separately, with the spelling comission as it
     * stands; the getters and setters reuse that spelling, so renaming a field means renaming both
     * of its accessors too.
     */
    private String zallevik_comission_amt;
    private String zallevik_comission_per;
    private String affiliate_comission_amt;
    private String affiliate_comission_per;
    private String coupon_discount_type;
    /**
     * Held as text like the other amounts, and nothing here ties it to affiliate_discount_amt or
     * affiliate_comission_amt; each is set on its own.
     */
    private String affiliate_comission_amt_as_discount;
    /**
     * coupon_discount_amt and coupon_cart_total_value are plain text, with no check that the
     * discount stays within the cart total or that either value is numeric.
     */
    private String coupon_discount_amt;
    private String coupon_cart_total_value;
    private String affiliate_discount_amt;
    private String affiliate_discount_per;
    /**
     * status, product_deliver_status, product_return_status and order_status are four independent
     * fields; changing one leaves the other three as they were.
     */
    private String status;
    private String product_deliver_status;
    private String product_return_status;
    private String cat_id;
    private String cat_name;
    private String sub_cat_id;
    private String sub_cat_name;
    private String row_id;
    private String order_id;
    private String order_status;
    /**
     * add_time, update_time, shipping_date and the two coupon dates are text with no format
     * enforced, so ordering them by string comparison is correct only when every value shares one
     * fixed-width, year-first layout.
     */
    private String add_time;
    /**
     * Text rather than a number, so compared as strings "10" sorts before "9"; numeric comparison
     * needs parsing.
     */
    private String estimated_delivery_days;
    private String coupon_code;
    /**
     * The spelling transation_id carries into getTransation_id and setTransation_id, so all three
     * must change together.
     */
    private String transation_id;
    private String invoice_number;
    private String tracking_code;
    /**
     * Stored as given, with no URL syntax checked, so malformed text or null passes through
     * unchanged.
     */
    private String tracking_url;
    private String provider_id;
    private String coupon_from_date;
    private String coupon_to_date;
    /**
     * product_mrp and product_price are separate texts, and nothing here checks that one is at
     * least the other.
     */
    private String product_mrp;
    /**
     * product_return_type_id, product_return_type_name and product_return_type_value are set
     * separately, so an id can end up beside a name from a different type unless callers keep them
     * aligned.
     */
    private String product_return_type_id;
    private String product_return_id;
    private String affiliate_code;
    private String item_wise_invoice_number;
    /**
     * No address format is checked; any string is kept.
     */
    private String ip_address;
    /**
     * Name kept as spelled, and its getter and setter use the same spelling.
     */
    private String coupon_used_single_multipal;
    private String affiliate_commission_allow;
    private String update_time;
    private String product_return_type_name;
    /**
     * delivery_relations and delivery_data are opaque text that the class neither parses nor
     * splits.
     */
    private String delivery_relations;
    private String delivery_data;
    private String product_return_type_value;
    private String product_return_approve_no_approve;
    private String gst_invoice_provider_wise;
    private String shipping_date;

    /**
     * Accessors follow no field order, and each getter returns its field as stored, including null
     * when its setter has not run.
     */
    public String getRow_id() {
        return row_id;
    }

    /**
     * Setters store the reference as given, with no trimming, null check or change notice, so a
     * later call simply replaces the earlier value.
     */
    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getCoupon_from_date() {
        return coupon_from_date;
    }

    public void setCoupon_from_date(String coupon_from_date) {
        this.coupon_from_date = coupon_from_date;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getProduct_mrp() {
        return product_mrp;
    }

    public void setProduct_mrp(String product_mrp) {
        this.product_mrp = product_mrp;
    }

    public String getCoupon_discount_type() {
        return coupon_discount_type;
    }

    public void setCoupon_discount_type(String coupon_discount_type) {
        this.coupon_discount_type = coupon_discount_type;
    }

    public String getProduct_return_id() {
        return product_return_id;
    }

    public void setProduct_return_id(String product_return_id) {
        this.product_return_id = product_return_id;
    }

    public String getProduct_return_status() {
        return product_return_status;
    }

    public void setProduct_return_status(String product_return_status) {
        this.product_return_status = product_return_status;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getAffiliate_comission_amt() {
        return affiliate_comission_amt;
    }

    public void setAffiliate_comission_amt(String affiliate_comission_amt) {
        this.affiliate_comission_amt = affiliate_comission_amt;
    }

    public String getProduct_option_id() {
        return product_option_id;
    }

    public void setProduct_option_id(String product_option_id) {
        this.product_option_id = product_option_id;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getProduct_option_name() {
        return product_option_name;
    }

    public void setProduct_option_name(String product_option_name) {
        this.product_option_name = product_option_name;
    }

    public String getProduct_tax_amt() {
        return product_tax_amt;
    }

    public void setProduct_tax_amt(String product_tax_amt) {
        this.product_tax_amt = product_tax_amt;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_tax_name() {
        return product_tax_name;
    }

    public void setProduct_tax_name(String product_tax_name) {
        this.product_tax_name = product_tax_name;
    }

    public String getShipping_date() {
        return shipping_date;
    }

    public void setShipping_date(String shipping_date) {
        this.shipping_date = shipping_date;
    }

    public String getProduct_return_type_name() {
        return product_return_type_name;
    }

    public void setProduct_return_type_name(String product_return_type_name) {
        this.product_return_type_name = product_return_type_name;
    }

    public String getTracking_url() {
        return tracking_url;
    }

    public void setTracking_url(String tracking_url) {
        this.tracking_url = tracking_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getDelivery_relations() {
        return delivery_relations;
    }

    public void setDelivery_relations(String delivery_relations) {
        this.delivery_relations = delivery_relations;
    }

    /**
     * Returns only order_status; the line-level status and delivery or return statuses are read
     * through their own getters.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getAffiliate_comission_per() {
        return affiliate_comission_per;
    }

    public void setAffiliate_comission_per(String affiliate_comission_per) {
        this.affiliate_comission_per = affiliate_comission_per;
    }

    public String getGst_invoice_provider_wise() {
        return gst_invoice_provider_wise;
    }

    public void setGst_invoice_provider_wise(String gst_invoice_provider_wise) {
        this.gst_invoice_provider_wise = gst_invoice_provider_wise;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getZallevik_comission_amt() {
        return zallevik_comission_amt;
    }

    public void setZallevik_comission_amt(String zallevik_comission_amt) {
        this.zallevik_comission_amt = zallevik_comission_amt;
    }

    public String getDelivery_data() {
        return delivery_data;
    }

    public void setDelivery_data(String delivery_data) {
        this.delivery_data = delivery_data;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getProduct_discount_amt() {
        return product_discount_amt;
    }

    public void setProduct_discount_amt(String product_discount_amt) {
        this.product_discount_amt = product_discount_amt;
    }

    public String getAffiliate_comission_amt_as_discount() {
        return affiliate_comission_amt_as_discount;
    }

    public void setAffiliate_comission_amt_as_discount(String affiliate_comission_amt_as_discount) {
        this.affiliate_comission_amt_as_discount = affiliate_comission_amt_as_discount;
    }

    public String getProduct_shipping_amt() {
        return product_shipping_amt;
    }

    public void setProduct_shipping_amt(String product_shipping_amt) {
        this.product_shipping_amt = product_shipping_amt;
    }

    public String getCoupon_to_date() {
        return coupon_to_date;
    }

    public void setCoupon_to_date(String coupon_to_date) {
        this.coupon_to_date = coupon_to_date;
    }

    public String getProduct_tax_value() {
        return product_tax_value;
    }

    public void setProduct_tax_value(String product_tax_value) {
        this.product_tax_value = product_tax_value;
    }

    public String getZallevik_comission_per() {
        return zallevik_comission_per;
    }

    public void setZallevik_comission_per(String zallevik_comission_per) {
        this.zallevik_comission_per = zallevik_comission_per;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getItem_wise_invoice_number() {
        return item_wise_invoice_number;
    }

    public void setItem_wise_invoice_number(String item_wise_invoice_number) {
        this.item_wise_invoice_number = item_wise_invoice_number;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getItem_slug() {
        return item_slug;
    }

    public void setItem_slug(String item_slug) {
        this.item_slug = item_slug;
    }

    /**
     * Returns the stored subtotal, which can disagree with price times quantity because neither of
     * those setters updates it.
     */
    public String getProduct_subtotal() {
        return product_subtotal;
    }

    public void setProduct_subtotal(String product_subtotal) {
        this.product_subtotal = product_subtotal;
    }

    public String getProduct_deliver_status() {
        return product_deliver_status;
    }

    public void setProduct_deliver_status(String product_deliver_status) {
        this.product_deliver_status = product_deliver_status;
    }

    public String getAffiliate_code() {
        return affiliate_code;
    }

    public void setAffiliate_code(String affiliate_code) {
        this.affiliate_code = affiliate_code;
    }

    public String getProduct_return_type_id() {
        return product_return_type_id;
    }

    public void setProduct_return_type_id(String product_return_type_id) {
        this.product_return_type_id = product_return_type_id;
    }

    public String getTransation_id() {
        return transation_id;
    }

    public void setTransation_id(String transation_id) {
        this.transation_id = transation_id;
    }

    public String getProduct_return_approve_no_approve() {
        return product_return_approve_no_approve;
    }

    public void setProduct_return_approve_no_approve(String product_return_approve_no_approve) {
        this.product_return_approve_no_approve = product_return_approve_no_approve;
    }

    public String getCoupon_used_single_multipal() {
        return coupon_used_single_multipal;
    }

    public void setCoupon_used_single_multipal(String coupon_used_single_multipal) {
        this.coupon_used_single_multipal = coupon_used_single_multipal;
    }

    public String getProduct_discount_per() {
        return product_discount_per;
    }

    public void setProduct_discount_per(String product_discount_per) {
        this.product_discount_per = product_discount_per;
    }

    public String getAffiliate_discount_per() {
        return affiliate_discount_per;
    }

    public void setAffiliate_discount_per(String affiliate_discount_per) {
        this.affiliate_discount_per = affiliate_discount_per;
    }

    public String getCoupon_discount_amt() {
        return coupon_discount_amt;
    }

    public void setCoupon_discount_amt(String coupon_discount_amt) {
        this.coupon_discount_amt = coupon_discount_amt;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    /**
     * Returns the quantity text unparsed; a caller doing arithmetic must parse it and handle null
     * when no quantity was set.
     */
    public String getProduct_sales_qty() {
        return product_sales_qty;
    }

    public void setProduct_sales_qty(String product_sales_qty) {
        this.product_sales_qty = product_sales_qty;
    }

    public String getEstimated_delivery_days() {
        return estimated_delivery_days;
    }

    public void setEstimated_delivery_days(String estimated_delivery_days) {
        this.estimated_delivery_days = estimated_delivery_days;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getProduct_return_type_value() {
        return product_return_type_value;
    }

    public void setProduct_return_type_value(String product_return_type_value) {
        this.product_return_type_value = product_return_type_value;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public void setSub_cat_name(String sub_cat_name) {
        this.sub_cat_name = sub_cat_name;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getProduct_hsn_code() {
        return product_hsn_code;
    }

    public void setProduct_hsn_code(String product_hsn_code) {
        this.product_hsn_code = product_hsn_code;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getProduct_tax_id() {
        return product_tax_id;
    }

    public void setProduct_tax_id(String product_tax_id) {
        this.product_tax_id = product_tax_id;
    }

    public String getAffiliate_commission_allow() {
        return affiliate_commission_allow;
    }

    public void setAffiliate_commission_allow(String affiliate_commission_allow) {
        this.affiliate_commission_allow = affiliate_commission_allow;
    }

    /**
     * Returns add_time in whatever format the setter was given, since no conversion happens here.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCoupon_cart_total_value() {
        return coupon_cart_total_value;
    }

    public void setCoupon_cart_total_value(String coupon_cart_total_value) {
        this.coupon_cart_total_value = coupon_cart_total_value;
    }

    public String getAffiliate_discount_amt() {
        return affiliate_discount_amt;
    }

    public void setAffiliate_discount_amt(String affiliate_discount_amt) {
        this.affiliate_discount_amt = affiliate_discount_amt;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * Like every setter in the class it accepts null, which getOrder_type then returns.
     */
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
