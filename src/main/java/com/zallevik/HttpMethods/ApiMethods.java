/*
 * Turns inputs gathered by the app into OkHttp requests for its server, with one static method per
 * endpoint. The class has no fields, so no state is shared and the methods can be called in any
 * order. Almost every body is a url-encoded form. The affiliate registration builds a multipart
 * form instead, and it adds an image part only when a file is given. Before building, several
 * methods normalize input: an empty user id becomes "0", and some optional values that may be null
 * become "" or "0". The caller decides when to execute the request and how to read the reply.
 */
package com.zallevik.HttpMethods;

import com.zallevik.UtilityZallevik.ZallevikConstants;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Each method only builds an OkHttp POST request for one endpoint and returns it without sending
 * it. Callers run it on their own client. Field keys and urls come from ZallevikConstants. The form
 * builder rejects null names and values, so every value added must be non-null unless a method
 * defaults it first.
 */
public class ApiMethods {

    /**
     * Besides the three caller values, the form always carries the app version code read from the
     * constants, so a login never goes out without it.
     */
    public static Request loginUser(String email, String password, String customerType) {

        // FormBody percent-encodes each name and value, so a password containing characters such
        // as & or = stays inside its own field instead of splitting into extra fields.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.PASSWORD, password)
                .add(ZallevikConstants.CUSTOMER_TYPE, customerType)
                .add(ZallevikConstants.VERSION_APP, ZallevikConstants.VERSION_APP_CODE)
                .build();

        // Request.Builder starts as a GET. Passing the body to post switches the method to POST
        // and takes the application/x-www-form-urlencoded content type from the FormBody.
        // url(String) throws IllegalArgumentException if the constant is not a valid http or https
        // url.
        Request request = new Request.Builder()
                .url(ZallevikConstants.LOGIN)
                .post(formBody)
                .build();

        // An OkHttp Request is immutable, and a FormBody can be written more than once, so the
        // same instance can be handed to a new call for a retry without being rebuilt.
        return request;
    }

