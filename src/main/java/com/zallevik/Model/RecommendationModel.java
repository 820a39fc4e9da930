/*
 * Holds one recommendation record entirely as strings: the item's name, link, image address and
 * id, the affiliate's id and mobile number, the user's email and mobile number, a reference code
 * and key, an auth key, a cart flag, a provider id and a creation time. Each field starts null and
 * is only read or replaced through its own getter and setter, which store and return the value
 * unchanged. No field is parsed or checked, and toString gives back only the item name.
 */
package com.zallevik.Model;

public class RecommendationModel {
    private String item_name;
    private String link;
    private String item_image_url;
    private String communication_type;
    private String affiliate_id;
    private String affiliate_mobile_no;
    private String item_id;
    private String id;
    private String auth_key;
    private String user_email;
    private String ref_key;
    private String user_mobile_no;
    private String ref_code;
    /**
     * Kept as text, not a boolean, so an unset flag is null rather than false, and a check against
     * a flag value has to handle null first.
     */
    private String cart_flag;
    private String provider_id;
    /**
     * Uses camel case unlike the other fields, so its accessors are getCreatedAt and setCreatedAt;
     * nothing here parses the value, so it keeps whatever format the setter receives.
     */
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_image_url() {
        return item_image_url;
    }

    public void setItem_image_url(String item_image_url) {
        this.item_image_url = item_image_url;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getCart_flag() {
        return cart_flag;
    }

    public void setCart_flag(String cart_flag) {
        this.cart_flag = cart_flag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAffiliate_mobile_no() {
        return affiliate_mobile_no;
    }

    public void setAffiliate_mobile_no(String affiliate_mobile_no) {
        this.affiliate_mobile_no = affiliate_mobile_no;
    }

    /**
     * Returns item_name alone, so text built from this object shows just the name; if item_name
     * was never set the result is null, which string concatenation renders as "null".
     */
    @Override
    public String toString() {
        return item_name;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getRef_key() {
        return ref_key;
    }

    public void setRef_key(String ref_key) {
        this.ref_key = ref_key;
    }

    public String getAffiliate_id() {
        return affiliate_id;
    }

    public void setAffiliate_id(String affiliate_id) {
        this.affiliate_id = affiliate_id;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunication_type() {
        return communication_type;
    }

    public void setCommunication_type(String communication_type) {
        this.communication_type = communication_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getUser_mobile_no() {
        return user_mobile_no;
    }

    public void setUser_mobile_no(String user_mobile_no) {
        this.user_mobile_no = user_mobile_no;
    }
}
