/*
 * Gathers the app's shared string constants: the API base, the full address of each server
 * endpoint, the image base, an app version value, request parameter names and JSON tag names. Each
 * endpoint is fixed once, when the class is initialised, by joining ROOT_URL, a versioned path and
 * usually the apiKey query suffix. Every field is public static and not final, so any code may
 * reassign it and all readers see the change, yet reassigning a base or apiKey leaves the
 * already-built endpoints as they were.
 */
package com.zallevik.UtilityZallevik;

public class ZallevikConstants {
   /**
    * Every endpoint below is built from this base when the class is initialised. Changing ROOT_URL
    * afterwards does not update them, because they keep the values computed at that time. The
    * system property "zallevik.root_url" sets it before that.
    */
   public static String ROOT_URL = System.getProperty("zallevik.root_url", "https://www.api.shop.example/api/");
    /**
     * Held as the text "1.1", not a number; comparing two such strings with compareTo orders them
     * as text, so "1.10" sorts before "1.9".
     */
    public static String VERSION_APP_CODE = "1.1";

    /**
     * Read from the zallevik.images_url system property with a built-in fallback; it is separate
     * from ROOT_URL, so overriding one does not move the other, and no endpoint below is built
     * from it.
     */
    public static String ROOT_PATH_IMAGES = System.getProperty("zallevik.images_url", "https://www.shop.example/");

    /**
     * Starts with "?", so it opens the query string of each endpoint it ends. It has to stay above
     * the endpoints: static fields initialise in textual order, so if it were declared after
     * LOGIN, LOGIN would be built while apiKey is still null and end in the text "null".
     */
    public static String apiKey = "?apikey=YOUR_API_KEY";
    /**
     * The path is joined straight onto ROOT_URL with no separator added, so the base must end in a
     * slash: the default base ends in "api/" and yields "api/v1/login?apikey=...", while a
     * root_url property ending in "api" would give "apiv1/login" instead.
     */
    public static String LOGIN = ROOT_URL+"v1/login"+apiKey;
    public static String FORGOT_PASSWORD = ROOT_URL+"v1/ForgotPassword"+apiKey;
    public static String PRODUCT_SEARCH = ROOT_URL+"v1/productsearch"+apiKey;
    public static String CATEGORY_LIST = ROOT_URL+"v1/categories"+apiKey;
    public static String COMBO_PRODUCTS = ROOT_URL+"v1/comboproductlisting"+apiKey;
    public static String BODY_PART = ROOT_URL+"v1/bodypart"+apiKey;
    public static String MY_SPACE_LIST = ROOT_URL+"v1/mySpaceListing"+apiKey;
    public static String DELETE_FROM_MY_SPACE = ROOT_URL+"v1/removedata"+apiKey;
    public static String ADD_TO_MY_SPACE = ROOT_URL+"v1/addtomyspace"+apiKey;
    public static String PRODUCT_LIST = ROOT_URL+"v1/showProdListing"+apiKey;
    public static String PRODUCT_DETAILS = ROOT_URL+"v1/showProductDetail"+apiKey;
    public static String DOCTOR_PROFILE = ROOT_URL+"v1/doctorprofile"+apiKey;
    public static String SHOW_PRODUCT_CATEGORY = ROOT_URL+"v1/showProductCategory"+apiKey;
    public static String FEATURE_DATA = ROOT_URL+"v1/featuredlisting"+apiKey;
    public static String SEND_EMAIL = ROOT_URL+"v1/sendEmail"+apiKey;
    public static String SEND_SMS = ROOT_URL+"v1/sendSMS"+apiKey;
    public static String SEND_WHATSAPP = ROOT_URL + "v1/sendSMSWhatsapp" + apiKey;
    public static String SEND_DATA_RECOMMEND_SERVER =  ROOT_URL + "v1/sendCommunication" + apiKey;
    public static String GET_PRODUCT_BODY_PART = ROOT_URL + "v1/GetProductByBodyPart" + apiKey;
    public static String DELETE_CART = ROOT_URL + "v1/DeleteCartById" + apiKey;
    public static String DISPLAY_ADDRESS = ROOT_URL + "v1/DspShippingAddress" + apiKey;
    public static String INSERT_ADDRESS = ROOT_URL + "v1/InsShippingAddress" + apiKey;
    public static String UPDATE_ADDRESS = ROOT_URL + "v1/UpdShippingAddress" + apiKey;
    public static String DELETE_ADDRESS = ROOT_URL + "v1/DelShippingAddress" + apiKey;
    public static String GET_RECOMMEND_PRODUCTS =  ROOT_URL + "v1/getRecommendListbyAffiliate" + apiKey;
    public static String GET_CATEGORY_PRODUCTS = ROOT_URL + "v1/GetProductByCondition" + apiKey;
    public static String CHANGE_DEFAULT_ADDRESS = ROOT_URL + "v1/ChngDefaultShippingAddress" + apiKey;
    public static String USER_ACCOUNT = ROOT_URL + "v1/GetUserInfo" + apiKey;
    public static String ORDER_LIST = ROOT_URL + "v1/GetOrderDetails" + apiKey;
    public static String CHECK_COUPON = ROOT_URL + "v1/ChkCouponIsValid" + apiKey;
    /**
     * From here several endpoints use a v2 path instead of v1, with the same base and key suffix;
     * which version a call reaches is set only by this string.
     */
    public static String USER_REGISTERBYMOBILE = ROOT_URL + "v2/UserRegisterByMobile" + apiKey;
    public static String RESEND_OTP = ROOT_URL + "v2/ResendOTP" + apiKey;
    public static String UPDATE_AFTER_OTP = ROOT_URL + "v2/UpdUserAfterVerifyOTP" + apiKey;
    public static String ENQUIRY_PRODUCT = ROOT_URL + "v2/InsCustomerEnquiry" + apiKey;
    public static String GET_FAVOURITE_COUNT = ROOT_URL + "v2/CountFavPrdOfUser" + apiKey;
    public static String GET_TRANSACTION_LIST = ROOT_URL + "v2/MeddeyPassbookTransaction" + apiKey;
    public static String GET_MEDDEYMONEY = ROOT_URL + "v2/ActiveMeddyMoney" + apiKey;
    public static String GET_PINCODE = ROOT_URL + "v1/ChkPinCode" + apiKey;
    public static String ORDER_GENERATION = ROOT_URL + "v1/order_generation" + apiKey;
    public static String COMPLETE_REG =  ROOT_URL + "v2/UpdAffiliateDetailById" + apiKey;
    public static String ORDER_GENERATION_WALLET = ROOT_URL + "v1/order_generationBY_Wallet" + apiKey;
    /**
     * No apiKey is appended, so this value ends at the path and carries no query string;
     * FORGOT_PASSWORD_OTP and UPDATE_PASSWORD below are built the same way.
     */
    public static String PAYMENT_PAGE = ROOT_URL + "v1/payment";
    /**
     * A fixed absolute address, not built from ROOT_URL, so neither system property changes it.
     */
    public static String SHORT_URL = "https://www.googleapis.com/urlshortener/v1/url";
    /**
     * Holds a key name, not an address, even though it sits among the endpoints.
     */
    public static String LONG_URL = "shortUrl";
    public static String ADD_TO_CART = ROOT_URL + "v1/AddToCart" + apiKey;
    public static String MY_CART = ROOT_URL + "v1/ViewCart" + apiKey;
    public static String MY_RATINGS = ROOT_URL + "v2/GetRatingOfProduct" + apiKey;
    public static String UPDATE_STATUS = ROOT_URL + "v1/send_pending_emails" + apiKey;
    public static String FORGOT_PASSWORD_OTP = ROOT_URL + "v2/ForgotPasswordProcess";
    public static String UPDATE_PASSWORD = ROOT_URL + "v2/ResetPasswordProcess";



