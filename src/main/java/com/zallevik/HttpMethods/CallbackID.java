/*
 * Holds integer codes, 1 through 53 in sequence, one per kind of server request. URLShort and
 * WebServiceAsynctask take such a code in their constructors and return it unchanged through
 * WebServiceCallback.onServiceResponse, so a listener that starts several requests can match each
 * response to its request.
 */
package com.zallevik.HttpMethods;

public class CallbackID {

   /**
    * These fields are static but not final, so they are not compile-time constants: they cannot
    * serve as switch case labels, must be compared with ==, and each must stay distinct from every
    * other.
    */
   public static int LOGIN = 1;
   public static int REGISTRATION = 2;
   public static int PRODUCT_LIST = 3;
   public static int SEARCH_PRODUCT = 4;
   public static int PRODUCT_DETAIL = 5;
   public static int CATEGORY_LIST = 6;
   public static int ADD_TO_SPACE = 7;
   public static int BODY_PARTS = 8;
   public static int MY_SPACE_LIST = 9;
   public static int FEATURE_LIST = 10;
   public static int COMBO_DEALS = 11;
   public static int SMS_SUBMIT = 12;
   public static int EMAIL_SUBMIT = 13;
   public static int WHATSAPP_SUBMIT = 14;
   public static int SHORTEN_SMS = 15;
   public static int SHORTEN_EMAIL = 16;
   public static int SHORTEN_WHATSAPP = 17;
   public static int DELETE = 18;
   public static int MY_CART = 19;
   public static int MY_CART_LIST = 20;
   public static int MY_RECOMMENDATION = 21;
   public static int USER_DETAILS = 22;
   public static int FORGOT = 23;
   public static int SHIPPING_ADDRESS = 24;
   public static int PINCODE_CHK = 25;
   public static int ORDER_CLEAR = 26;
   public static int ADD_TO_CART = 27;
   public static int SHORTEN_SMS_EMAIL_WHATSAPP=28;
   public static int SHORTEN_SMS_WHATSAPP=29;
   public static int SHORTEN_SMS_EMAIL=30;
   public static int SMS_WHATSAPP_SUBMIT=31;
   public static int SMS_EMAIL_WHATSAPP_SUBMIT=32;
   public static int SMS_EMAIL_SUBMIT=33;

   /**
    * Values continue without gaps up to 53, so a new code should take 54 to avoid matching an
    * existing one.
    */
   public static int CHANGE_DEFAULT_ADDRESS=34;
   public static int USER_ORDER=35;
   public static int USER_INFO=36;
   public static int GUEST_REG=37;
   public static int OTP_RESEND=38;
   public static int VERIFY_USER=39;

   public static int BUY=40;

   public static int UPDATE_DEFAULT_ADDRESS=41;
   public static int COUPON=42;

   public static int ENQUIRY=43;
   public static int MY_FAVOURITE=44;

   public static int ZALLEVIK_MONEY=45;
   public static int DELETE_ADDRESS_CART=46;

   public static int WALLET_PAYMENT=47;
   public static int ZALLEVIK_TRANSACTION=48;

   public static int COMPLETE_REGISTRATION=49;
   public static int RATING=50;

   public static int UPDATE_STATUS=51;
   public static int FORGOT_OTP=52;
   public static int UPDATE_PASSWORD=53;

}
