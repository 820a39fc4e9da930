/*
 * Holds one order: order and invoice numbers, customer, delivery and affiliate ids, two status
 * fields, coupon data, payment method, transaction id, times and monetary totals, plus lists of
 * OrderProductDetailModel and DeliveryDetail entries. Every scalar is a String, quantities and
 * amounts included, and every field stays null until its setter runs. The getters and setters only
 * store and return values; nothing is validated, converted or summed here, so callers must parse
 * numbers themselves.
 */
package com.zallevik.Model;

import java.util.ArrayList;

public class UserOrderModel {
    private String order_number;
    /**
     * Quantities and totals are text: total_qty "3" from two orders joined with + gives "33", not
     * 6, so callers must parse first, and parsing null or non-numeric text, for example with
     * Integer.parseInt, throws.
     */
    private String total_qty;
    private String TotalShipping;

    private String customer_id;
    private String id;
    private String invoice_number;
    /**
     * Package-private with no initializer, so both lists are null until set, and code in the same
     * package can assign them directly without going through the setters.
     */
    ArrayList<OrderProductDetailModel> orderProductDetailModels;

    ArrayList<DeliveryDetail> deliveryDetails;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after its accessors; instance fields are in scope across the whole class, so this
     * placement changes nothing. status and order_status are separate fields, and setting one
     * leaves the other as it was.
     */
    private String status;

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    private String total_discount;

    public ArrayList<OrderProductDetailModel> getOrderProductDetailModels() {
        return orderProductDetailModels;
    }

    /**
     * Stores the caller's list reference, not a copy, so later additions or removals by the caller
     * show through the getter, and passing null makes the getter return null.
     */
    public void setOrderProductDetailModels(ArrayList<OrderProductDetailModel> orderProductDetailModels) {
        this.orderProductDetailModels = orderProductDetailModels;
    }

    private String total_pay;

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    private String coupon_type;



    public String getTotal_affiliate_discount() {
        return total_affiliate_discount;
    }

    public void setTotal_affiliate_discount(String total_affiliate_discount) {
        this.total_affiliate_discount = total_affiliate_discount;
    }

    private String total_affiliate_discount;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    private String coupon_code;

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getAffiliate_id() {
        return affiliate_id;
    }

    public void setAffiliate_id(String affiliate_id) {
        this.affiliate_id = affiliate_id;
    }

    private String affiliate_id;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    private String order_status;

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    private String delivery_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The affiliate discount, affiliate commission, commission-as-discount and this total are
     * independent fields; none is computed from another here, so keeping them consistent is up to
     * whoever sets them.
     */
    private String total_zallevik_comission;

    public String getTotal_zallevik_comission() {
        return total_zallevik_comission;
    }

    public void setTotal_zallevik_comission(String total_zallevik_comission) {
        this.total_zallevik_comission = total_zallevik_comission;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    private String ip_address;

    public String getTotal_affiliate_comission() {
        return total_affiliate_comission;
    }

    public void setTotal_affiliate_comission(String total_affiliate_comission) {
        this.total_affiliate_comission = total_affiliate_comission;
    }

    private String total_affiliate_comission;

    public String getAffiliate_code() {
        return affiliate_code;
    }

    public void setAffiliate_code(String affiliate_code) {
        this.affiliate_code = affiliate_code;
    }

    private String affiliate_code;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private String update_time;



    public String getOrder_method() {
        return order_method;
    }

    public void setOrder_method(String order_method) {
        this.order_method = order_method;
    }

    private String order_method;
    private String order_p_type;

    public String getOrder_p_type() {
        return order_p_type;
    }

    public void setOrder_p_type(String order_p_type) {
        this.order_p_type = order_p_type;
    }

    public String getTransation_id() {
        return transation_id;
    }

    public void setTransation_id(String transation_id) {
        this.transation_id = transation_id;
    }

    private String transation_id;

    public String getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(String total_pay) {
        this.total_pay = total_pay;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    private String add_time;

    public String getTotal_affiliate_comission_as_discount() {
        return total_affiliate_comission_as_discount;
    }

    public void setTotal_affiliate_comission_as_discount(String total_affiliate_comission_as_discount) {
        this.total_affiliate_comission_as_discount = total_affiliate_comission_as_discount;
    }

    private String total_affiliate_comission_as_discount;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public String getTotalShipping() {
        return TotalShipping;
    }

    /**
     * The field starts with a capital T and the parameter with a lower-case t; Java names are
     * case-sensitive, so the assignment needs no this, but renaming the parameter to TotalShipping
     * would shadow the field and the line would only reassign the parameter.
     */
    public void setTotalShipping(String totalShipping) {
        TotalShipping = totalShipping;
    }

    public ArrayList<DeliveryDetail> getDeliveryDetails() {
        return deliveryDetails;
    }

    /**
     * Like the product-list setter, this keeps the given list object itself, shared with the
     * caller.
     */
    public void setDeliveryDetails(ArrayList<DeliveryDetail> deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }


}
