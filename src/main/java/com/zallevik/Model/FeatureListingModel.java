/*
 * Plain data holder for one listed product. All fields are Strings except the two lists
 * prod_details and image_details, and each field has a getter that returns the stored value and a
 * setter that replaces it. No method validates, converts or derives anything, so a field reads
 * null until its setter runs. Numeric-looking values such as discounts, tax and amounts stay as
 * text that callers must parse themselves. Fields are declared at scattered points among the
 * accessors, which has no effect on behaviour.
 */
package com.zallevik.Model;

import java.util.ArrayList;

public class FeatureListingModel {

    /**
     * No constructor is declared, so the implicit no-argument one leaves this and every other
     * field null until set.
     */
    private String item_title;

    private String item_type;

    private String item_name;

    /**
     * Held as text, so sorting by this value compares strings unless the caller converts it first:
     * "10" sorts before "9" because '1' precedes '9'.
     */
    private String item_bodypart_ordering;

    public String getItem_bodypart_ordering() {
        return item_bodypart_ordering;
    }

    public void setItem_bodypart_ordering(String item_bodypart_ordering) {
        this.item_bodypart_ordering = item_bodypart_ordering;
    }

    private String item_slug;

    /**
     * Raw status text; this class enforces no set of allowed values and never reads it itself.
     */
    private String status;

    private String item_main_category_id;

    private String item_sub_category_id;

    /**
     * Field and accessor names keep this spelling; renaming the field means renaming
     * getItem_sepecification and setItem_sepecification too, or every caller of them stops
     * compiling.
     */
    private String item_sepecification;

    private String item_key_feature;

    private String item_other_details;

    public String getItem_other_details() {
        return item_other_details;
    }

    public void setItem_other_details(String item_other_details) {
        this.item_other_details = item_other_details;
    }

    public String getItem_key_feature() {
        return item_key_feature;
    }

    public void setItem_key_feature(String item_key_feature) {
        this.item_key_feature = item_key_feature;
    }

    public String getItem_slug() {
        return item_slug;
    }

    public void setItem_slug(String item_slug) {
        this.item_slug = item_slug;
    }

    private String item_seo_title;

    private String item_seo_description;

    public String getItem_seo_description() {
        return item_seo_description;
    }

    public void setItem_seo_description(String item_seo_description) {
        this.item_seo_description = item_seo_description;
    }

    private String combo_product;

    /**
     * Stored by reference: setProd_details keeps the caller's list and getProd_details returns
     * that same list, so an element added or removed through either side changes this model's
     * contents.
     */
    private ArrayList<ProductDetailsModel> prod_details;

    public ArrayList<ProductDetailsModel> getProd_details() {
        return prod_details;
    }

    public void setProd_details(ArrayList<ProductDetailsModel> prod_details) {
        this.prod_details = prod_details;
    }

    public String getPrice_showyesno() {
        return price_showyesno;
    }