    /**
     * The email is sent under USER_EMAIL, not under the EMAIL key that loginUser uses. The two
     * keys are separate constants and are not interchangeable between these methods.
     */
    public static Request forgotPassword(String email) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_EMAIL, email)
                .build();

        // Nothing besides the single email field is posted; no version code or customer type is
        // added here, unlike in loginUser.
        Request request = new Request.Builder()
                .url(ZallevikConstants.FORGOT_PASSWORD)
                .post(formBody)
                .build();

        return request;

    }

    //    display All Address
    public static Request getAllAddressUser(String userId) {
        // The body holds one field, the user id, and no paging or filter values, so whatever the
        // endpoint returns is selected by that id alone.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.DISPLAY_ADDRESS)
                .post(formBody)
                .build();

        return request;

    }

    //    USER ACCOUNT INFO
    public static Request userInfo(String userId) {
        // The same one-field body as the address list, posted to the account info url instead.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.USER_ACCOUNT)
                .post(formBody)
                .build();

        return request;

    }

    //    USER Order
    public static Request userOrder(String userId) {
        // The same one-field body again, posted to the order list url. userId is sent as given,
        // with no empty-to-"0" substitution.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ORDER_LIST)
                .post(formBody)
                .build();

        return request;

    }

    //    ADD ADDRESS USER
    public static Request addAddressUser(String userId, String customer_name, String pincode, String address, String phone_no, String landmark, String city_name, String state_name, String country_name, String email_id, String gst_number, String defaultAddress) {
        // Twelve fields are added, one per parameter, with no defaulting. Optional ones such as
        // landmark or gst_number have to be passed as "" rather than null for the build to
        // succeed.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.CUSTOMER_NAME, customer_name)
                .add(ZallevikConstants.PINCODE, pincode)
                .add(ZallevikConstants.ADDRESS, address)
                .add(ZallevikConstants.PHONE_NUMBER, phone_no)
                .add(ZallevikConstants.LANDMARK, landmark)
                .add(ZallevikConstants.CITY_NAME, city_name)
                .add(ZallevikConstants.STATE_NAME, state_name)
                .add(ZallevikConstants.COUNTRY_NAME, country_name)
                .add(ZallevikConstants.EMAIL_ID, email_id)
                .add(ZallevikConstants.GST_NUMBER, gst_number)
                .add(ZallevikConstants.DEFAULT_ADDRESS, defaultAddress)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.INSERT_ADDRESS)
                .post(formBody)
                .build();

        return request;

    }

    //    DELETE ADDRESS USER
    public static Request deleteAddressUser(String userId, String id) {
        // The address row goes under the ID key, the same key changeDefaultAddress uses for an
        // address row, alongside the owner's user id.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.ID, id)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.DELETE_ADDRESS)
                .post(formBody)
                .build();

        return request;

    }

    public static Request updateAllAddressUser(String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.UPDATE_ADDRESS)
                .post(formBody)
                .build();

        return request;

    }


    /**
     * The search text is sent under ITEM_NAME, the same key getEnquiryDetail uses for a product
     * name.
     */
    public static Request getSearchedProduct(String searchItem, String userId, String phoneNumber) {
        // An empty userId is replaced with "0", so the field always carries a value. For example,
        // "" becomes "0" while "42" is kept. equalsIgnoreCase("") matches only the empty string,
        // and a null userId throws NullPointerException here, before any default applies.
        if (userId.equalsIgnoreCase(""))
            userId = "0";
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.ITEM_NAME, searchItem)
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PHONE_NUMBER, phoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.PRODUCT_SEARCH)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * The empty FormBody still lets this be a POST. OkHttp refuses post(null), so an empty form is
     * what gives the request a zero-length body.
     */
    public static Request getAllProductList() {
        RequestBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.PRODUCT_LIST)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * sizeId and colorId may arrive as null, and both then fall back to "0". The other seven
     * values are added as they arrive.
     */
    public static Request addToCart(String userID, String mobile, String userEmail, String qty,
                                    String providerId, String bodyId, String itemId, String sizeId, String colorId) {

        // For example, sizeId null puts size id "0" in the body, while an empty sizeId stays
        // empty, because only null is replaced.
        if (sizeId == null)
            sizeId = "0";

        if (colorId == null)
            colorId = "0";

        // The item id is added first even though it is the seventh parameter. Each value is tied
        // to its key constant, not to its position in the argument list.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.ITEM_ID, itemId)
                .add(ZallevikConstants.USER_ID, userID)
                .add(ZallevikConstants.MOBILE, mobile)
                .add(ZallevikConstants.USER_EMAIL, userEmail)
                .add(ZallevikConstants.QUENTITY, qty)
                .add(ZallevikConstants.PROVIDER_ID, providerId)
                .add(ZallevikConstants.BODY_ID, bodyId)
                .add(ZallevikConstants.SIZE_ID, sizeId)
                .add(ZallevikConstants.COLOR_ID, colorId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ADD_TO_CART)
                .post(formBody)
                .build();

        return request;

    }


    /**
     * The same empty-to-"0" rule as the search call is applied to userId. productId passes through
     * unchanged.
     */
    public static Request getProductDetails(String productId, String userId) {

        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.PRODUCT_DETAILS)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * This posts to the same url as userRegisterByMobile but with the full profile: names,
     * password and customer type. It also adds three extra fields: gender fixed to "male", a
     * literal signup type, and the caller's otp.
     */
    public static Request registerUser(String email, String password, String firstName, String lastName,
                                       String phoneNumber, String customerType, String otp) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.PASSWORD, password)
                .add(ZallevikConstants.FIRST_NAME, firstName)
                .add(ZallevikConstants.LAST_NAME, lastName)
                .add(ZallevikConstants.PHONE_NUMBER, phoneNumber)
                .add(ZallevikConstants.CUSTOMER_TYPE, customerType)
                .add("gender", "male")
                .add("signup_type", "andriod")
                .add("otp", otp)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.USER_REGISTERBYMOBILE)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * The status field is fixed to "1". Callers cannot ask for another value, and getBodyParts
     * sends the same fixed field.
     */
    public static Request getCategoryList() {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.STATUS, "1")
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.CATEGORY_LIST)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * userId gets the empty-to-"0" default, while mobile is added exactly as passed, even when
     * empty.
     */
    public static Request getMyCart(String userId, String mobile) {
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.MOBILE, mobile)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.MY_CART)
                .post(formBody)
                .build();

        return request;
    }


    /**
     * Only the item id is sent, under ITEM_ID, the same key addToCart uses.
     */
    public static Request getAverageRating(String itemID) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.ITEM_ID, itemID)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.MY_RATINGS)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * This follows the same pattern as getMyCart: a defaulted user id plus a phone number, here
     * under PHONE_NUMBER rather than MOBILE.
     */
    public static Request getMySpaceList(String userId, String phoneNumber) {
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PHONE_NUMBER, phoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.MY_SPACE_LIST)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The body is identical to the category list call, with status fixed to "1"; only the target
     * url differs.
     */
    public static Request getBodyParts() {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.STATUS, "1")
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.BODY_PART)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * There is no defaulting here. An empty userId is sent as empty, whereas getMyCart would have
     * sent "0" for the same input.
     */
    public static Request deleteCart(String cartId, String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.CART_ID, cartId)
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.DELETE_CART)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * cart_total is a string passed through untouched. A caller sending "499" and one sending
     * "499.00" produce different bodies; this method does not normalize the number.
     */
    public static Request validateCoupon(String userId, String mobile, String coupon_code, String cart_total) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.MOBILE, mobile)
                .add(ZallevikConstants.COUPON_CODE, coupon_code)
                .add(ZallevikConstants.CART_TOTAL, cart_total)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.CHECK_COUPON)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The user id and phone go under AFFILIATE_ID and AFFILIATE_MOB, the same keys
     * submitDataToServer uses for the sharer, not under USER_ID. The days value is sent verbatim.
     */
    public static Request getRecommendation(String userId, String phoneNumber, String days) {

        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.AFFILIATE_ID, userId)
                .add(ZallevikConstants.AFFILIATE_MOB, phoneNumber)
                .add(ZallevikConstants.DAYS, days)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_RECOMMEND_PRODUCTS)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * The body is an empty form, so the request is a POST with no fields.
     */
    public static Request getComboData() {

        RequestBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.COMBO_PRODUCTS)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * This uses the same empty-body pattern as getComboData, against the feature data url.
     */
    public static Request getFeatureData() {
        RequestBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.FEATURE_DATA)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The phone key here is the literal "user_mobile_no", not a constant. deleteFromSpace and the
     * three submit methods use the same literal, so a key change has to be made in each of them.
     */
    public static Request addToSpace(String userId, String productId, String phoneNumber) {

        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add("user_mobile_no", phoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ADD_TO_MY_SPACE)
                .post(formBody)
                .build();

        return request;

    }

    /**
     * This mirrors addToSpace with the same three fields and the same userId default. It differs
     * only in the url it posts to.
     */
    public static Request deleteFromSpace(String userId, String productId, String phoneNumber) {
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add("user_mobile_no", phoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.DELETE_FROM_MY_SPACE)
                .post(formBody)
                .build();

        return request;
    }

    public static Request submit_sms(String userId, String productId,
                                     String guestPhoneNumber, String toSMSphoneNumber) {

        // The empty-to-"0" rule is applied before userId joins the three-field body.
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add("user_mobile_no", guestPhoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ADD_TO_MY_SPACE)
                .post(formBody)
                .build();

        return request;
    }

    public static Request submitEmail(String userId, String productId,
                                      String guestPhoneNumber, String to_email,
                                      String to_name, String toSMSphoneNumber) {
        // The same empty-to-"0" rule is applied before the three fields are built.
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add("user_mobile_no", guestPhoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ADD_TO_MY_SPACE)
                .post(formBody)
                .build();

        return request;
    }

    public static Request submitWhatsapp(String userId, String productId,
                                         String guestPhoneNumber, String to_email,
                                         String to_name, String toSMSphoneNumber) {

        // Again, an empty userId becomes "0" before the body is built.
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PRODUCT_ID, productId)
                .add("user_mobile_no", guestPhoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ADD_TO_MY_SPACE)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The long url travels as a single form field. Encoding keeps any ? or & inside the link
     * within that one value.
     */
    public static Request urlShortener(String longUrl) {

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.LONG_URL, longUrl)
                .build();

        // addHeader appends rather than replaces, so each header name listed here is sent once, as
        // written.
        Request request = new Request.Builder()
                .url(ZallevikConstants.SHORT_URL)
                .addHeader("Content-type", "application/json")
                .addHeader("Accept", "application/json")
                .post(formBody)
                .build();
        return request;
    }

    /**
     * Builds the share or recommend call. The sharer's id travels as the affiliate id, paired with
     * phoneAffiliate. The reference code is fixed to "android", whatever ref_code holds. Only the
     * arguments added below reach the server.
     */
    public static Request submitDataToServer(String comm_type,
                                             String item_id,
                                             String providerId,
                                             String user_mobile_no,
                                             String user_email,
                                             String ref_code,
                                             String ref_key,
                                             String auth_key,
                                             String shortUrlToShare,
                                             String to_name,
                                             String to_subject,
                                             String cart_flag,
                                             String userId,
                                             String phoneAffiliate,
                                             String userType,
                                             String custom_message) {
        // The empty-to-"0" default is applied first, because userId is later sent as the affiliate
        // id.
        if (userId.equalsIgnoreCase(""))
            userId = "0";

        if (user_mobile_no.equalsIgnoreCase("")) {
        }

        // Parameter names and keys differ. For instance, shortUrlToShare goes under LINK and
        // comm_type under COMMUNICATION_TYPE, so trace each field by its constant. All sixteen
        // keys are present in every request.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.COMMUNICATION_TYPE, comm_type)
                .add(ZallevikConstants.ITEM_ID, item_id)
                .add(ZallevikConstants.PROVIDER_ID, providerId)
                .add(ZallevikConstants.USER_MOBILE_NO, user_mobile_no)
                .add(ZallevikConstants.USER_EMAIL, user_email)
                .add(ZallevikConstants.REFERENCE_CODE, "android")
                .add(ZallevikConstants.REFERENCE_KEY, ref_key)
                .add(ZallevikConstants.AUTH_KEY, auth_key)
                .add(ZallevikConstants.LINK, shortUrlToShare)
                .add(ZallevikConstants.TO_NAME, to_name)
                .add(ZallevikConstants.TO_SUBJECT, to_subject)
                .add(ZallevikConstants.CART_FLAG, cart_flag)
                .add(ZallevikConstants.AFFILIATE_ID, userId)
                .add(ZallevikConstants.AFFILIATE_MOB, phoneAffiliate)
                .add(ZallevikConstants.USER_TYPE, userType)
                .add(ZallevikConstants.CUSTOM_MESSAGE, custom_message)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.SEND_DATA_RECOMMEND_SERVER)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The body part id goes under BODY_PART_ID. userId follows the same empty-to-"0" rule as the
     * other product lookups.
     */
    public static Request getProductByBodyPart(String bodyPartId, String userId, String guestPhoneNumber) {

        if (userId.equalsIgnoreCase(""))
            userId = "0";
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.BODY_PART_ID, bodyPartId)
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PHONE_NUMBER, guestPhoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_PRODUCT_BODY_PART)
                .post(formBody)
                .build();

        return request;
    }


    /**
     * The phone field is added first here, but each value stays tied to its own key. catId goes
     * under CAT_ID.
     */
    public static Request getCureByCondition(String catId, String userId, String guestPhoneNumber) {

        if (userId.equalsIgnoreCase(""))
            userId = "0";

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.PHONE_NUMBER, guestPhoneNumber)
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.CAT_ID, catId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_CATEGORY_PRODUCTS)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * defaultAddress is sent verbatim next to the address row id and the owner id. No check is
     * made that the value is one the server accepts.
     */
    public static Request changeDefaultAddress(String defaultAddress, String id, String userId) {

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.DEFAULT_ADDRESS, defaultAddress)
                .add(ZallevikConstants.ID, id)
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.CHANGE_DEFAULT_ADDRESS)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The pincode is sent under PINCODE, the same key addAddressUser uses, so an address form can
     * reuse a value it has already looked up.
     */
    public static Request getAddressFromPin(String pinCodeAddress) {

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.PINCODE, pinCodeAddress)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_PINCODE)
                .post(formBody)
                .build();

        return request;
    }


    /**
     * Seven of the nine values are added as given. Only the two coupon fields get a null default.
     */
    public static Request orderGeneration(String userId, String email, String shippingId,
                                          String orderConfirmed, String paymentType, String userType,
                                          String isZallevikMoneyUsed, String couponType, String couponCode) {
        // A null coupon code or type becomes "", so an order without a coupon still carries both
        // keys with empty values. For example, couponCode null gives COUPON_CODE=""; a non-empty
        // code is kept.
        couponCode = couponCode == null ? "" : couponCode;
        couponType = couponType == null ? "" : couponType;

        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.SHIPPING_ID, shippingId)
                .add(ZallevikConstants.ORDER_CONFIRM, orderConfirmed)
                .add(ZallevikConstants.PAYMENT_TYPE, paymentType)
                .add(ZallevikConstants.USER_TYPE, userType)
                .add(ZallevikConstants.IS_ZALLEVIK_MONEY, isZallevikMoneyUsed)
                .add(ZallevikConstants.COUPON_CODE, couponCode)
                .add(ZallevikConstants.COUPON_TYPE, couponType)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ORDER_GENERATION)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * Four caller values plus the signup type "android" are sent. This is the same url
     * registerUser posts to, but without a password or names.
     */
    public static Request userRegisterByMobile(String phoneNo, String email, String otp, String userType) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.PHONE_NUMBER, phoneNo)
                .add(ZallevikConstants.OTP, otp)
                .add(ZallevikConstants.USER_TYPE, userType)
                .add("signup_type", "android")
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.USER_REGISTERBYMOBILE)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The otp comes from the caller and is sent along with the phone number. This method does not
     * generate or check it.
     */
    public static Request resendOTP(String phoneNo, String otp) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.PHONE_NUMBER, phoneNo)
                .add(ZallevikConstants.OTP, otp)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.RESEND_OTP)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The body holds only the user id, posted to the UPDATE_AFTER_OTP url.
     */
    public static Request updateUserAfterVerify(String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.UPDATE_AFTER_OTP)
                .post(formBody)
                .build();

        return request;
    }


    /**
     * The product name is sent under ITEM_NAME and the enquiry type under ENQUIRY_TYPE. All seven
     * values are added without defaulting.
     */
    public static Request getEnquiryDetail(String name, String email, String phoneno, String comment,
                                           String expert_received_call, String enqury_type, String product_name) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.NAME, name)
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.PHONE_NUMBER, phoneno)
                .add(ZallevikConstants.COMMENT, comment)
                .add(ZallevikConstants.EXPERT_RECEIVED_CALL, expert_received_call)
                .add(ZallevikConstants.ENQUIRY_TYPE, enqury_type)
                .add(ZallevikConstants.ITEM_NAME, product_name)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ENQUIRY_PRODUCT)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * Only the user id is posted, to GET_MEDDEYMONEY.
     */
    public static Request getZallevikBalance(String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_MEDDEYMONEY)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The same one-field user id body, posted to GET_FAVOURITE_COUNT.
     */
    public static Request getMyFavourite(String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_FAVOURITE_COUNT)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The same one-field user id body, posted to the transaction list url.
     */
    public static Request getTransactionList(String userId) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.GET_TRANSACTION_LIST)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The new password is sent as an ordinary form field next to the user id. No old password or
     * otp is included.
     */
    public static Request updatePassword(String userId, String password) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.PASSWORD, password)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.UPDATE_PASSWORD)
                .post(formBody)
                .build();

        return request;
    }

    /**
     * The phone, user type and otp go to the forgot-password otp url, with no defaulting of any
     * value.
     */
    public static Request sendForgotOtp(String phone_no, String user_type, String otp) {
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.PHONE_NUMBER, phone_no)
                .add(ZallevikConstants.USER_TYPE, user_type)
                .add(ZallevikConstants.OTP, otp)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.FORGOT_PASSWORD_OTP)
                .post(formBody)
                .build();

        return request;
    }


    /**
     * This builds on the wallet order endpoint. Order confirmation, payment type and the money
     * flag are fixed to "YES", "wallet" and "Y". The orederConfirm, payment and isZallevikMoney
     * arguments are accepted but never sent.
     */
    public static Request payUsingWallet(String userId, String email, String shippingId, String orederConfirm,
                                         String payment, String userType, String isZallevikMoney,
                                         String couponType, String couponCode) {
        // The same null-to-"" coupon defaults as in orderGeneration apply here.
        couponCode = couponCode == null ? "" : couponCode;
        couponType = couponType == null ? "" : couponType;


        // The nine keys and their order match orderGeneration exactly, so the server receives the
        // same field set. Only the url and the three fixed values differ.
        RequestBody formBody = new FormBody.Builder()
                .add(ZallevikConstants.USER_ID, userId)
                .add(ZallevikConstants.EMAIL, email)
                .add(ZallevikConstants.SHIPPING_ID, shippingId)
                .add(ZallevikConstants.ORDER_CONFIRM, "YES")
                .add(ZallevikConstants.PAYMENT_TYPE, "wallet")
                .add(ZallevikConstants.USER_TYPE, userType)
                .add(ZallevikConstants.IS_ZALLEVIK_MONEY, "Y")
                .add(ZallevikConstants.COUPON_CODE, couponCode)
                .add(ZallevikConstants.COUPON_TYPE, couponType)
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.ORDER_GENERATION_WALLET)
                .post(formBody)
                .build();

        return request;
    }

    public static Request completeAffiliateRegistration(String usertype, String userId, String name,
                                                        String email, String address, String city, String pincode, String country,
                                                        String state, String moblie_num, String qualification, String affiliate_type,
                                                        String affiliate_name, String designation, String website, String skype_Id,
                                                        String service_tax_num, String registration_no, String pan_number,
                                                        String clinic_registration_no, String bank_name, String branch_name,
                                                        String bank_ac_name, String bank_ac_num, String account_type,
                                                        String swift_code, String ifsc_code, File file, String fileName) {

        // isImageAttached starts as "Y" and drops to "N" only when file is null. It picks the
        // branch below and is also sent as the "is_imageAatach" field.
        String isImageAttached = "Y";
        // Eight optional text values become "" when null. For example, website null is sent as "",
        // and an existing "" is kept. The other text values are added unchecked.
        if (qualification == null)
            qualification = "";
        if (designation == null)
            designation = "";
        if (website == null)
            website = "";
        if (skype_Id == null)
            skype_Id = "";
        if (service_tax_num == null)
            service_tax_num = "";
        if (registration_no == null)
            registration_no = "";
        if (clinic_registration_no == null)
            clinic_registration_no = "";
        if (swift_code == null)
            swift_code = "";
        if (file == null)
            isImageAttached = "N";

        // The variable is declared without a value because each branch of the following if assigns
        // it exactly once before it is used.
        RequestBody requestBody;
        if (isImageAttached.equalsIgnoreCase("Y")) {
            file.getName();
            // The image branch adds a 29th part after the flag: the file under FILE_NAME, named by
            // its own file name, with type image/jpeg. RequestBody.create over a File reads it
            // when the request is written, so the file must still exist when the call runs.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(ZallevikConstants.USER_TYPE, usertype)
                    .addFormDataPart(ZallevikConstants.USER_ID, userId)
                    .addFormDataPart(ZallevikConstants.NAME, name)
                    .addFormDataPart(ZallevikConstants.EMAIL, email)
                    .addFormDataPart(ZallevikConstants.ADDRESS, address)
                    .addFormDataPart(ZallevikConstants.CITY, city)
                    .addFormDataPart(ZallevikConstants.PINCODE, pincode)
                    .addFormDataPart(ZallevikConstants.COUNTRY, country)
                    .addFormDataPart(ZallevikConstants.STATE, state)
                    .addFormDataPart(ZallevikConstants.MOBILE_NUM, moblie_num)
                    .addFormDataPart(ZallevikConstants.QUALIFICATION, qualification)
                    .addFormDataPart(ZallevikConstants.AFFILIATE_TYPE, affiliate_type)
                    .addFormDataPart(ZallevikConstants.AFFILIATE_NAME, affiliate_name)
                    .addFormDataPart(ZallevikConstants.DESIGNATION, designation)
                    .addFormDataPart(ZallevikConstants.WEBSITE, website)
                    .addFormDataPart(ZallevikConstants.SKYPE_ID, skype_Id)
                    .addFormDataPart(ZallevikConstants.SERVICE_TAX_NUM, service_tax_num)
                    .addFormDataPart(ZallevikConstants.REGISTRATION_NO, registration_no)
                    .addFormDataPart(ZallevikConstants.PAN_NUMBER, pan_number)
                    .addFormDataPart(ZallevikConstants.CLINIC_REGISTRATION_NO, clinic_registration_no)
                    .addFormDataPart(ZallevikConstants.BANK_NAME, bank_name)
                    .addFormDataPart(ZallevikConstants.BRANCH_NAME, branch_name)
                    .addFormDataPart(ZallevikConstants.BANK_AC_NAME, bank_ac_name)
                    .addFormDataPart(ZallevikConstants.BANK_AC_NUM, bank_ac_num)
                    .addFormDataPart(ZallevikConstants.ACCOUNT_TYPE, account_type)
                    .addFormDataPart(ZallevikConstants.SWIFT_CODE, swift_code)
                    .addFormDataPart(ZallevikConstants.IFSC_CODE, ifsc_code)
                    .addFormDataPart("is_imageAatach", isImageAttached)
                    .addFormDataPart(ZallevikConstants.FILE_NAME, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
        } else {
            // Without a file, the same 28 text parts are built in the same order, ending with the
            // flag. A field added to one branch has to be added to the other as well.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(ZallevikConstants.USER_TYPE, usertype)
                    .addFormDataPart(ZallevikConstants.USER_ID, userId)
                    .addFormDataPart(ZallevikConstants.NAME, name)
                    .addFormDataPart(ZallevikConstants.EMAIL, email)
                    .addFormDataPart(ZallevikConstants.ADDRESS, address)
                    .addFormDataPart(ZallevikConstants.CITY, city)
                    .addFormDataPart(ZallevikConstants.PINCODE, pincode)
                    .addFormDataPart(ZallevikConstants.COUNTRY, country)
                    .addFormDataPart(ZallevikConstants.STATE, state)
                    .addFormDataPart(ZallevikConstants.MOBILE_NUM, moblie_num)
                    .addFormDataPart(ZallevikConstants.QUALIFICATION, qualification)
                    .addFormDataPart(ZallevikConstants.AFFILIATE_TYPE, affiliate_type)
                    .addFormDataPart(ZallevikConstants.AFFILIATE_NAME, affiliate_name)
                    .addFormDataPart(ZallevikConstants.DESIGNATION, designation)
                    .addFormDataPart(ZallevikConstants.WEBSITE, website)
                    .addFormDataPart(ZallevikConstants.SKYPE_ID, skype_Id)
                    .addFormDataPart(ZallevikConstants.SERVICE_TAX_NUM, service_tax_num)
                    .addFormDataPart(ZallevikConstants.REGISTRATION_NO, registration_no)
                    .addFormDataPart(ZallevikConstants.PAN_NUMBER, pan_number)
                    .addFormDataPart(ZallevikConstants.CLINIC_REGISTRATION_NO, clinic_registration_no)
                    .addFormDataPart(ZallevikConstants.BANK_NAME, bank_name)
                    .addFormDataPart(ZallevikConstants.BRANCH_NAME, branch_name)
                    .addFormDataPart(ZallevikConstants.BANK_AC_NAME, bank_ac_name)
                    .addFormDataPart(ZallevikConstants.BANK_AC_NUM, bank_ac_num)
                    .addFormDataPart(ZallevikConstants.ACCOUNT_TYPE, account_type)
                    .addFormDataPart(ZallevikConstants.SWIFT_CODE, swift_code)
                    .addFormDataPart(ZallevikConstants.IFSC_CODE, ifsc_code)
                    .addFormDataPart("is_imageAatach", isImageAttached)
                    .build();
        }

        // MultipartBody.FORM gives the body a multipart/form-data content type with a generated
        // boundary, which post carries onto the request.
        Request request = new Request.Builder()
                .url(ZallevikConstants.COMPLETE_REG)
                .post(requestBody)
                .build();

        return request;
    }

    /**
     * The body is an empty form, so this is a bare POST to the status url with no fields.
     */
    public static Request updateStatus() {
        RequestBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ZallevikConstants.UPDATE_STATUS)
                .post(formBody)
                .build();

        return request;
    }
}
