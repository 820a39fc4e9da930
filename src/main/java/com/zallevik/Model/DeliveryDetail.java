/*
 * Carries the address fields of one order as Strings. Every field has a setter, but id, user_id
 * and default_address have no getter and cannot be read back through this class. No value is
 * checked, trimmed or converted on the way in.
 */
package com.zallevik.Model;

/**
 * Delivery address of one order, as the order list reply gives it. Every field is a String
 * and stays null until set.
 */
public class DeliveryDetail {
    private String id;
    private String user_id;
    private String customer_name;
    private String address;
    private String landmark;
    private String city_name;
    private String state_name;
    private String country_name;
    /**
     * Kept as a String, so leading zeros survive and no format is enforced.
     */
    private String pincode;
    private String phone_no;
    /**
     * This field has no counterpart in CartAddress.
     */
    private String email_id;
    private String gst_number;
    /**
     * A String here, unlike the boolean in CartAddress, so whatever text the reply used for the
     * flag is stored unchanged.
     */
    private String default_address;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getGst_number() {
        return gst_number;
    }

    public void setGst_number(String gst_number) {
        this.gst_number = gst_number;
    }

    public void setDefault_address(String default_address) {
        this.default_address = default_address;
    }
}