    public void setPrice_showyesno(String price_showyesno) {
        this.price_showyesno = price_showyesno;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    /**
     * Flag kept as raw text; this class does not define which values mean show or hide, so that
     * comparison is left to whoever reads it.
     */
    private String price_showyesno;

    private String product_sku;

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItem_main_category_id() {
        return item_main_category_id;
    }

    public void setItem_main_category_id(String item_main_category_id) {
        this.item_main_category_id = item_main_category_id;
    }

    public String getItem_sub_category_id() {
        return item_sub_category_id;
    }

    public void setItem_sub_category_id(String item_sub_category_id) {
        this.item_sub_category_id = item_sub_category_id;
    }

    public String getItem_seo_title() {
        return item_seo_title;
    }

    public void setItem_seo_title(String item_seo_title) {
        this.item_seo_title = item_seo_title;
    }

    public String getItem_seo_keywords() {
        return item_seo_keywords;
    }

    public void setItem_seo_keywords(String item_seo_keywords) {
        this.item_seo_keywords = item_seo_keywords;
    }

    private String item_seo_keywords;

    public String getItem_sepecification() {
        return item_sepecification;
    }

    public void setItem_sepecification(String item_sepecification) {
        this.item_sepecification = item_sepecification;
    }

    public String getProduct_body_part() {
        return product_body_part;
    }

    public void setProduct_body_part(String product_body_part) {
        this.product_body_part = product_body_part;
    }

    private String product_body_part;

    /**
     * The identifier is a String, so comparing two models by id needs equals rather than ==, and a
     * null id must be checked first.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String item_ordering;

    /**
     * Percentage and amount are stored independently; nothing here keeps them consistent with each
     * other or with any price, so changing one never updates the other.
     */
    private String item_discount_per;

    private String item_discount_amt;

    /**
     * Tax and shipping amounts are text as well; code that sums them must parse each one, and null
     * means the setter was never called.
     */
    private String item_tax;

    private String item_shipping_amt;

    /**
     * The three affiliate fields are independent strings with no check linking the allow flag to
     * the commission or discount values.
     */
    private String affiliate_allow;

    private String affiliate_comission;

    private String affiliate_discount;

    /**
     * Kept as text and never acted on here; the model still holds and returns every other field
     * whatever this value says.
     */
    private String item_deleted;

    private String verify_by_id;

    private String verify_time;

    public String getAdding_time() {
        return adding_time;
    }

    public void setAdding_time(String adding_time) {
        this.adding_time = adding_time;
    }

    /**
     * Both verify_time and adding_time are stored as unparsed text, in whatever format the setter
     * received.
     */
    private String adding_time;

    private String provider_id;

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public ArrayList<ImagesModel> getImage_details() {
        return image_details;
    }

    public void setImage_details(ArrayList<ImagesModel> image_details) {
        this.image_details = image_details;
    }

    /**
     * Unlike every other field this list is public, so code can read or replace it directly
     * without getImage_details or setImage_details; like prod_details it is kept by reference, not
     * copied.
     */
    public ArrayList<ImagesModel> image_details;

    public String getFeatured_product() {
        return featured_product;
    }

    public void setFeatured_product(String featured_product) {
        this.featured_product = featured_product;
    }

    private String featured_product;

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    /**
     * Names and ids are two separate strings; this class neither splits them nor checks that they
     * line up one to one.
     */
    private String tag_names;

    private String tag_ids;

    public String getCod_applicable() {
        return cod_applicable;
    }

    public void setCod_applicable(String cod_applicable) {
        this.cod_applicable = cod_applicable;
    }

    public String getProduct_return_type_id() {
        return product_return_type_id;
    }

    public void setProduct_return_type_id(String product_return_type_id) {
        this.product_return_type_id = product_return_type_id;
    }

    public String getProduct_return_type_name() {
        return product_return_type_name;
    }

    public void setProduct_return_type_name(String product_return_type_name) {
        this.product_return_type_name = product_return_type_name;
    }

    public String getProduct_return_type_value() {
        return product_return_type_value;
    }

    public void setProduct_return_type_value(String product_return_type_value) {
        this.product_return_type_value = product_return_type_value;
    }

    private String cod_applicable;

    /**
     * Return type id, name and value are three independent strings; setting one leaves the other
     * two unchanged.
     */
    private String product_return_type_id;

    private String product_return_type_name;

    private String product_return_type_value;

    public String getProduct_option() {
        return product_option;
    }

    public void setProduct_option(String product_option) {
        this.product_option = product_option;
    }

    private String product_option;

    public String getAffiliate_allow() {
        return affiliate_allow;
    }

    public void setAffiliate_allow(String affiliate_allow) {
        this.affiliate_allow = affiliate_allow;
    }

    public String getItem_discount_amt() {
        return item_discount_amt;
    }

    public void setItem_discount_amt(String item_discount_amt) {
        this.item_discount_amt = item_discount_amt;
    }

    public String getCombo_product() {
        return combo_product;
    }

    public void setCombo_product(String combo_product) {
        this.combo_product = combo_product;
    }

    public String getAffiliate_comission() {
        return affiliate_comission;
    }

    public void setAffiliate_comission(String affiliate_comission) {
        this.affiliate_comission = affiliate_comission;
    }

    public String getAffiliate_discount() {
        return affiliate_discount;
    }

    public void setAffiliate_discount(String affiliate_discount) {
        this.affiliate_discount = affiliate_discount;
    }

    public String getItem_deleted() {
        return item_deleted;
    }

    public void setItem_deleted(String item_deleted) {
        this.item_deleted = item_deleted;
    }

    public String getItem_ordering() {
        return item_ordering;
    }

    public void setItem_ordering(String item_ordering) {
        this.item_ordering = item_ordering;
    }

    public String getItem_discount_per() {
        return item_discount_per;
    }

    public void setItem_discount_per(String item_discount_per) {
        this.item_discount_per = item_discount_per;
    }

    public String getItem_tax() {
        return item_tax;
    }

    public void setItem_tax(String item_tax) {
        this.item_tax = item_tax;
    }

    public String getItem_shipping_amt() {
        return item_shipping_amt;
    }

    public void setItem_shipping_amt(String item_shipping_amt) {
        this.item_shipping_amt = item_shipping_amt;
    }

    public String getVerify_by_id() {
        return verify_by_id;
    }

    public void setVerify_by_id(String verify_by_id) {
        this.verify_by_id = verify_by_id;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getHsn_code() {
        return hsn_code;
    }

    public void setHsn_code(String hsn_code) {
        this.hsn_code = hsn_code;
    }

    /**
     * Held as text, which keeps any leading zeros that a numeric type would drop, for example
     * "0401" stays four characters.
     */
    private String hsn_code;

    public String getEstimited_delivery_days() {
        return estimited_delivery_days;
    }

    public void setEstimited_delivery_days(String estimited_delivery_days) {
        this.estimited_delivery_days = estimited_delivery_days;
    }

    /**
     * Delivery days are text too; a caller computing a date from them must parse the value and
     * handle null or non-numeric input itself.
     */
    private String estimited_delivery_days;


}