    //Parameter sent with API Request
    public static String FEATURE_PRODUCT_KEY="featured_product";
    /**
     * The value of each parameter constant, not the constant's name, is the literal key placed in
     * the request.
     */
    public static String COMBO_PRODUCT_KEY="combo_product";
    public static String ITEM_NAME = "item_name";
    public static String QUENTITY = "qty";
    public static String USER_ID="user_id";
    public static String MOBILE="mobile";
    public static String  COUPON_CODE="coupon_code";
    public static String  COUPON_TYPE="coupon_type";
    public static String CART_TOTAL = "cart_total";
    public static String  CART_ID="cart_id";
    public static String  PRODUCT_ID="product_id";
    public static String  EMAIL="email";
    public static String  SHIPPING_ID="shipping_id";
    public static String  ORDER_CONFIRM="order_confirm";
    public static String PAYMENT_TYPE = "payment_type";
    public static String USER_TYPE = "usertype";
    public static String VERSION_APP = "version";
    public static String CUSTOM_MESSAGE = "custom_msg";
    public static String PASSWORD = "password";
    /**
     * Has the same value as USER_TYPE; the two are separate fields, so reassigning one leaves the
     * other at "usertype".
     */
    public static String CUSTOMER_TYPE = "usertype";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String PHONE_NUMBER = "phone_no";
    public static String REGISTRATION_COMPLETE = "registration_complete";
    public static String IS_ZALLEVIK_MONEY = "ismeddymoney";
    public static String COMMENT = "comment";
    public static String EXPERT_RECEIVED_CALL = "expert_received_call";
    public static String ENQUIRY_TYPE = "enqury_type";
    public static String OTP = "otp";
    public static String ID = "id";

