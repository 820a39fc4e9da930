/*
 * Holds one address as plain fields with getters and setters that do no checks, so any value, null
 * included, is stored as given. user_id, cityName, stateName, countryName and gstNumber have
 * setters but no getters, so this class can store them but cannot read them back.
 */
package com.zallevik.Model;

/**
 * One shipping address of the user. The Strings stay null until set; defaultAddress starts false.
 */
public class CartAddress {
    private String id;
    private String user_id;
    private String customerName;
    private String address;
    private String landmark;
    /**
     * Pincode and phone number are Strings, so leading zeros are kept and no digit or length check
     * is made.
     */
    private String pincode;
    private String phoneNo;
    private String cityName;
    private String stateName;
    private String countryName;
    private String gstNumber;
    /**
     * A primitive, so unlike the String fields it can never be null. Its getter uses the get
     * prefix rather than is.
     */
    private boolean defaultAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public boolean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
