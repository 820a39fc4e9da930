/*
 * Shows one product's detail screen. On start it requests the product record and its average
 * rating, parses the reply into ProductDetailsModel objects, and fills in the prices, the HTML
 * feature and specification panes, delivery information and an image pager with dot indicators.
 * Every server call runs through WebServiceAsynctask or URLShort with a CallbackID, and every
 * reply comes back to the single onServiceResponse, which branches on that ID. Cart, buy-now and
 * favourite actions, a combined login, registration and reset dialog, an enquiry dialog with a
 * date-time picker, and a recommendation dialog share state through the activity's fields and the
 * UtilityPreference store. The recommendation dialog shortens a product link and then submits it
 * by SMS, email or WhatsApp. Most actions read productDetailData, so they assume the product reply
 * has already been parsed.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.ImageProductAdapter;
import com.zallevik.Adapter.ViewPagerAdapter;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.URLShort;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.OnItemClickViewPager;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ImagesModel;
import com.zallevik.Model.ProductDetailArrayModel;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for every async helper and dialog it opens. Web replies, dialog
 * button presses, recommend clicks, permission results, date and time picks and pager image taps
 * all come back to methods of this class rather than to separate objects.
 */
public class ProductDetails extends Activity implements WebServiceCallback, ButtonClickListener, RecommendListener, MPermissions.PermissionCallbacks,DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener , OnItemClickViewPager{
    @Bind(R.id.back_search)
    ImageView backButton;

    @Bind(R.id.buy_now)
    Button buyNowButton;

    @Bind(R.id.login_user)
    Button loginButton;

    @Bind(R.id.title)
    TextView titltScreen;

    /**
     * Shows the cart count padded with a space on each side, taken from the static
     * MainHomeNavigation.myCartCount. Clicking it, or the badge image that forwards its click
     * here, opens the cart.
     */
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;

    @Bind(R.id.recommend_product)
    ImageView recommendIcon;

    @Bind(R.id.login_warning_text)
    TextView loginWarningText;

    @Bind(R.id.my_space_product)
    ImageView mySpaceIcon;

    @Bind(R.id.features_details)
    WebView features_details;