    //Tag for json parsing
    public static String CATEGORY_NAME = "category_name";
    public static String CATEGORY_IMAGE_PATH = "category_image_path";
    public static String CATEGORY_THUMB_IMAGE = "cat_thumb_image_path";
    public static String STATUS = "status";
    public static String MESSAGE = "message";
    public static String DISCOUNTED_PRICE = "item_discount_per";
    public static String ITEM_SLUG = "item_slug";
    public static String PRODUCT_IMAGE_ = "product_image";
    public static String MY_SPACE_FLAG = "MySpace_Flag";
    public static String USER_LOGEDIN = "isUserLoged_In";
    public static String REMEMBER = "isRememberLogin";
    public static String KEY_FEATURE = "item_key_feature";
    public static String SPECIFICATION = "item_sepecification";
    public static String PRODUCT_IMAGE = "item_image_url";
    public static String FILE_NAME = "image";
    public static String MRP = "MRP";
    public static String CAT_ID = "cat_id";
    public static String CAT_NAME = "cat_name";
    public static String PROVIDER_ID = "provider_id";
    public static String ESTIMATED_DELIVERY_DAYS = "estimited_delivery_days";
    public static String PRODUCT_RETURN_TYPE = "product_return_type_name";
    public static String CASH_ON_DELIVERY = "cod_applicable";
    public static String BODY_PART_IMAGE_THUMB = "body_part_image_thumb";
    public static String BODY_PART_NAME = "body_part_name";
    public static String BODY_PART_IMAGE = "body_part_image_path";
    public static String BODY_ID = "body_id";
    public static String SIZE_ID = "size_id";
    public static String COLOR_ID = "color_id";
    /**
     * Shares its value with PRODUCT_IMAGE, as FEATURE_PRODUCT_NAME does with ITEM_NAME and
     * FEATURE_MRP with MRP; each of these pairs can be changed independently without affecting its
     * partner.
     */
    public static String FEATURE_IMAGE = "item_image_url";
    public static String FEATURE_PRODUCT_NAME = "item_name";
    public static String FEATURE_MRP = "MRP";
    public static String BODY_PART_ID = "bodypart_id";
    public static String COMMUNICATION_TYPE = "comm_type";
    public static String ITEM_ID = "item_id";
    public static String NAME = "name";
    public static String USER_MOBILE_NO = "user_mobile_no";
    public static String USER_EMAIL="user_email";
    public static String REFERENCE_CODE = "ref_code";
    public static String REFERENCE_KEY = "ref_key";
    public static String AUTH_KEY = "auth_key";
    public static String LINK = "link";
    public static String TO_NAME = "to_name";
    public static String TO_SUBJECT = "subject";
    public static String CART_FLAG = "cart_flag";
    public static String AFFILIATE_ID = "affiliate_id";
    public static String AFFILIATE_MOB = "affiliate_mob";
    public static String PRODUCT_HSN_CODE = "product_hsn_code";
    public static String CUSTOMER_NAME = "customer_name";
    public static String DAYS = "days";
    public static String PINCODE = "pincode";
    public static String ADDRESS = "address";
    public static String LANDMARK = "landmark";
    public static String CITY = "city";
    public static String STATE = "state";
    public static String COUNTRY = "country";
    public static String CITY_NAME = "city_name";
    public static String STATE_NAME = "state_name";
    public static String COUNTRY_NAME = "country_name";
    public static String EMAIL_ID = "email_id";
    public static String GST_NUMBER = "gst_number";
    public static String DEFAULT_ADDRESS = "default_address";
    /**
     * Each tag is matched as an exact string, so changing any character of a value, letters or
     * case alike, as with skype_Id below, would make a lookup under the new key miss data that
     * still uses the old one.
     */
    public static String MOBILE_NUM = "moblie_num";
    public static String QUALIFICATION = "qualification";
    public static String AFFILIATE_TYPE = "affiliate_type";
    public static String AFFILIATE_NAME = "affiliate_name";
    public static String DESIGNATION = "designation";
    public static String WEBSITE = "website";
    public static String SKYPE_ID = "skype_Id";
    public static String SERVICE_TAX_NUM = "service_tax_num";
    public static String REGISTRATION_NO = "registration_no";
    public static String PAN_NUMBER = "pan_number";
    public static String CLINIC_REGISTRATION_NO = "clinic_registration_no";
    /**
     * The bank, tax and registration tags through the end of the class are plain key names like
     * the rest; none is combined with ROOT_URL or apiKey.
     */
    public static String BANK_NAME = "bank_name";
    public static String BRANCH_NAME = "branch_name";
    public static String BANK_AC_NAME = "bank_ac_name";
    public static String BANK_AC_NUM = "bank_ac_num";
    public static String ACCOUNT_TYPE = "account_type";
    public static String SWIFT_CODE = "swift_code";
    public static String IFSC_CODE = "ifsc_code";



}