    @Bind(R.id.description_detail)
    WebView description_detail;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.product_name)
    TextView product_name;

    @Bind(R.id.star)
    TextView ratings_star_text;

    @Bind(R.id.ratings_text)
    TextView ratings_text;

    /**
     * Holds one dot ImageView per pager page. setAdapterImages rebuilds it each time the details
     * load.
     */
    @Bind(R.id.SliderDots)
    LinearLayout sliderDotspanel;

    @Bind(R.id.product_current_price)
    TextView productCurrentPrice;

    @Bind(R.id.product_original_price)
    TextView productOldPrice;

    @Bind(R.id.product_discounted_price)
    TextView productDiscountedPrice;

    /**
     * Hidden by ratingShow unless the rating reply has status "1" and an average that parses as a
     * number.
     */
    @Bind(R.id.ratings)
    RatingBar ratings;

    @Bind(R.id.linear3)
    LinearLayout ratingLinear;

    @Bind(R.id.product_information)
    TextView product_information;

    @Bind(R.id.add_to_cart)
    Button addToCartButton;

    /**
     * Shown together with the cart and buy buttons only when the parsed product's priceShow is
     * "yes". Otherwise it is hidden and enquiryText is shown instead.
     */
    @Bind(R.id.linear2)
    LinearLayout priceLinear;

    @Bind(R.id.enquiry_text)
    TextView enquiryText;

    /**
     * Created anew by every loginPopup call. The login reply dismisses it only if it is still
     * showing, so a reply that arrives after the user closed it does nothing to the dialog.
     */
    Dialog loginDialog;

    /**
     * The first product parsed from the PRODUCT_DETAIL reply, assigned only in setDataOnView. It
     * is null until that reply has been parsed, and until then the cart, favourite and
     * recommendation taps do nothing.
     */
    ProductDetailsModel productDetailData;

    /**
     * The login dialog's views are looked up in loginPopup. They stay null until the dialog has
     * been opened once, and the registration reply later reads email_Reg and password_reg to log
     * the new user in.
     */
    EditText email, emailForgot;

    ShowHidePasswordEditText password;

    LinearLayout signInLinear, signUpLinear, forgot_linear, bottom_forgot_sign_up_lin,bottom_forgot_signin_lin;

    RelativeLayout bottom_sign_up_relative;

    ShowHidePasswordEditText password_reg, confirmPassword_reg;

    /**
     * Read in the LOGIN reply branch. When checked, the returned profile is saved to preferences;
     * otherwise only the logged-in flag and REMEMBER "no" are written.
     */
    CheckBox isLoginRemember;

    Button submitLogin, cancelLogin, submitReg, cancelReg, submit_forgot, cancel_forgot;

    TextView submit_signUp, title_text_login, login_reg, forgot_text,already_member_frgt,new_user_frgt;

    TextView signup_btn,signin_btn;

    EditText email_Reg, mobile_Reg, name_Reg,last_name_Reg;

    LinearLayout login_linear_buttons, reg_linear_button,forgot_btn_linear;

    ImageProductAdapter mAdapter;

    /**
     * Replaced by each showPopupDialog call. Every successful recommendation submit dismisses
     * whichever instance is current, if it is showing.
     */
    public Dialog dialogRecommend;

    RadioGroup mRadioGroup, radioGroupLogin, radioGroupReg;

    /**
     * productId comes from the launching Intent's "id" extra. cartFlag is regenerated as
     * productId, a dash and the current milliseconds on every share, and the same value goes into
     * both the shortened link and the later submission.
     */
    String productId = "", cartFlag = "";

    RadioButton radio_customer_login, radio_affiliate_login, radio_customer, radio_affiliate;

    /**
     * Rebuilt from scratch on every PRODUCT_DETAIL reply, so a reload replaces rather than
     * appends. Only element 0 is ever displayed.
     */
    List<ProductDetailsModel> productDetails;

    TextInputLayout email_input, mobile_input;

    /**
     * Recommendation dialog views, looked up in showPopupDialog. enterTypeMobile is also read by
     * the WhatsApp reply branches to open the chat.
     */
    Button whatsappButton, submit,enquiryBtn,cancelBtn;
     EditText enterTypeMobile, enterTypeMail, enterMessageCustom;
     RadioButton sms_rb, whatsapp_rb;
     ImageView contact, cancel,dateImage;

    /**
     * Request code passed to startActivityForResult for the contact picker and matched in
     * onActivityResult.
     */
    private final int PICK_CONTACT = 100;
    /**
     * Holds the last short link returned by URLShort before it is passed to one of the send*Server
     * methods.
     */
    String shortUrlToShare = "",error="";
    /**
     * One dot per pager page. The page listener reads these fields rather than captured copies, so
     * after a reload it works on the newest array.
     */
    private ImageView[] dots;
    private int dotscount;
    /**
     * Static, so the list outlives this activity instance. It is set in setDataOnView and always
     * holds at least one entry once the details have been shown.
     */
    public static List<ImagesModel> imagesModelsList;
    EditText enquiryName, enquiryPhoneno, enquiryEmail,enquiryMessage,enquiryProductName;
     /**
      * Filled only when the enquiry dialog opens for a logged-in user. A guest's enquiry leaves
      * them at their earlier values, which start as null.
      */
     String strName,strEmail,strPhoneno;

    Dialog enquiryDialog;

    /**
     * Empty means no acceptable date and time has been chosen. onTimeSet clears it again when the
     * pick lies in the past, and the enquiry submit refuses an empty value.
     */
    TextView dateTimeText;

    private static final int RC_LOCATION_CONTACTS_PERM = 101;
    String phn_no = "";
    /**
     * year, month, day, hour and minute hold the picker's starting values, which are the current
     * time. The *Final fields hold what the user picked, with the month already converted to
     * 1-based.
     */
    int minute,yearFinal,monthFinal,dayFinal,hourFinal,minuteFinal;
    int year, month, day,hour;

    LinearLayout dateTimeLinear;

    @OnClick(R.id.actionbar_notifcation_textview)
    public void goToCart(){
    }

    @OnClick(R.id.back_search)
    public void goBack(){
        finish();
    }

    /**
     * Sends the same add-to-cart request as the cart button. Only the callback ID BUY differs: on
     * success that branch opens the cart screen and closes this one.
     */
    @OnClick(R.id.buy_now)
    public void buyNowProduct(){
        addProductToCart("buy");
    }

    @OnClick(R.id.login_user)
    public void login(){
        loginPopup();
    }

    /**
     * Logged-in users, and guests who already have a stored phone number, go straight to the
     * recommendation dialog. A guest with no number is first asked for one. The 1111 passed here
     * is what onButtonClicked checks to open the recommendation dialog once the number is entered.
     */
    @OnClick(R.id.recommend_product)
    public void recommendProduct(){
        if(productDetailData == null){
            return;
        }
        if(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN,"no").equalsIgnoreCase("yes")){
            showPopupDialog();
        }else if(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,"").equalsIgnoreCase("")){
            DialogZallevik.showDialogOptionsEditText(this, this,"Please enter your mobile number to enter as a guest and Recommendation to other.","Alert!",1111,0);
        }else{
            showPopupDialog();
        }
    }

    @OnClick(R.id.my_space_product)
    public void addToSpace(){
        Request request;
        if(productDetailData == null){
            return;
        }
        if(UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_LOGEDIN,"no")
                .equalsIgnoreCase("yes")){
            // The MySpace flag comes from the last product reply. "yes" means the server already
            // lists the item, so only a toast is shown and no request is made.
            if(productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")){
                Toast.makeText(this, "Already Added in My Favourite.", Toast.LENGTH_LONG).show();
            }else{
                // USER_ID falls back to "0" when absent, and the stored phone number goes along
                // too, so the same request serves logged-in users and guests.
                request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID,"0"),
                        productDetailData.getProductId(),UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,""));
                addProductToMySpace(request);
            }
        }else{
            if(productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")){
                Toast.makeText(ProductDetails.this,"Already Added to My Favourite.",Toast.LENGTH_LONG).show();
            }else{
                // A guest without a stored number is prompted first. Position 0 makes
                // onButtonClicked take its add-to-favourite branch once the number is entered.
                if(UtilityPreference.getValuePrefrence(this,ZallevikConstants.PHONE_NUMBER,"").equalsIgnoreCase("")){
                    DialogZallevik.showDialogOptionsEditText(ProductDetails.this, this,"Please enter your mobile number to enter as a guest and add product to \"My Favourite\" for future Recommendation to other.","Alert!",0,CallbackID.ADD_TO_SPACE);
                }else {
                    request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID,"0"),
                            productDetailData.getProductId(),UtilityPreference.getValuePrefrence(this,ZallevikConstants.PHONE_NUMBER,""));
                    addProductToMySpace(request);
                }
            }
        }
    }

    /**
     * Skips the call when the request is null. The result arrives in the ADD_TO_SPACE branch of
     * onServiceResponse, which reloads the details on success.
     */
    private void addProductToMySpace(Request request) {
        if(request!=null){
            new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.ADD_TO_SPACE,
                    getResources().getString(R.string.loader_title),"Adding to My Favourites","no").execute();
        }
    }

    @OnClick(R.id.add_to_cart)
    public void addToCart(){
        addProductToCart("cart");
    }

    /**
     * Views must be bound before anything touches them, which is why ButterKnife.bind runs first.
     * The product and rating requests are started back to back, and their replies may come back to
     * onServiceResponse in either order.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        ButterKnife.bind(this);
        titltScreen.setText("Product Detail");
        badgeText.setText(" "+MainHomeNavigation.myCartCount+" ");
        badge_image =(ImageView)findViewById(R.id.badge_image);
        // The badge image just forwards its click to badgeText, so both open the cart through the
        // same listener.
        badge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badgeText.performClick();
            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the home navigation
                // screen, opened with the "buy" extra, becomes the only activity. finish ends this
                // one as well.
                startActivity(new Intent(ProductDetails.this, MainHomeNavigation.class).putExtra("buy","buy").
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

            }
        });
        // Read once and used by both startup requests. Later reloads through getProductDetails
        // reuse the same value.
        productId = getIntent().getStringExtra("id");
        getProductDetails();
        getRatings(productId);
        // The login prompt is always hidden and the buy buttons start visible. setDataOnView may
        // hide the buttons again once it knows the product's priceShow value.
        loginWarningText.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        addToCartButton.setVisibility(View.VISIBLE);
        buyNowButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh dialog on every call, holding three panels: login, registration and reset.
     * The panels are swapped by showLogin, showRegistration and showForgotPassword, and each
     * button's listener leads to a request whose reply is handled in onServiceResponse.
     */
    private void loginPopup() {
        loginDialog = new Dialog(this);

        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the lower fields and
        // buttons stay reachable.
        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginDialog.setContentView(R.layout.login_screen);
        email = (EditText) loginDialog.findViewById(R.id.email);
        password = (ShowHidePasswordEditText) loginDialog.findViewById(R.id.password);
        isLoginRemember = (CheckBox) loginDialog.findViewById(R.id.stay_sign_in_checkbox);
        submitLogin = (Button) loginDialog.findViewById(R.id.submit_login);
        cancelLogin = (Button) loginDialog.findViewById(R.id.cancel_login);
        login_reg = (TextView) loginDialog.findViewById(R.id.login_reg);
        title_text_login = (TextView) loginDialog.findViewById(R.id.title_text_login);
        submit_signUp = (TextView) loginDialog.findViewById(R.id.submit_signUp);
        signInLinear = (LinearLayout) loginDialog.findViewById(R.id.login_linear);
        signUpLinear = (LinearLayout) loginDialog.findViewById(R.id.linear_sign_up);
        password_reg = (ShowHidePasswordEditText) loginDialog.findViewById(R.id.password_reg);
        confirmPassword_reg = (ShowHidePasswordEditText) loginDialog.findViewById(R.id.confirmPassword_reg);
        submitReg = (Button) loginDialog.findViewById(R.id.submit_reg);
        cancelReg = (Button) loginDialog.findViewById(R.id.cancel_reg);
        email_Reg = (EditText) loginDialog.findViewById(R.id.email_edit_reg);
        mobile_Reg = (EditText) loginDialog.findViewById(R.id.mobile_edit_reg);
        name_Reg = (EditText) loginDialog.findViewById(R.id.name_edit_reg);
        last_name_Reg = (EditText) loginDialog.findViewById(R.id.last_name_edit_reg);
        bottom_sign_up_relative = (RelativeLayout) loginDialog.findViewById(R.id.bottom_sign_up_relative);
        login_linear_buttons = (LinearLayout) loginDialog.findViewById(R.id.login_linear_buttons);
        reg_linear_button = (LinearLayout) loginDialog.findViewById(R.id.reg_linear_button);
        radioGroupLogin = (RadioGroup) loginDialog.findViewById(R.id.radioGroupLogin);
        radioGroupReg = (RadioGroup) loginDialog.findViewById(R.id.radioGroupReg);
        radio_customer_login = (RadioButton) loginDialog.findViewById(R.id.customer_radio_login);
        radio_affiliate_login = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio_login);
        radio_customer = (RadioButton) loginDialog.findViewById(R.id.customer_radio);
        radio_affiliate = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio);

        submitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });

        cancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });

        cancelReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });

        login_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogin();
            }
        });

        // Pre-fills the registration mobile field from the number a guest stored earlier. The next
        // block does the same for the stored email.
        if (!UtilityPreference.getValuePrefrence(
                ProductDetails.this,
                ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            mobile_Reg.setText(UtilityPreference.getValuePrefrence(
                    ProductDetails.this,
                    ZallevikConstants.PHONE_NUMBER, ""));
            mobile_Reg.setSelection(UtilityPreference.getValuePrefrence(
                    ProductDetails.this,
                    ZallevikConstants.PHONE_NUMBER, "").length() - 1);
        }

        if (!UtilityPreference.getValuePrefrence(
                ProductDetails.this,
                ZallevikConstants.EMAIL, "").equalsIgnoreCase("")) {
            email_Reg.setText(UtilityPreference.getValuePrefrence(
                    ProductDetails.this,
                    ZallevikConstants.EMAIL, ""));
            email_Reg.setSelection(UtilityPreference.getValuePrefrence(
                    ProductDetails.this,
                    ZallevikConstants.EMAIL, "").length() - 1);
        }
        submit_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegistration();
            }
        });
        login_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogin();
            }
        });
        forgot_linear = (LinearLayout) loginDialog.findViewById(R.id.forgot_Linear);
        forgot_btn_linear = (LinearLayout) loginDialog.findViewById(R.id.forgot_btn_linear);
        bottom_forgot_signin_lin = (LinearLayout) loginDialog.findViewById(R.id.bottom_forgot_signin_lin);
        bottom_forgot_sign_up_lin = (LinearLayout) loginDialog.findViewById(R.id.bottom_forgot_sign_up_lin);
        forgot_text = (TextView) loginDialog.findViewById(R.id.forgot_text);
        emailForgot = (EditText) loginDialog.findViewById(R.id.email_forgot_edt);
        already_member_frgt = (TextView) loginDialog.findViewById(R.id.already_member_frgt);
        new_user_frgt = (TextView) loginDialog.findViewById(R.id.new_user_frgt);
        signup_btn = (TextView) loginDialog.findViewById(R.id.signup_btn);
        signin_btn = (TextView) loginDialog.findViewById(R.id.signin_btn);
        signin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogin();
            }
        });
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegistration();
            }
        });
        submit_forgot = (Button) loginDialog.findViewById(R.id.submit_forgot);
        cancel_forgot = (Button) loginDialog.findViewById(R.id.cancel_forgot);
        submit_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               forgotPassword();
            }
        });

        cancel_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });

        forgot_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPassword();
            }
        });


        // Checks run in a fixed order and stop at the first failure, each with its own toast. For
        // example, a mobile of "98765" passes the empty check but fails the 10-character minimum,
        // and a 4-character password passes the length check. Only when every check passes is
        // registerNewUser called.
        submitReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(name_Reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter your first Name",Toast.LENGTH_LONG).show();
                }else if(last_name_Reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter your last Name",Toast.LENGTH_LONG).show();
                }else if(mobile_Reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter Mobile Number",Toast.LENGTH_LONG).show();
                }else if(mobile_Reg.getText().toString().trim().length() < 10){
                    Toast.makeText(ProductDetails.this, "Please enter valid Mobile Number",Toast.LENGTH_LONG).show();
                } else if(email_Reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter your email Id",Toast.LENGTH_LONG).show();
                }else if(!ZallevikUtils.isValidEmail(email_Reg.getText().toString().trim())){
                    Toast.makeText(ProductDetails.this, "Please enter valid email Id",Toast.LENGTH_LONG).show();
                }else if(password_reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter your password",Toast.LENGTH_LONG).show();
                }else if(password_reg.getText().toString().trim().length() < 4){
                    Toast.makeText(ProductDetails.this, "Password should be more then 4 character",Toast.LENGTH_LONG).show();
                }else if(confirmPassword_reg.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter your confirm password",Toast.LENGTH_LONG).show();
                }else if(!password_reg.getText().toString().trim().equals(confirmPassword_reg.getText().toString().trim())){
                    Toast.makeText(ProductDetails.this, "Password and Confirm password does not matched",Toast.LENGTH_LONG).show();
                } else {
                    registerNewUser();
                }
            }
        });

        // Tapping outside closes the dialog. Any request already started still completes and
        // reaches onServiceResponse.
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.show();
    }

    /**
     * Only an empty field is rejected. The text is sent untrimmed and without an email format
     * check.
     */
    private void forgotPassword() {
        if(emailForgot.getText().toString().isEmpty()){
            Toast.makeText(ProductDetails.this,"Please enter email.",Toast.LENGTH_SHORT).show();
        }else  {
            forgotPasswordRequest(emailForgot.getText().toString());
        }
    }

    private void forgotPasswordRequest(String emailForgot) {
        Request request = ApiMethods.forgotPassword(emailForgot);
        new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.FORGOT,
                getResources().getString(R.string.loader_title),"Please wait","yes").execute();
    }

    /**
     * Any state other than the customer radio being checked counts as affiliate, including no
     * selection, where getCheckedRadioButtonId returns -1. A random OTP from ZallevikUtils is sent
     * with the registration.
     */
    private void registerNewUser() {
        String customerType;
        if (radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }
        Request requestRegistration = ApiMethods.registerUser(email_Reg.getText().toString().trim(),
                password_reg.getText().toString().trim(), name_Reg.getText().toString().trim(),
                last_name_Reg.getText().toString().trim(), mobile_Reg.getText().toString().trim(),
                customerType, ZallevikUtils.getRandomOtp());
        new WebServiceAsynctask(ProductDetails.this, this, requestRegistration, CallbackID.REGISTRATION,
                "", "Please wait while Registering you.", "yes").execute();
    }

    /**
     * Each show* method sets the visibility of every panel and button row, so exactly one panel is
     * visible whatever was shown before. It also moves focus to that panel's first field.
     */
    private void showRegistration() {
        name_Reg.requestFocus();
        signUpLinear.setVisibility(View.VISIBLE);
        signInLinear.setVisibility(View.GONE);
        title_text_login.setText("Registration");
        bottom_sign_up_relative.setVisibility(View.GONE);
        login_linear_buttons.setVisibility(View.GONE);
        reg_linear_button.setVisibility(View.VISIBLE);
        forgot_linear.setVisibility(View.GONE);
    }

    private void showLogin() {
        email.requestFocus();
        signUpLinear.setVisibility(View.GONE);
        signInLinear.setVisibility(View.VISIBLE);
        title_text_login.setText("Login");
        bottom_sign_up_relative.setVisibility(View.VISIBLE);
        login_linear_buttons.setVisibility(View.VISIBLE);
        reg_linear_button.setVisibility(View.GONE);
        forgot_linear.setVisibility(View.GONE);
    }

    private void showForgotPassword() {
        emailForgot.requestFocus();
        signUpLinear.setVisibility(View.GONE);
        signInLinear.setVisibility(View.GONE);
        forgot_linear.setVisibility(View.VISIBLE);
        title_text_login.setText("Reset");
        bottom_sign_up_relative.setVisibility(View.GONE);
        login_linear_buttons.setVisibility(View.GONE);
        reg_linear_button.setVisibility(View.GONE);
    }

    /**
     * Public entry point from the login button. It rejects an empty email or password and then
     * delegates to the private overload, which the registration reply also calls directly.
     */
    public void loginUser(){
        if(email.getText().toString().isEmpty()){
            Toast.makeText(ProductDetails.this,"Please enter email.",Toast.LENGTH_SHORT).show();
        }else if(password.getText().toString().isEmpty()){
            Toast.makeText(ProductDetails.this,"Please enter password.",Toast.LENGTH_SHORT).show();
        }else{
            loginUser(email.getText().toString(), password.getText().toString());
        }
    }

    /**
     * Uses the same customer-or-affiliate rule as registration, here based on the login radio
     * group.
     */
    private void loginUser(String email,String password) {
        String customerType;
        if(radioGroupLogin.getCheckedRadioButtonId() == R.id.customer_radio_login){
            customerType = "customer";
        }else{
            customerType = "affiliate";
        }
        Request request = ApiMethods.loginUser(email, password, customerType);
        new WebServiceAsynctask(ProductDetails.this, this, request,
                CallbackID.LOGIN, getResources().getString(R.string.loader_title),"Please wait","yes").execute();
    }

    /**
     * Does nothing until productDetailData is parsed. The first entry's size and color ids in its
     * detail list are sent; a product with no entry sends neither, which addToCart turns into "0".
     * The quantity is always "1", and USER_ID falls back to "0" so guests are identified by phone
     * and email.
     */
    private void addProductToCart(String buyOrCart) {
        if(productDetailData == null){
            return;
        }
        Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this,
                        ZallevikConstants.USER_ID,"0"), UtilityPreference.getValuePrefrence(this,ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(this,ZallevikConstants.EMAIL,""),"1",
                productDetailData.getProviderId(),"",
                productDetailData.getProductId(),productDetailData.getFirstVariant().getItem_size_id(),
                productDetailData.getFirstVariant().getItem_color_id());
        // Only "buy" selects the BUY callback, which navigates to the cart after success. Any
        // other string takes the ADD_TO_CART path, which just bumps the badge.
        if(buyOrCart.equalsIgnoreCase("buy")){
            new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.BUY,
                    getResources().getString(R.string.loader_title),"Adding to your cart.","no").execute();
        }else {
            new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.ADD_TO_CART,
                    getResources().getString(R.string.loader_title),"Adding to your favourite.","no").execute();
        }
    }

    /**
     * Runs at startup and again after a favourite is added, so the MySpace flag and its icon
     * reflect the server. Its reply rebuilds productDetails and productDetailData.
     */
    private void getProductDetails() {
        new WebServiceAsynctask(ProductDetails.this, this, ApiMethods.getProductDetails(productId,
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID,"0")), CallbackID.PRODUCT_DETAIL,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.get_category_message),"no").execute();
    }

    @OnClick(R.id.enquiry_text)
    public void enquiryClick(){
        enquiryPopup();
    }

    /**
     * Builds a fresh enquiry dialog each time. For a logged-in user the name and phone fields are
     * hidden, the email is pre-filled and the strName, strPhoneno and strEmail fields are set from
     * preferences. A guest sees the name and phone fields instead.
     */
    private void enquiryPopup() {
        enquiryDialog = new Dialog(ProductDetails.this);

        enquiryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        enquiryDialog.setContentView(R.layout.enquiry_popup);
        enquiryName = (EditText) enquiryDialog.findViewById(R.id.name_Enquiry);
        enquiryPhoneno = (EditText) enquiryDialog.findViewById(R.id.phone_Enquiry);
        enquiryProductName = (EditText) enquiryDialog.findViewById(R.id.product_name_Enquiry);
        enquiryEmail = (EditText) enquiryDialog.findViewById(R.id.email_Enquiry);
        enquiryMessage = (EditText) enquiryDialog.findViewById(R.id.message_Enquiry);
        enquiryBtn = (Button)enquiryDialog.findViewById(R.id.enquiry_button);
        cancelBtn = (Button)enquiryDialog.findViewById(R.id.enquiry_cancel);
        dateImage = (ImageView)enquiryDialog.findViewById(R.id.product_date_img);
        dateTimeText = (TextView)enquiryDialog.findViewById(R.id.date_time_txt);
        dateTimeLinear = (LinearLayout)enquiryDialog.findViewById(R.id.linear_date_time_enquiry);

        if(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")){
            strName = UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.FIRST_NAME,"")+
                    " "+UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.LAST_NAME,"");
            strPhoneno =UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.PHONE_NUMBER,"");
            strEmail =UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.EMAIL,"");
            enquiryEmail.setText(strEmail);
            enquiryName.setVisibility(View.GONE);
            enquiryPhoneno.setVisibility(View.GONE);
        }else{
            enquiryName.setVisibility(View.VISIBLE);
            enquiryPhoneno.setVisibility(View.VISIBLE);
        }

        // Opens a date picker starting at today with this activity as listener. The chain
        // continues in onDateSet, which opens a time picker, and onTimeSet, which writes
        // dateTimeText.
        dateTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(ProductDetails.this,
                        ProductDetails.this, year, month, day);
                datePickerDialog.show();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enquiryDialog.dismiss();
            }
        });

        // Requires a non-empty email, comment and date-time, checked in that order. The name and
        // phone sent are those typed in the dialog's fields when they show, else the stored ones.
        enquiryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(enquiryEmail.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter Email",Toast.LENGTH_LONG).show();
                }else if(enquiryMessage.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter Comment",Toast.LENGTH_LONG).show();
                }else if(dateTimeText.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(ProductDetails.this, "Please enter Date and Time",Toast.LENGTH_LONG).show();
                }else
                {

                    String name = enquiryName.getVisibility() == View.VISIBLE ? enquiryName.getText().toString() : strName;
                    String phn = enquiryPhoneno.getVisibility() == View.VISIBLE ? enquiryPhoneno.getText().toString() : strPhoneno;
                    enquiryApi(name.trim(),enquiryEmail.getText().toString(),phn,
                            product_name.getText().toString().trim());
                }

            }
        });
        enquiryDialog.setCanceledOnTouchOutside(true);
        enquiryDialog.show();
    }

    /**
     * The reply arrives in the RATING branch, which shows or hides the rating row.
     */
    private void getRatings(String productId) {
        Request request = ApiMethods.getAverageRating(productId);
        new WebServiceAsynctask(ProductDetails.this, this, request,
                CallbackID.RATING, getResources().getString(R.string.loader_title),"Please wait","no").execute();
    }

    /**
     * The name comes from the strName parameter. The email, message, date-time and product name
     * are read straight from the views. The phone is the strPhone parameter, the typed or stored
     * phone. The product slot is always sent as the fixed text "prdnofound".
     */
    private void enquiryApi(String strName, String strEmail, String strPhone, String strProductName) {
        Request request = ApiMethods.getEnquiryDetail(strName,enquiryEmail.getText().toString() ,
                strPhone, enquiryMessage.getText().toString(),dateTimeText.getText().toString(),"prdnofound"
        , product_name.getText().toString());
        new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.ENQUIRY,
                getResources().getString(R.string.loader_title),"Please wait","yes").execute();
    }

    /**
     * When status is false, the raw response is shown as a toast whatever the callback ID.
     * Otherwise exactly one branch runs for the ID, and most branches treat a JSON "status" of "1"
     * as success.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if(status){
            if (callbackID == CallbackID.LOGIN) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.USER_LOGEDIN, "yes");
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // The profile is saved only when "stay signed in" is checked. Without it,
                        // USER_ID, names, phone and email keep whatever values were stored before,
                        // even though the logged-in flag is now "yes".
                        if (isLoginRemember.isChecked()) {
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.REMEMBER, "yes");
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.PHONE_NUMBER,
                                    jsonArray.getJSONObject(0).getString("phone_mobile_no"));
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.USER_ID, jsonArray
                                    .getJSONObject(0).getString(ZallevikConstants.ID));
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.FIRST_NAME,
                                    jsonArray.getJSONObject(0).getString("fname"));
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.LAST_NAME,
                                    jsonArray.getJSONObject(0).getString("lname"));
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.EMAIL,
                                    jsonArray.getJSONObject(0).getString("email"));
                        } else {
                            UtilityPreference.setValuePrefrence(ProductDetails.this, ZallevikConstants.REMEMBER, "no");
                        }
                        Toast.makeText(ProductDetails.this, "Welcome " + jsonArray
                                .getJSONObject(0).getString("fname") + " "
                                + jsonArray.getJSONObject(0).getString("lname"), Toast.LENGTH_LONG).show();
                        if (loginDialog != null && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(ProductDetails.this, "Incorrect Username or Password, Please enter the correct credentials"
                                , Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProductDetails.this, "Unable to login " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(ProductDetails.this);
                }
            } else if(callbackID == CallbackID.REGISTRATION){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        // On success the user is logged in with the credentials just registered and
                        // the type chosen at registration, so the LOGIN branch runs next and reads
                        // the login dialog's remember checkbox.
                        radioGroupLogin.check(radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio
                                ? R.id.customer_radio_login : R.id.affiliate_radio_login);
                        loginUser(email_Reg.getText().toString().trim(),password_reg.getText().toString().trim());
                    }else{
                        Toast.makeText(ProductDetails.this, "Unable to Register user " + mstrResponse, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProductDetails.this, "Unable to Register "+mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(ProductDetails.this);
                }

            }else if(callbackID==CallbackID.ADD_TO_CART){
                // A status other than "1" is ignored without a message. The static counter is
                // shared with MainHomeNavigation, so the new count is also what that screen sees.
                try {
                    JSONObject jsonObjs = new JSONObject(mstrResponse);
                    String mystatu = jsonObjs.getString("status");
                    if(mystatu.equalsIgnoreCase("1")){
                        Toast.makeText(ProductDetails.this, "Added to your cart",Toast.LENGTH_LONG).show();
                        MainHomeNavigation.myCartCount ++;
                        badgeText.setText(" "+MainHomeNavigation.myCartCount+" ");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.BUY){
                // Same success handling as ADD_TO_CART, then the cart screen opens on a cleared
                // task and this activity finishes. A failed status leaves the user here with no
                // message.
                try {
                    JSONObject jsonObjs = new JSONObject(mstrResponse);
                    String mystatu = jsonObjs.getString("status");
                    if(mystatu.equalsIgnoreCase("1")){
                        Toast.makeText(ProductDetails.this, "Added to your cart",Toast.LENGTH_LONG).show();

                        MainHomeNavigation.myCartCount ++;
                        badgeText.setText(" "+MainHomeNavigation.myCartCount+" ");
                        startActivity(new Intent(ProductDetails.this,MainHomeNavigation.class).putExtra("buy","buy").
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.ADD_TO_SPACE){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        Toast.makeText(ProductDetails.this,"Added to My Favourites",Toast.LENGTH_LONG).show();
                        // Reloads the product so the MySpace flag becomes "yes" and setDataOnView
                        // switches the icon. A repeat tap then takes the "already added" path.
                        getProductDetails();
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP){
                // The SHORTEN_* replies carry the short link as plain text, not JSON. Each one is
                // stored and passed to the send method that matches the channel chosen in the
                // dialog.
                shortUrlToShare = mstrResponse;
                sendSmsEmailWhatsAppServer(shortUrlToShare);
            } else if(callbackID==CallbackID.SHORTEN_SMS_WHATSAPP){
                shortUrlToShare = mstrResponse;
                sendSMSWhatsappServer(shortUrlToShare);
            }else if(callbackID==CallbackID.SHORTEN_SMS_EMAIL){
                shortUrlToShare = mstrResponse;
                sendSmsEmailServer(shortUrlToShare);
            }else if(callbackID==CallbackID.SMS_EMAIL_SUBMIT){
                // SMS and email submissions only close the dialog on success. The variants that
                // include WhatsApp also open a chat to the entered number once the dialog is
                // closed.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.SMS_WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        ZallevikUtils.openWhatsApp(ProductDetails.this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        ZallevikUtils.openWhatsApp(ProductDetails.this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.SHORTEN_SMS){
                shortUrlToShare = mstrResponse;
                sendSmsServer(shortUrlToShare);
            }else if(callbackID==CallbackID.SHORTEN_EMAIL){
                shortUrlToShare = mstrResponse;
                sendMailServer(shortUrlToShare);
            }else if(callbackID==CallbackID.SHORTEN_WHATSAPP){
                shortUrlToShare = mstrResponse;
                sendWhatsAppServer(shortUrlToShare);
            }else if(callbackID==CallbackID.WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        ZallevikUtils.openWhatsApp(ProductDetails.this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.EMAIL_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID==CallbackID.SMS_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                    }else {
                        Toast.makeText(ProductDetails.this,jsonObj.getString("message"),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(callbackID == CallbackID.ENQUIRY){
                    try {
                        JSONObject jsonObj = new JSONObject(mstrResponse);
                        String mystatus = jsonObj.getString("status");
                        if (mystatus.equalsIgnoreCase("1")) {

                            Toast.makeText(ProductDetails.this, "We will contact You soon.", Toast.LENGTH_LONG).show();
                            if (enquiryDialog != null && enquiryDialog.isShowing()) {
                                enquiryDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(ProductDetails.this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }else if(callbackID==CallbackID.RATING){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        // The average arrives as a string inside "data". A non-numeric value
                        // throws NumberFormatException, which the catch below turns into a hidden
                        // rating row.
                        Float rate = Float.parseFloat(jsonObj.getJSONObject("data").getString("average"));
                        ratingShow(true,rate);
                    }else {
                        ratingShow(false,0f);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ratingShow(false,0f);
                }
            }else if(callbackID == CallbackID.PRODUCT_DETAIL){
                try {
                    // Cleared before parsing, so a reload never keeps stale entries. A record
                    // whose id is the text "null" or empty is skipped entirely.
                    productDetails = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")){
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if(jsonArray.length() > 0){
                            for(int i = 0 ; i < jsonArray.length() ; i++){
                                ProductDetailsModel products = new ProductDetailsModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                if(!jsonData.getString(ZallevikConstants.ID).equalsIgnoreCase("null") && !jsonData.getString(ZallevikConstants.ID).equalsIgnoreCase("")){
                                    products.setProductId(jsonData.getString(ZallevikConstants.ID));
                                    products.setProductName(jsonData.getString(ZallevikConstants.ITEM_NAME));
                                    products.setDiscountedPercentage(jsonData.getString(ZallevikConstants.DISCOUNTED_PRICE));
                                    products.setProductSlug(jsonData.getString(ZallevikConstants.ITEM_SLUG));
                                    // A value of "1" maps to priceShow "no", which later hides the
                                    // price row and buy buttons and shows the enquiry link. Any
                                    // other value maps to "yes".
                                    products.setPriceShow(jsonData.getString("price_showyesno").equalsIgnoreCase("1")?"no":"yes");
                                    ArrayList<ProductDetailArrayModel> productDetailArrayModels = new ArrayList<>();
                                    JSONArray productDetailArray = jsonData.getJSONArray("prod_details");
                                    String imgUrl = "";
                                    if(productDetailArray.length() > 0){
                                        for(int j = 0 ; j < productDetailArray.length() ; j ++){
                                            ProductDetailArrayModel prodModel = new ProductDetailArrayModel();
                                            String mrp = productDetailArray.getJSONObject(j).getString(ZallevikConstants.MRP);
                                            prodModel.setItem_color_id(productDetailArray.getJSONObject(j).getString("item_color_id"));
                                            prodModel.setItem_size_id(productDetailArray.getJSONObject(j).getString("item_size_id"));
                                            // The MRP is rounded to a whole number. Each variant
                                            // in the loop overwrites the product-level prices, so
                                            // with several variants the product shows the last
                                            // variant's prices.
                                            prodModel.setMRP(""+ Math.round(Double.parseDouble(mrp)));
                                            products.setProductOriginalPrice(""+ Math.round(Double.parseDouble(mrp)));
                                            // An empty or "0" discount means no discount: the
                                            // current price equals the rounded MRP and the
                                            // discount text stays empty, which later hides the
                                            // struck-out price.
                                            if(products.getDiscountedPercentage().equalsIgnoreCase("") || products.getDiscountedPercentage().equalsIgnoreCase("0")){
                                                prodModel.setMRP(""+Math.round(Double.parseDouble(mrp)));
                                                products.setProductCurrentPrice(""+Math.round(Double.parseDouble(mrp)));
                                                products.setProductDiscountedPrice("");
                                            }else{
                                                // The discount is a percentage of the MRP. For MRP
                                                // "1000.50" and discount "10": res is 10.005 × 10 =
                                                // 100.05, the current price is round(900.45) = 900
                                                // and the discount shown is round(100.05) = 100. The
                                                // original price is round(1000.5) = 1001.
                                                double amount = Double.parseDouble(mrp);
                                                double res = (amount / 100) * Double.parseDouble(products.getDiscountedPercentage());
                                                prodModel.setMRP(""+Math.round(amount-res));
                                                products.setProductCurrentPrice(""+Math.round(amount-res));
                                                products.setProductDiscountedPrice(""+ Math.round(res));
                                            }
                                            productDetailArrayModels.add(prodModel);
                                        }

                                    }
                                    products.setProductDetailArrayModels(productDetailArrayModels);
                                    ArrayList<ImagesModel> imageArrayProduct = new ArrayList<>();
                                    JSONArray productImageArray = jsonData.getJSONArray("image_details");
                                    if(productImageArray.length() > 0){
                                        for(int j = 0 ; j < productImageArray.length() ; j++ ){
                                            ImagesModel images = new ImagesModel();
                                             // Each image URL is the images root path followed by
                                             // the relative path from the reply. imgUrl ends up
                                             // holding the last image's URL.
                                             imgUrl = ZallevikConstants.ROOT_PATH_IMAGES+productImageArray.getJSONObject(j).getString("item_image_url");
                                            images.setItem_image_url(imgUrl);
                                            images.setId(productImageArray.getJSONObject(j).getString(ZallevikConstants.ID));
                                            imageArrayProduct.add(images);
                                        }
                                    }else{
                                        // With no images, only the root path is kept.
                                        // setDataOnView later uses it as the single fallback pager
                                        // entry.
                                        imgUrl=ZallevikConstants.ROOT_PATH_IMAGES;
                                    }
                                    products.setImagesModels(imageArrayProduct);
                                    products.setProviderId(jsonData.getString(ZallevikConstants.PROVIDER_ID));
                                    products.setKeyFeature(jsonData.getString(ZallevikConstants.KEY_FEATURE));
                                    products.setSpecification(jsonData.getString(ZallevikConstants.SPECIFICATION));
                                    products.setMySpaceFlag(jsonData.getString("MySpace_Flag"));
                                    products.setImageUrl(imgUrl);

                                    // Only "1" counts as cash on delivery available. Any other
                                    // value shows "No".
                                    if (jsonData.getString(ZallevikConstants.CASH_ON_DELIVERY).equalsIgnoreCase("1")) {
                                        products.setCashOnDelivery("Yes");
                                    }else{
                                        products.setCashOnDelivery("No");
                                    }
                                    products.setEstimitedDeliverDays(jsonData.getString(ZallevikConstants.ESTIMATED_DELIVERY_DAYS));
                                    products.setProductReturnType(jsonData.getString(ZallevikConstants.PRODUCT_RETURN_TYPE));
                                    productDetails.add(products);
                                }
                            }
                            // Runs only when the data array is non-empty. If every record was
                            // skipped, productDetails stays empty and setDataOnView changes
                            // nothing on screen.
                            setDataOnView();
                        }
                    }
                }catch (Exception e){
                    // A parse error here is only logged, so the screen keeps whatever it showed
                    // before and productDetailData may stay null.
                    e.printStackTrace();
                }
            }
        }else{
            Toast.makeText(this,mstrResponse,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows or hides the star bar, the numeric text and the label as one group. A rate of 4.5
     * shows as "4.5*" and sets the bar to 4.5.
     */
    private void ratingShow(boolean isShowRating, Float rate) {
        if(isShowRating){
            ratingLinear.setVisibility(View.VISIBLE);
            ratings.setVisibility(View.VISIBLE);
            ratings_star_text.setVisibility(View.VISIBLE);
            ratings_text.setVisibility(View.VISIBLE);
            ratings_star_text.setText(rate+"*");
            ratings.setRating(rate);
        }else {
            ratingLinear.setVisibility(View.GONE);
            ratings.setVisibility(View.GONE);
            ratings_star_text.setVisibility(View.GONE);
            ratings_text.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the first parsed product onto the screen and sets productDetailData, which the cart,
     * favourite and recommendation paths depend on. It ends by building the image pager.
     */
    private void setDataOnView() {
        if(productDetails.size() > 0){
            productDetailData = productDetails.get(0);
            product_name.setText(productDetailData.getProductName());
            if(productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")){
                mySpaceIcon.setImageResource(R.drawable.my_space_sl_icon);
            }else{
                mySpaceIcon.setImageResource(R.drawable.my_space_un_icon);
            }
            productCurrentPrice.setText(getResources().getString(R.string.rupee)+" "+productDetailData.getProductCurrentPrice()+"/-");
            // An empty original price, or none for a product with no variant, leaves the view blank,
            // and the strike-through below is applied only when there is a price to strike.
            productOldPrice.setText(TextUtils.isEmpty(productDetailData.getProductOriginalPrice())?"":
                    getResources().getString(R.string.rupee)+" "+productDetailData.getProductOriginalPrice()+"/-");
            productDiscountedPrice.setText(TextUtils.isEmpty(productDetailData.getProductDiscountedPrice())?"":
                    getResources().getString(R.string.rupee)+" "+productDetailData.getProductDiscountedPrice()+" Off");
            if(!TextUtils.isEmpty(productDetailData.getProductOriginalPrice())){
                ZallevikUtils.setStrickeOnView(productOldPrice);
            }
            // When there is no discount, the current price equals the original, so the struck-out
            // price is hidden rather than repeated; so it is when no variant gives a price.
            if( productDetailData.getProductCurrentPrice() == null || productDetailData.getProductCurrentPrice().trim().equalsIgnoreCase(productDetailData.getProductOriginalPrice())){
                productOldPrice.setVisibility(View.GONE);
            }else{
                productOldPrice.setVisibility(View.VISIBLE);
            }
            // Both WebViews render without caching, saved form data or network images. The HTML is
            // generated locally from the product fields.
            WebSettings webSetting = features_details.getSettings();
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setAppCacheEnabled(false);
            webSetting.setBlockNetworkImage(true);
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setGeolocationEnabled(false);
            webSetting.setNeedInitialFocus(false);
            webSetting.setSaveFormData(false);
            // The key features text is inserted as raw HTML inside a justified paragraph, so any
            // markup it contains is rendered.
            String text = "<html><body><p align=\"justify\">"
                    + productDetailData.getKeyFeature()
                    + "</p></body></html>";
            features_details.loadData(text, "text/html", "utf-8");

            WebSettings webSettings = description_detail.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBlockNetworkImage(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setGeolocationEnabled(false);
            webSettings.setNeedInitialFocus(false);
            webSettings.setSaveFormData(false);
            String text1 = "<html><body><p align=\"justify\">"
                    + productDetailData.getSpecification()
                    + "</p></body></html>";
            description_detail.loadData(text1, "text/html", "utf-8");

            // Html.fromHtml turns the br tags into line breaks in a plain TextView.
            String productInformation = "Estimated Delivery Time - " + productDetailData.getEstimitedDeliverDays()
                    +"<br> Cash On Delivery Available - " + productDetailData.getCashOnDelivery()+
                    "<br> Return Policy - "+ productDetailData.getProductReturnType();
            product_information.setText(Html.fromHtml(productInformation));
            String imgUrl ;
            // Uses the product's image list when it has entries. Otherwise it builds a one-entry
            // list from the fallback URL, so the pager always has at least one page.
            if(productDetailData.getImagesModels()!=null && productDetailData.getImagesModels().size()>0){
                imagesModelsList = productDetailData.getImagesModels();
                imgUrl= productDetailData.getImagesModels().get(0).getItem_image_url();
            }else{
                imagesModelsList = new ArrayList<>();
                ImagesModel imgModel = new ImagesModel();
                imgModel.setItem_image_url(productDetailData.getImageUrl());
                imagesModelsList.add(imgModel);
                imgUrl=productDetailData.getImageUrl();
            }
            // If the first URL is the text "null" or empty, the list is replaced by the single
            // fallback entry.
            if(imgUrl.equalsIgnoreCase("null") || imgUrl.equalsIgnoreCase("")){
                imagesModelsList = new ArrayList<>();
                ImagesModel imgModel = new ImagesModel();
                imgModel.setItem_image_url(productDetailData.getImageUrl());
                imagesModelsList.add(imgModel);
                imgUrl = productDetailData.getImageUrl();
            }
            // Prices and both purchase buttons are shown only for priceShow "yes". Otherwise the
            // enquiry link takes their place, which is the only route to enquiryPopup.
            if(productDetailData.getPriceShow().equalsIgnoreCase("yes")) {
                priceLinear.setVisibility(View.VISIBLE);
                addToCartButton.setVisibility(View.VISIBLE);
                buyNowButton.setVisibility(View.VISIBLE);
                enquiryText.setVisibility(View.GONE);
            }else {
                priceLinear.setVisibility(View.GONE);
                addToCartButton.setVisibility(View.GONE);
                buyNowButton.setVisibility(View.GONE);
                enquiryText.setVisibility(View.VISIBLE);
            }

            // Must come after imagesModelsList is assigned above, since the adapter is built from
            // it.
            setAdapterImages();
        }
    }

    /**
     * Replaces the pager adapter and rebuilds one dot per page, marking the first dot active. Each
     * call also adds another page-change listener.
     */
    private void setAdapterImages() {

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, imagesModelsList,this);
        viewPager.setAdapter(viewPagerAdapter);

        // The dot count follows the adapter's count. Because setDataOnView always puts at least
        // one image in the list, dots has at least one element when dots[0] is set below.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        // the details can be reloaded, so drop the dots of an earlier load
        sliderDotspanel.removeAllViews();
        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to inactive, then marks the selected page. For example,
                // selecting page 2 of 3 leaves dots 0 and 2 inactive and dot 1 active.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A button text containing a space carries a phone number as its second space-separated token,
     * which is stored as the guest's PHONE_NUMBER. Position 1111 comes from the recommend prompt
     * and opens the recommendation dialog. Any other position adds the item to favourites with
     * that number.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        if(buttonPressed.contains(" ")){
            String[] temp = buttonPressed.split(" ");
            UtilityPreference.setValuePrefrence(ProductDetails.this,
                    ZallevikConstants.PHONE_NUMBER,temp[1]);
            if(position==1111){
                showPopupDialog();
            }else{
                Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this,ZallevikConstants.USER_ID,""),
                        productDetailData.getProductId(), temp[1]);
                new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.ADD_TO_SPACE,
                        "Please Wait.","Adding to \"My Favourite\"","yes").execute();
            }
        }else if(buttonPressed.equalsIgnoreCase("yes")){
            Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this,ZallevikConstants.USER_ID,"0"),
                    productDetailData.getProductId(), UtilityPreference.getValuePrefrence(
                    ProductDetails.this, ZallevikConstants.PHONE_NUMBER,""));
            new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.ADD_TO_SPACE,
                    "Please Wait.","Adding to \"My Favourite\"","yes").execute();
        }
    }

    /**
     * Uses the same gate as recommendProduct: logged-in users or guests with a stored number get
     * the dialog, and others are asked for a number first.
     */
    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        if(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN,"no").equalsIgnoreCase("yes")){
            showPopupDialog();
        }else if(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,"").equalsIgnoreCase("")){
            DialogZallevik.showDialogOptionsEditText(this, this,
                    "Please enter your mobile number to enter as a guest and Recommendation to other.",
                    "Alert!",1111,0);
        }else{
            showPopupDialog();
        }
    }
    /**
     * The dialog cannot be cancelled by back or an outside touch. Only the close icon or a
     * successful submission reply dismisses it. Two buttons share the email and mobile fields but
     * lead to different channels.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(this);
        dialogRecommend.setContentView(R.layout.recomendation_screen);
        dialogRecommend.setCancelable(false);
        dialogRecommend.show();
        email_input = (TextInputLayout) dialogRecommend.findViewById(R.id.email_input);
        mobile_input = (TextInputLayout) dialogRecommend.findViewById(R.id.mobile_input);
        mRadioGroup = (RadioGroup) dialogRecommend.findViewById(R.id.rgroup);
        enterTypeMobile = (EditText) dialogRecommend.findViewById(R.id.enter_type);
        enterTypeMail = (EditText) dialogRecommend.findViewById(R.id.enter_type_mail);
        enterMessageCustom = (EditText) dialogRecommend.findViewById(R.id.enter_type_message);
        sms_rb = (RadioButton) dialogRecommend.findViewById(R.id.sms_radio);
        whatsapp_rb = (RadioButton) dialogRecommend.findViewById(R.id.whatsapp_radio);
        contact = (ImageView) dialogRecommend.findViewById(R.id.contact_pick);
        submit = (Button) dialogRecommend.findViewById(R.id.signin_btn);
        whatsappButton = (Button) dialogRecommend.findViewById(R.id.signin_btn_);
        cancel = (ImageView) dialogRecommend.findViewById(R.id.cancel_btn);

        // The contact icon goes through the READ_CONTACTS check before the picker opens, and the
        // chosen number is written into enterTypeMobile.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionTrack();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRecommend.dismiss();
            }
        });



        // The WhatsApp button requires a mobile number of at least 10 characters after trimming.
        // With a valid email as well it shortens a link for SMS, email and WhatsApp together; with
        // no email it shortens for SMS and WhatsApp. An empty mobile with an email filled in gets
        // the "mobile number" toast.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetails.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                }else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetails.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if(enterTypeMobile.getText().toString().trim().length() < 10){
                        Toast.makeText(ProductDetails.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    }else {
                        smsEmailWhatsappShorten();
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMail);
                    }
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetails.this, "Please enter mobile number for Sharing via WhatsApp.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetails.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMail);
                    }
                } else if(enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(enterTypeMobile.getText().toString().trim().length() < 10){
                        Toast.makeText(ProductDetails.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    }else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMobile);
                    }
                }
            }
        });

        // The submit button picks the channel from which fields are filled. Both filled and valid
        // gives SMS and email; email only gives email; mobile only gives SMS. A mobile under 10
        // characters after trimming, for example 9 digits, is rejected.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetails.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                }else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetails.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                   } else if(enterTypeMobile.getText().toString().trim().length() < 10){
                        Toast.makeText(ProductDetails.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    }else {
                        smsEmailShorten();
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMail);
                    }
                }else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetails.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMail);
                    }
                }else if(enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(enterTypeMobile.getText().toString().trim().length() < 10){
                        Toast.makeText(ProductDetails.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    }else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetails.this, enterTypeMobile);
                    }
                }
            }
        });
    }

    /**
     * Builds the share text around the short link, copies it to the clipboard and submits it as
     * type "sms/email/whatsapp". The cartFlag field sent here is the one set when the link was
     * shortened.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product "+ productDetailData.getProductName()
                +". Click "+shortUrlToShare+" to see more details. Contact us care@medstore.example";
        ZallevikUtils.copyText(this,textCopied);
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp",
                productDetailData.getProductId(),productDetailData.getProviderId(),
                enterTypeMobile.getText().toString(),enterTypeMail.getText().toString().trim(),"", "zallevik device",
                "zallevik device",textCopied,"test", "test",cartFlag,
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(ProductDetails.this, this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * Same message text as the WhatsApp variants, but it is not copied to the clipboard and it is
     * submitted as "sms/email". Success only closes the dialog.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product "+ productDetailData.getProductName()
                +". Click "+shortUrlToShare+" to see more details. Contact us care@medstore.example";
        Request request = ApiMethods.submitDataToServer("sms/email",
                productDetailData.getProductId(),productDetailData.getProviderId(),
                enterTypeMobile.getText().toString(),enterTypeMail.getText().toString().trim(),"",
                "zallevik device", "zallevik device",textCopied,"test",
                "test",cartFlag,UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(ProductDetails.this, this, request,CallbackID.SMS_EMAIL_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * Sends only the mobile number, with the email slot empty, and copies the text so it can be
     * pasted once the reply handler opens WhatsApp.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product "+ productDetailData.getProductName()
                +". Click "+shortUrlToShare+" to see more details. Contact us care@medstore.example";
        ZallevikUtils.copyText(this,textCopied);
        Request request = ApiMethods.submitDataToServer("sms/whatsapp",
                productDetailData.getProductId(),productDetailData.getProviderId(),
                enterTypeMobile.getText().toString(),"","", "zallevik device",
                "zallevik device",textCopied,"test",
                "test",cartFlag,UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this, ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(ProductDetails.this, this, request,CallbackID.SMS_WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * The email variant sends the bare short link as its message text instead of the full sentence
     * used by the other channels.
     */
    private void sendMailServer( String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("email",productDetailData.getProductId(),
                productDetailData.getProviderId(),
                "",enterTypeMail.getText().toString().trim(),
                "", "zallevik device","zallevik device",
                shortUrlToShare,"test",
                "test",cartFlag,UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(ProductDetails.this,
                this, request,CallbackID.EMAIL_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * Uses the trimmed mobile number and the full message text. Nothing is copied to the
     * clipboard.
     */
    private void sendSmsServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product "+ productDetailData.getProductName()
                +". Click "+shortUrlToShare+" to see more details. Contact us care@medstore.example";
        Request request = ApiMethods.submitDataToServer("sms",productDetailData.getProductId(),
                productDetailData.getProviderId(),
                enterTypeMobile.getText().toString().trim(),"","", "zallevik device",
                "zallevik device",textCopied,"test", "test",cartFlag,
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(ProductDetails.this,
                this, request,CallbackID.SMS_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * The request carries only the short link as its message. The full sentence is copied to the
     * clipboard with a toast before the request starts, so it is ready to paste when WhatsApp
     * opens on success.
     */
    private void sendWhatsAppServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("whatsapp",productDetailData.getProductId(),
                productDetailData.getProviderId(),
                enterTypeMobile.getText().toString().trim(),"","", "zallevik device",
                "zallevik device",shortUrlToShare,"test",
                "test",cartFlag,UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_ID,"0"),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.PHONE_NUMBER,""),
                UtilityPreference.getValuePrefrence(ProductDetails.this,
                        ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        String textCopied = "Stay Healthy!! You have been suggested the product "+ productDetailData.getProductName()
                +". Click "+shortUrlToShare+" to see more details. Contact us care@medstore.example";
        ZallevikUtils.copyText(this,textCopied);
        Toast.makeText(this, "Data Copied to Clipboard please paste it.", Toast.LENGTH_LONG).show();
        new WebServiceAsynctask(ProductDetails.this,
                this, request,CallbackID.WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title),
                getResources().getString(R.string.sendRecommendMessage),"yes").execute();
    }

    /**
     * The picked contact's URI comes back to onActivityResult under PICK_CONTACT.
     */
    public void pickContactNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Starts the SMS chain: a new cartFlag, a product link built from the BASE_URL preference (or
     * its default) with slug, ids, phone, a fixed user_email value and the cart flag, then
     * URLShort. Its reply goes to SHORTEN_SMS, which calls sendSmsServer.
     */
    public void smsSubmit(String phoneNumber){
        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this,
                "BASE_URL","https://www.medstore.example/home/product")+"/"+
                productDetailData.getProductSlug()+"/"+productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=tester@devhouse.example" +
                "&user_mobile_no=" + phoneNumber +
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" +cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_SMS).execute(url);

    }

    /**
     * Same link layout as smsSubmit, but with the given email and an empty mobile number. Its
     * reply reaches sendMailServer through SHORTEN_EMAIL.
     */
    public void emailSubmit(String emailId){
        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this,
                "BASE_URL","https://www.medstore.example/home/product")+"/"+
                productDetailData.getProductSlug()+"/"+productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + emailId +
                "&user_mobile_no="  +
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" +cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_EMAIL).execute(url);

    }

    /**
     * Same link as smsSubmit, but routed through SHORTEN_WHATSAPP to sendWhatsAppServer.
     */
    public void whatsappSubmit(String phoneNumber){
        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this,
                "BASE_URL","https://www.medstore.example/home/product")+"/"+
                productDetailData.getProductSlug()+"/"+productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=tester@devhouse.example" +
                "&user_mobile_no=" + phoneNumber +
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" +cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_WHATSAPP).execute(url);

    }

    /**
     * Puts both dialog fields into the link untrimmed, then routes the short link through
     * SHORTEN_SMS_EMAIL_WHATSAPP to sendSmsEmailWhatsAppServer.
     */
    private void smsEmailWhatsappShorten() {
        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this,
                "BASE_URL","https://www.medstore.example/home/product")+"/"+
                productDetailData.getProductSlug()+"/"+productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + enterTypeMail.getText().toString() +
                "&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" +cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(url);

    }

    /**
     * Builds the same link as smsEmailWhatsappShorten. Only the callback ID differs, which sends
     * the result to sendSmsEmailServer.
     */
    private void smsEmailShorten() {
        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL","https://www.medstore.example/home/product")+
                "/"+ productDetailData.getProductSlug()+"/"+
                productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + enterTypeMail.getText().toString() +
                "&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" +cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_SMS_EMAIL).execute(url);

    }

    /**
     * Link with the mobile number and a fixed user_email value, routed through
     * SHORTEN_SMS_WHATSAPP to sendSMSWhatsappServer.
     */
    private void smsWhatsappUrl() {

        cartFlag = productDetailData.getProductId()+"-"+System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL",
                "https://www.medstore.example/home/product")+"/"+productDetailData.getProductSlug() +
                "/"+productDetailData.getProductId() +
                "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() +
                "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=tester@devhouse.example" +
                "&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=" +
                "&ref_key=android" +
                "&auth_key=zallevik device" +
                "&cart_flag=" + cartFlag;
        new URLShort(ProductDetails.this, this, CallbackID.SHORTEN_SMS_WHATSAPP).execute(url);

    }

    /**
     * Called after a grant, whatever the request code, and goes straight to the contact picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    /**
     * Leaves it to MPermissions to offer the settings screen when the permission was denied
     * permanently. The null listener means no extra action on the positive button.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MPermissions.checkDeniedPermissionsNeverAskAgain(this, "Ask Again for permission", R.string.setting, R.string.cancel,
                null /* positive button click listener */, perms);
    }


    /**
     * If READ_CONTACTS is already granted, the picker opens at once. Otherwise the request uses
     * RC_LOCATION_CONTACTS_PERM, and the annotation with the same code marks this method for the
     * permission helper after a grant.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        // Ask for one permission
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (MPermissions.hasPermissions(this, perms)) {
            pickContactNumber();
        } else {
            MPermissions.requestPermissions(this, "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<String>();
                try {
                    // The last path segment of a picked contact's URI is its contact id. That id
                    // selects every phone row belonging to the contact.
                    Uri result = data.getData();
                    String id = result.getLastPathSegment();
                    cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { id },
                            null);
                    // For phone rows the generic DATA column holds the number. Every row is
                    // collected, and phoneNumber ends as the last one.
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            phoneNumber = cursor.getString(phoneIdx);
                            allNumbers.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    // The finally block also runs when the catch returns, so the cursor is closed
                    // and the chooser logic below runs on both paths.
                    if (cursor != null) {
                        cursor.close();
                    }
                    final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a number");
                    // Picking an entry normalises it through ZallevikUtils.validatePhoneNumber,
                    // writes it into the mobile field and moves the cursor to the end.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            String selectedNumber = items[item].toString();
                            phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }
                    });


                    AlertDialog alert = builder.create();
                    // The chooser appears only when the contact has more than one number.
                    if(allNumbers.size() > 1) {
                        alert.show();
                    } else {
                        String selectedNumber = phoneNumber.toString();
                        phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                    }
                    // An empty phoneNumber means the contact had no phone rows, or the query
                    // failed before any were read.
                    if(phoneNumber.length() ==0 ) {
                        Toast.makeText(ProductDetails.this, "No Number Found", Toast.LENGTH_SHORT) .show();
                    }


                }
            }
        }
    }


    /**
     * DatePicker months are 0-based, so 1 is added before storing. For example, March arrives as 2
     * and is stored as 3.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int yearPick, int monthPick, int dayPick) {
        yearFinal = yearPick;
        monthFinal = (monthPick + 1);
        dayFinal = dayPick;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this,
                hour, minute, true);
        // The time picker starts at the current hour and minute in 24-hour mode, and its result
        // goes to onTimeSet.
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourPick, int minutePick) {
        hourFinal = hourPick;
        minuteFinal = minutePick;

        // The parts are not zero-padded, so month 3, day 5 and 9:07 appear as 3-5 and 9:7 in the
        // text.
        dateTimeText.setText(yearFinal + "-" + monthFinal + "-" + dayFinal + "  " + hourFinal + ":" + minuteFinal);
        // The text is reformatted and converted to milliseconds through ZallevikUtils. A pick
        // earlier than now clears the field, and the enquiry submit then refuses it.
        Long currentTime = System.currentTimeMillis();
        String selecteddate = ZallevikUtils.changeDateFormat(dateTimeText.getText().toString().trim(),
                "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a");
        Long selectMilli = ZallevikUtils.getMillisecondsFromDate(selecteddate);
        if (currentTime > selectMilli) {
            dateTimeText.setText("");
            Toast.makeText(ProductDetails.this, "Please select future date and time", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bound by hand in onCreate rather than by ButterKnife. Its click is forwarded to badgeText.
     */
    ImageView badge_image;

    /**
     * Only the tapped index and the "detail" origin go into the Intent. The image list itself
     * stays in the static imagesModelsList.
     */
    @Override
    public void onItemCLickPosition(int positionImage) {
        startActivity(new Intent(ProductDetails.this, ProductImage.class).putExtra("currentPosition",positionImage)
                .putExtra("from","detail"));
    }
}
