/*
 * Runs the app's main screen. A navigation drawer swaps content fragments into one frame, a search
 * box suggests product names, a toolbar badge shows the cart count, and modal dialogs handle guest
 * contact capture, OTP checking, login, registration and password reset. Every network call goes
 * out through WebServiceAsynctask tagged with a CallbackID, and onServiceResponse routes each
 * reply by that ID to update preferences, static counters and the visible views. The static
 * navItemIndex and CURRENT_TAG decide which fragment loadFragment builds; drawer items, the cart
 * badge, back handling and logout set them before loadFragment runs. A "step" preference drives
 * onboarding: a guest registration or a resent code sets it to "1" so the OTP dialog shows, and a
 * verified code sets it to "2" so neither dialog appears on later launches.
 */
package com.zallevik;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.AppFragments.HomeFragment;
import com.zallevik.AppFragments.LoginScreen;
import com.zallevik.AppFragments.MyAccountFragmentGraph;
import com.zallevik.AppFragments.MyNeedsOrCartFragment;
import com.zallevik.AppFragments.MySpaceFragment;
import com.zallevik.AppFragments.RecommendedFragment;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.UiUpdateListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ProductListModel;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.zallevik.ViewsUtils.PlayGifView;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the single receiver for every web reply it starts, because it passes itself as
 * the WebServiceCallback. Its ButtonClickListener and UiUpdateListener entry points both end in a
 * cart-count refresh.
 */
public class MainHomeNavigation extends AppCompatActivity implements WebServiceCallback,
        MPermissions.PermissionCallbacks, ButtonClickListener, UiUpdateListener {

    /**
     * Position used three ways at once: as the case in getHomeFragment, as the index into
     * activityTitles, and as the item position in the drawer menu. Any value set here must be
     * valid for all three. It is static, so the last choice outlives this activity instance.
     */
    public static int navItemIndex = 0;
    /**
     * Serves as the fragment transaction tag and as the lookup key that lets loadFragment skip
     * rebuilding a screen that is already shown.
     */
    public static String CURRENT_TAG = "home";
    /**
     * Assigned each time the toolbar menu is built, so it stays null until onCreateOptionsMenu
     * runs. That is why the MY_CART handler checks it for null before writing.
     */
    public static TextView cartCountBadge;
    /**
     * Product names from the last PRODUCT_LIST reply, in the reply's order. The array backs the
     * search box's suggestion adapter.
     */
    public static String[] productArray;
    private static final String TAG_HOME = "home";
    private static final String TAG_RECOMMEND = "my recommend";
    private static final String MY_SPACE = "my space";
    private static final String TAG_MY_ACCOUNT = "my account";
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_MY_NEEDS = "my need";
    private static final String TAG_LOGIN = "login";
    private static final String TAG_LOGOUT = "logout";
    private static final String TAG_FAQ = "faq";
    /**
     * Filled only by a successful MY_FAVOURITE reply, parsed from the reply's data string.
     */
    public static int favouriteCount = 0;
    /**
     * Last known cart size. onCreateOptionsMenu seeds the badge from it, so a count that arrived
     * before the menu existed still shows once the menu is built.
     */
    public static int myCartCount = 0;
    public static boolean isLogin = true;
    TextView submitContact, skipContact;
    EditText mobileContact, emailContact;
    Dialog contactDialog;
    Dialog otpDialog;
    EditText otp;
    TextView submitOtp, resendOtp, messageOtp;
    private String TAG = MainHomeNavigation.class.getSimpleName();
    private Toolbar toolbar;
    private String[] activityTitles;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Used to post fragment swaps onto the main message queue so they run after the current event
     * finishes.
     */
    private Handler mHandler;
    PlayGifView imgProfileCover;
    private TextView txtName;
    private View navHeader;
    /**
     * Request code passed to requestPermissions and named in the annotation on
     * checkPermissionTrack.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 101;
    public static Typeface myTypeFace;
    /**
     * onBackPressed returns to the home screen only when this is true. In the code shown it keeps
     * its false default.
     */
    private boolean shouldLoadHomeFragOnBackPress = false;
    /**
     * Becomes true after the first successful MY_CART reply. onResume refreshes the count only
     * after that, so the first resume does not repeat the request loadFragment has already sent.
     */
    boolean isCalled = false;
    ImageView cartImage;
    List<ProductListModel> productListData;
    /**
     * Set by the first back press and cleared 2000 ms later. A second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    Dialog loginDialog;
    EditText email;
    ShowHidePasswordEditText password, password_reg, confirmPassword_reg;
    CheckBox isLoginRemember;
    Button submitLogin, cancelLogin, submitReg, cancelReg, submit_forgot, cancel_forgot;
    TextView login_reg, title_text_login, submit_signUp, already_member_frgt, new_user_frgt, forgot_text, signup_btn, signin_btn;
    LinearLayout signInLinear, signUpLinear, forgot_linear, login_linear_buttons, reg_linear_button, bottom_forgot_signin_lin, bottom_forgot_sign_up_lin, forgot_btn_linear;
    RadioButton radio_customer, radio_affiliate, radio_customer_login, radio_affiliate_login;
    RadioGroup radioGroupLogin, radioGroupReg;
    EditText email_Reg, mobile_Reg, last_name_Reg, name_Reg;
    EditText emailForgot;
    RelativeLayout searchRelative, bottom_sign_up_relative;
    AutoCompleteTextView searchContentBox;
    /**
     * Latest one-time code generated on the device. A successful GUEST_REG or OTP_RESEND reply
     * stores it under the phone number as the preference key, and the OTP dialog compares user
     * input against that stored value.
     */
    String otpRandom;
    ImageView searchButton;

    /**
     * Returns the typeface set in onCreate. It is null until the first onCreate has run.
     */
    public static Typeface getMyTypeFace() {
        return myTypeFace;
    }

    public static void setMyTypeFace(Typeface myTypeFace) {
        MainHomeNavigation.myTypeFace = myTypeFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The font is loaded from assets once per creation and published through the static setter
        // so other screens can reuse it.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Lato-SemiboldItalic.ttf");
        setMyTypeFace(typeface);
        // Asks for runtime permissions before the UI is wired. The call does nothing when all of
        // them are already granted.
        checkPermissionTrack();
        searchContentBox = (AutoCompleteTextView) findViewById(R.id.search_edit);
        searchButton = (ImageView) findViewById(R.id.searchButton);
        searchRelative = (RelativeLayout) findViewById(R.id.line1);
        // Starts the product list request early. The reply arrives later on the callback and fills
        // the adapter of searchContentBox, which is already assigned above.
        getProductsList();
        // The keyboard's search action reuses the button's click logic, so both paths share the
        // same empty check and launch.
        searchContentBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    handled = true;
                }
                return handled;

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast. Otherwise the keyboard is hidden and
                // SearchClass starts with the text under request code 1111, so onActivityResult
                // refreshes the cart count when search returns. The box is cleared after the
                // launch.
                if (!searchContentBox.getText().toString().isEmpty()) {
                    ZallevikUtils.hideKeyBoard(MainHomeNavigation.this, searchContentBox);
                    startActivityForResult(new Intent(MainHomeNavigation.this, SearchClass.class)
                                    .putExtra("searchText", searchContentBox.getText().toString()),
                            1111);
                    searchContentBox.setText("");
                } else {
                    Toast.makeText(MainHomeNavigation.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Choosing a suggestion puts its text into the box and then runs the search at once.
        searchContentBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchButton.performClick();
            }
        });
        searchContentBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This must run before loadFragment, because setToolbarTitle calls getSupportActionBar and
        // would get null without a support toolbar.
        setSupportActionBar(toolbar);
        // Handler to ckeck on which page we are
        mHandler = new Handler();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Navigation view header

        mHandler = new Handler();
        // Header view 0 holds the profile image and the greeting text that the login-state blocks
        // rewrite.
        navHeader = navigationView.getHeaderView(0);
        imgProfileCover = (PlayGifView) navHeader.findViewById(R.id.profileimage);
        txtName = (TextView) navHeader.findViewById(R.id.profiletext_nav);
        imgProfileCover.setImageResource(R.drawable.logo_gif);
        // Guest state uses the guest title array and shows Login instead of Logout. Onboarding
        // then branches on "step": "1" opens the OTP dialog, "2" opens nothing, and any other
        // value, including the empty default, opens the contact dialog. For example, a fresh
        // install has no step, so the contact dialog appears.
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").
                equalsIgnoreCase("no")) {
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(true);
            txtName.setText("Welcome to Zallevik.com");
            if (UtilityPreference.getValuePrefrence(this, "step", "").equalsIgnoreCase("1")) {
                showOTPdialog();
            } else if (!UtilityPreference.getValuePrefrence(this, "step", "").equalsIgnoreCase("2")) {
                showContactDialog();
            }
        } else {
            // Logged-in state uses the second title array, and its greeting is built from the
            // stored first and last names.
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles_logedIn);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
            txtName.setText("Welcome " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.FIRST_NAME, "") + " " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.LAST_NAME, ""));
        }
        // The drawer listener is installed before the first loadFragment, so the drawer is usable
        // as soon as content appears.
        setUpNavigationView();

        // The starting screen is chosen only on a fresh start. After recreation the fragment
        // manager restores the fragment it had, and loadFragment would find it by tag anyway. A
        // "buy" extra opens the cart screen (index 4) instead of home.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("buy")) {
                navItemIndex = 4;
                CURRENT_TAG = TAG_MY_NEEDS;
            } else {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
            }
            loadFragment();
        }
        // This local drawer refers to the same view as the field. It only feeds the toggle below.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    private void showOTPdialog() {
        // A new dialog is built on each call and cannot be dismissed by back or an outside touch.
        // Only a successful VERIFY_USER reply closes it.
        otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.otp_dialog);
        otpDialog.setCancelable(false);
        otp = (EditText) otpDialog.findViewById(R.id.otp);
        submitOtp = (TextView) otpDialog.findViewById(R.id.submitOtp);
        resendOtp = (TextView) otpDialog.findViewById(R.id.resend_otp);
        messageOtp = (TextView) otpDialog.findViewById(R.id.messageOtp);
        otpDialog.show();
        // The layout text contains a "%replace" marker. It is swapped for the stored phone number,
        // or removed when no number is stored, so the "xxx" default is never reached.
        if (!UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            messageOtp.setText(messageOtp.getText().toString().replace("%replace",
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "xxx")));
        } else {
            messageOtp.setText(messageOtp.getText().toString().replace("%replace", ""));
        }
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending generates a fresh code. The stored code changes only once the server
                // confirms the resend.
                resendOTPCall();
            }
        });
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty input, fewer than 4 characters after trimming, then a
                // case-insensitive match against the code stored under the phone-number key. Only
                // a match sends the verify request. For example, with phone 9876543210 stored and
                // "4821" saved under that key, typing " 4821 " trims to a match.
                if (otp.getText().toString().isEmpty()) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter Otp", Toast.LENGTH_LONG).show();
                } else if (otp.getText().toString().trim().length() < 4) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter valid Otp", Toast.LENGTH_LONG).show();
                } else if (otp.getText().toString().trim().
                        equalsIgnoreCase(
                                UtilityPreference.getValuePrefrence(MainHomeNavigation.this,
                                        UtilityPreference.getValuePrefrence(MainHomeNavigation.this, ZallevikConstants.PHONE_NUMBER, ""), ""))) {
                    sendUserIdToVerify();
                }
            }
        });
    }

    private void sendUserIdToVerify() {
        // Sends the stored user id, or "0" when none is saved. The VERIFY_USER reply sets step "2"
        // and closes the OTP dialog.
        Request request = ApiMethods.updateUserAfterVerify(UtilityPreference.
                getValuePrefrence(this, ZallevikConstants.USER_ID, "0"));
        new WebServiceAsynctask(this, this, request, CallbackID.VERIFY_USER,
                getResources().getString(R.string.loader_title), "Verify Otp....", "yes").execute();
    }

    private void resendOTPCall() {
        // The new code replaces otpRandom at once. The OTP_RESEND handler writes otpRandom to
        // preferences only on success, so the previously stored code stays the one checked until
        // then.
        otpRandom = ZallevikUtils.getRandomOtp();
        Request request = ApiMethods.resendOTP(UtilityPreference.
                getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "0"), otpRandom);
        new WebServiceAsynctask(this, this, request, CallbackID.OTP_RESEND,
                getResources().getString(R.string.loader_title), "Sending Otp....", "yes").execute();
    }

    private void showContactDialog() {
        // Built fresh on each call and not cancelable. Skip and a successful guest registration
        // are the only ways it closes.
        contactDialog = new Dialog(this);
        contactDialog.setContentView(R.layout.contact_mail);
        contactDialog.setCancelable(false);
        mobileContact = (EditText) contactDialog.findViewById(R.id.mobile_contact);
        emailContact = (EditText) contactDialog.findViewById(R.id.email_contact);
        submitContact = (TextView) contactDialog.findViewById(R.id.submit_contact);
        skipContact = (TextView) contactDialog.findViewById(R.id.skip_contact);
        contactDialog.show();
        skipContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping saves nothing and leaves "step" unset, so onCreate shows this dialog
                // again on the next launch while logged out.
                contactDialog.dismiss();

            }
        });
        submitContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mobile must be non-empty and at least 10 characters after trimming. Email is not
                // validated and is sent trimmed, even if empty. For example, "98765 4321" is
                // exactly 10 characters and passes.
                if (mobileContact.getText().toString().trim().isEmpty()) {
                    Toast.makeText(MainHomeNavigation.this, "Please Enter mobile number", Toast.LENGTH_LONG).show();
                    mobileContact.setError("Enter Mobile number");
                } else if (mobileContact.getText().toString().trim().length() < 10) {
                    Toast.makeText(MainHomeNavigation.this, "Please Enter valid mobile number", Toast.LENGTH_LONG).show();
                    mobileContact.setError("Enter valid Mobile number");
                } else {
                    registerGuest();
                }
            }
        });
    }

    private void registerGuest() {
        // The registration is sent as type "guest" with a newly generated code. The GUEST_REG
        // handler reads mobileContact again to store the phone number, so these dialog fields must
        // still exist when the reply arrives.
        otpRandom = ZallevikUtils.getRandomOtp();
        Request request = ApiMethods.userRegisterByMobile(mobileContact.getText().toString().trim(), emailContact.getText().toString().trim(),
                otpRandom,
                "guest");
        new WebServiceAsynctask(this, this, request, CallbackID.GUEST_REG, getResources().getString(R.string.loader_title),
                "Registering user as a guest", "yes").execute();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied list to the helper, which offers a path to settings for permissions the
        // user has permanently refused.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        MPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "Ask Again for permission", R.string.setting, R.string.cancel, null, perms);
    }

    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        // All seven permissions are requested together under one request code, and the rationale
        // text names only contacts.
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!MPermissions.hasPermissions(this, perms)) {
            MPermissions.requestPermissions(this, "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM,
                    perms);
        }
    }

    private void getProductsList() {
        // The reply is handled under PRODUCT_LIST and fills the suggestion list.
        Request request = ApiMethods.getAllProductList();
        new WebServiceAsynctask(this, this, request, CallbackID.PRODUCT_LIST,
                "Please Wait.", "Please wait while fetching list of product.", "").execute();
    }

    private void loadNotificationFragment() {

        selectNavMenu();
        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }

        // The fragment is loaded through a runnable with a cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();

            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }

        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    private void loadFragment() {
        // Login state can change between calls, through the login dialog or a LOGIN reply, so the
        // title array, the Login/Logout items and the greeting are re-evaluated on every call.
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").
                equalsIgnoreCase("no")) {
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(true);
            txtName.setText(" Welcome to Zallevik.com");
        } else {
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles_logedIn);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
            txtName.setText("Welcome " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.FIRST_NAME, "") + " " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.LAST_NAME, ""));
        }
        // The favourite and cart counts are requested on every call, including when the current
        // screen is only being re-shown.
        getMyFavouriteList();
        getCartCount();
        // Both calls index arrays with navItemIndex, so activityTitles must be set first (above)
        // and the index must fit both the menu and the title array.
        selectNavMenu();
        setToolbarTitle();
        // A fragment with the current tag means that screen is already showing. Closing the drawer
        // is enough, and rebuilding the fragment would discard its state.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }
        // The swap runs as a posted message, after the drawer close and title update below.
        // commitAllowingStateLoss avoids the exception a plain commit throws if the message runs
        // after the activity has saved its state.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {

                // A new fragment is built from navItemIndex, and replace removes whatever fragment
                // the frame held.
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();

            }
        };
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }
        // invalidateOptionsMenu rebuilds the toolbar menu. That reassigns cartCountBadge and
        // redraws it from myCartCount.
        drawer.closeDrawers();
        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    private void getMyFavouriteList() {
        // Uses the stored user id, or "0" when none exists. The reply updates favouriteCount.
        Request request = ApiMethods.getMyFavourite(UtilityPreference.getValuePrefrence
                (this, ZallevikConstants.USER_ID, "0"));
        new WebServiceAsynctask(this, this, request, CallbackID.MY_FAVOURITE, getResources().
                getString(R.string.loader_title), "Get My Favourite Count", "no").execute();
    }

    private void getCartCount() {
        // Sends both the user id and the phone number, so a guest known only by phone can still
        // get a count. The MY_CART reply updates the badge and myCartCount.
        Request request = ApiMethods.getMyCart(UtilityPreference.
                        getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
        new WebServiceAsynctask(this, this, request, CallbackID.MY_CART,
                getResources().getString(R.string.loader_title), "Get My Cart Count", "no").execute();

    }

    private Fragment getHomeFragment() {
        // Maps navItemIndex to a newly created fragment, and any unlisted value falls back to
        // home. The cart fragment receives this activity as its constructor argument.
        switch (navItemIndex) {
            case 0:
                // home
                return new HomeFragment();
            case 1:
                // recommended
                return new RecommendedFragment();
            case 2:
                // my space
                return new MySpaceFragment();
            case 3:
                // my account
                return new MyAccountFragmentGraph();
            case 4:
                // my needs / cart
                return new MyNeedsOrCartFragment(this);
            case 5:
                // login
                return new LoginScreen();
            default:
                return new HomeFragment();
        }
    }


    private void setToolbarTitle() {
        // The title is looked up by position. For example, navItemIndex 4 shows the fifth entry of
        // the current array, so both title arrays need an entry at every index the drawer can set.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // The menu item is found by position, not by id, so the drawer menu's order must match the
        // numbering in getHomeFragment. The tag check is by reference; it matches when CURRENT_TAG
        // was assigned from MY_SPACE, as the drawer listener does, and the search bar is hidden
        // only on that screen.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        if (CURRENT_TAG == MY_SPACE) {
            searchRelative.setVisibility(View.GONE);
        } else {
            searchRelative.setVisibility(View.VISIBLE);
        }
    }

    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each content item sets the index and tag pair for its screen, and unknown ids
                // reset to home. Login and logout open their dialogs and leave the index
                // unchanged, so the loadFragment call below re-shows the current screen and closes
                // the drawer.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.nav_my_needs:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_MY_NEEDS;
                        break;
                    case R.id.nav_recommend:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_RECOMMEND;
                        break;
                    case R.id.nav_my_space:
                        navItemIndex = 2;
                        CURRENT_TAG = MY_SPACE;
                        break;
                    case R.id.nav_my_account:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_MY_ACCOUNT;
                        break;
                    case R.id.nav_login:
                        loginPopup();
                        break;
                    case R.id.nav_logout:
                        logOutUser();
                        break;

                    default:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                }
                loadFragment();
                // Returning true tells the navigation view the selection was handled, so the item
                // is highlighted.
                return true;
            }
        });
    }

    private void loginPopup() {
        // One layout holds three panels: sign-in, sign-up and reset. showLogin, showRegistration
        // and showForgotPassword switch between them by toggling visibility, and the dialog opens
        // with whatever visibility the layout declares.
        loginDialog = new Dialog(this);
        loginDialog.setContentView(R.layout.login_screen);
        email = (EditText) loginDialog.findViewById(R.id.email);
        password = (ShowHidePasswordEditText) loginDialog.findViewById(R.id.password);
        isLoginRemember = (CheckBox) loginDialog.findViewById(R.id.stay_sign_in_checkbox);
        submitLogin = (Button) loginDialog.findViewById(R.id.submit_login);
        cancelLogin = (Button) loginDialog.findViewById(R.id.cancel_login);
        radioGroupLogin = (RadioGroup) loginDialog.findViewById(R.id.radioGroupLogin);
        radioGroupReg = (RadioGroup) loginDialog.findViewById(R.id.radioGroupReg);
        radio_customer_login = (RadioButton) loginDialog.findViewById(R.id.customer_radio_login);
        radio_affiliate_login = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio_login);
        radio_customer = (RadioButton) loginDialog.findViewById(R.id.customer_radio);
        radio_affiliate = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio);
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
        // When a guest phone number is stored, it is pre-filled in the sign-up mobile field and
        // the cursor is placed at its end.
        if (!UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            mobile_Reg.setText(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
            mobile_Reg.setSelection(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").length());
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
        // The checks run top to bottom and the first failure shows its toast and stops: first
        // name, last name, mobile present and at least 10 characters, email present and well
        // formed, password present and at least 4 characters, confirmation present and equal. For
        // example, "abc" fails the length check and "abcd" passes it.
        submitReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter your first Name", Toast.LENGTH_LONG).show();
                } else if (last_name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter your last Name", Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter Mobile Number", Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().length() < 10) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter valid Mobile Number", Toast.LENGTH_LONG).show();
                } else if (email_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter your email Id", Toast.LENGTH_LONG).show();
                } else if (!ZallevikUtils.isValidEmail(email_Reg.getText().toString().trim())) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter valid email Id", Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter your password", Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().length() < 4) {
                    Toast.makeText(MainHomeNavigation.this, "Password should be more then 4 character", Toast.LENGTH_LONG).show();
                } else if (confirmPassword_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MainHomeNavigation.this, "Please enter your confirm password", Toast.LENGTH_LONG).show();
                } else if (!password_reg.getText().toString().trim().equals(confirmPassword_reg.getText().toString().trim())) {
                    Toast.makeText(MainHomeNavigation.this, "Password and Confirm password does not matched", Toast.LENGTH_LONG).show();
                } else {
                    registerNewUser();
                }
            }
        });
        // Back or an outside touch cancels the dialog, and the cancel listener runs loadFragment
        // so the drawer reflects any login change. The Cancel buttons call dismiss, which does not
        // trigger the cancel listener.
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                loadFragment();
            }
        });
        loginDialog.show();
    }

    private void forgotPassword() {
        // Only emptiness is checked, and the email is sent without trimming.
        if (emailForgot.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email.", Toast.LENGTH_SHORT).show();
        } else {
            forgotPasswordRequest(emailForgot.getText().toString());
        }
    }

    private void forgotPasswordRequest(String emailForgot) {
        Request request = ApiMethods.forgotPassword(emailForgot);
        new WebServiceAsynctask(this, this, request, CallbackID.FORGOT, getResources().getString(R.string.loader_title),
                "Please wait", "yes").execute();
    }

    private void registerNewUser() {
        // Any state other than the customer radio being checked, including no selection, registers
        // as affiliate.
        String customerType;
        if (radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }
        otpRandom = ZallevikUtils.getRandomOtp();
        // The new code is saved under the fixed "OTP" key and sent with the registration. A
        // successful REGISTRATION reply then logs in with the same credentials.
        UtilityPreference.setValuePrefrence(this, "OTP", otpRandom);
        Request requestRegistration = ApiMethods.registerUser(email_Reg.getText().toString().trim(),
                password_reg.getText().toString().trim(), name_Reg.getText().toString().trim(),
                last_name_Reg.getText().toString().trim(), mobile_Reg.getText().toString().trim(), customerType, otpRandom);
        new WebServiceAsynctask(this, this, requestRegistration, CallbackID.REGISTRATION, "",
                "Please wait while Registering you.", "yes").execute();

    }

    private void showRegistration() {
        // These three panel methods toggle the same group of views. A view added to the dialog
        // must be set in all three, or it will stay visible from the previous panel.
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
        // Restores the sign-in panel, its buttons and the sign-up link, and hides the sign-up and
        // reset panels.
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
        // Shows only the reset panel. Its own buttons come from the layout and are never hidden by
        // these methods.
        emailForgot.requestFocus();
        signUpLinear.setVisibility(View.GONE);
        signInLinear.setVisibility(View.GONE);
        forgot_linear.setVisibility(View.VISIBLE);
        title_text_login.setText("Reset");
        bottom_sign_up_relative.setVisibility(View.GONE);
        login_linear_buttons.setVisibility(View.GONE);
        reg_linear_button.setVisibility(View.GONE);
    }

    public void loginUser() {
        // Only emptiness is checked, and both values are sent untrimmed.
        if (email.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email.", Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter password.", Toast.LENGTH_SHORT).show();
        } else {
            loginUser(email.getText().toString(), password.getText().toString());
        }
    }

    String sentPassword;

    private void loginUser(String email, String password) {
        // The password is kept because the LOGIN reply does not return it, and the handler needs
        // it when remember-me is checked.
        sentPassword = password;
        String customerType;
        // Login type comes from the sign-in radio group. After registration, the REGISTRATION
        // handler sets this group first so the type matches.
        if (radioGroupLogin.getCheckedRadioButtonId() == R.id.customer_radio_login) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }
        Request request = ApiMethods.loginUser(email, password, customerType);
        new WebServiceAsynctask(this, this, request, CallbackID.LOGIN, getResources().getString(R.string.loader_title),
                "Please wait", "yes").execute();

    }

    private void logOutUser() {
        // Acts only on "yes": the screen resets to home, all preferences are cleared (login flag,
        // step, phone, stored codes), LoginRegistration starts as a fresh task with a logout
        // extra, and this activity finishes.
        DialogZallevik.showDialogOptions(this, new ButtonClickListener() {
            @Override
            public void onButtonClicked(String buttonPressed, int position, int requestID) {
                if (buttonPressed.equalsIgnoreCase("yes")) {
                    navItemIndex = 0;
                    CURRENT_TAG = TAG_HOME;
                    UtilityPreference.clearPrefrence(MainHomeNavigation.this);
                    startActivity(new Intent(MainHomeNavigation.this, LoginRegistration.class).
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("logout", "yes"));
                    finish();
                }
            }
        }, "Are you sure you want to logout from application", "Alert!", 0);
    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window falls through to the default back behaviour.
        // For example, presses at 0 s and 1.5 s exit, while a press at 2.5 s only shows the toast
        // again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A fresh Handler posts the reset, so the window always starts from the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

            // On the first press, an open drawer is closed and nothing else happens.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers();
                return;
            }
            // This code loads home fragment when back key is pressed
            // when user is in other fragment than home
            if (shouldLoadHomeFragOnBackPress) {
                // checking if user is on other navigation menu
                // rather than home
                if (navItemIndex != 0) {
                    navItemIndex = 0;
                    CURRENT_TAG = TAG_HOME;
                    loadFragment();
                    return;
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.main, menu);
        // The badge item gets a custom action view, so taps go to the views inside it rather than
        // to onOptionsItemSelected.
        MenuItem item = menu.findItem(R.id.badge_item);
        MenuItemCompat.setActionView(item, R.layout.badge);
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat
                .getActionView(item);
        cartCountBadge = (TextView) notifCount
                .findViewById(R.id.actionbar_notifcation_textview);
        cartImage = (ImageView) notifCount
                .findViewById(R.id.badge_image);
        // Seeded from myCartCount, because this runs again on every invalidateOptionsMenu and a
        // new view would otherwise show no count. The padding spaces match the MY_CART handler's
        // format.
        cartCountBadge.setText(" " + myCartCount + " ");
        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the cart image are forwarded to the badge so both open the same screen.
                cartCountBadge.performClick();
            }
        });
        cartCountBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart screen through the shared index and tag. If that screen is
                // already shown, loadFragment only refreshes counts.
                navItemIndex = 4;
                CURRENT_TAG = TAG_MY_NEEDS;
                loadFragment();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean valued = true;
        // Items other than the badge go to the superclass, which reports whether it consumed them.
        switch (item.getItemId()) {
            case R.id.badge_item:
                Toast.makeText(getApplicationContext(), "Logout user!", Toast.LENGTH_LONG).show();
                break;
            default:
                valued = super.onOptionsItemSelected(item);
                break;
        }
        return valued;
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        // Replies with a false status are ignored in every branch. Inside each branch, a "status"
        // field equal to "1" means success, and JSON errors are caught per branch, so one bad
        // reply never affects another.
        if (status) {
            if (callbackID == CallbackID.PRODUCT_LIST) {
                try {
                    JSONObject jsonData = new JSONObject(mstrResponse);
                    // Every entry must have an id and a name, or the loop throws. The catch is
                    // empty, so a bad list silently keeps the previous adapter. For example, three
                    // entries give a three-element productArray in reply order, and an empty data
                    // array installs an adapter with no suggestions.
                    if (jsonData.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonData.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            productListData = new ArrayList<ProductListModel>();
                            productArray = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonProducts = jsonArray.getJSONObject(i);
                                ProductListModel products = new ProductListModel();
                                products.setId(jsonProducts.getString(ZallevikConstants.ID));
                                products.setProductName(jsonProducts.getString(ZallevikConstants.ITEM_NAME));
                                productListData.add(products);
                                productArray[i] = jsonProducts.getString(ZallevikConstants.ITEM_NAME);
                            }
                        } else {
                            productArray = new String[0];
                        }
                        // The adapter is rebuilt from the new array instead of updating the old
                        // one, so suggestions always match the latest reply.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                R.layout.simple_dropdown_item, R.id.text_line1, productArray);
                        searchContentBox.setAdapter(adapter);
                    }
                } catch (Exception e) {
                }
            } else if (callbackID == CallbackID.MY_FAVOURITE) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // The count arrives as a string. A non-numeric value throws, is caught,
                        // and leaves the previous count.
                        favouriteCount = Integer.parseInt(jsonObj.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.VERIFY_USER) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // Step "2" ends onboarding, so onCreate shows neither dialog afterwards.
                        UtilityPreference.setValuePrefrence(this, "step", "2");
                        Toast.makeText(this, "Successfully Verified", Toast.LENGTH_LONG).show();
                        if (otpDialog != null) {
                            if (otpDialog.isShowing()) {
                                otpDialog.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.OTP_RESEND) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // The code is saved under the phone number as the key, the same key the
                        // OTP dialog reads. Setting step "1" makes the OTP dialog reappear on the
                        // next launch until verification succeeds.
                        UtilityPreference.setValuePrefrence(this, UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "0"),
                                otpRandom);
                        UtilityPreference.setValuePrefrence(this, "step", "1");
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.GUEST_REG) {

                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // The phone number is saved first because the next line reads it back as
                        // the key for storing the code. If "data" lacks the user id or usertype,
                        // an exception leaves only the earlier values saved and the dialogs
                        // unchanged. Email is optional.
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, mobileContact.getText().toString().trim());
                        UtilityPreference.setValuePrefrence(this, UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "0"),
                                otpRandom);
                        UtilityPreference.setValuePrefrence(this, "step", "1");
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                jsonObj.getJSONObject("data").getString(ZallevikConstants.USER_ID));
                        if (jsonObj.getJSONObject("data").has("email")) {
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.EMAIL,
                                    jsonObj.getJSONObject("data").getString("email"));
                        }
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_TYPE,
                                jsonObj.getJSONObject("data").getString("usertype"));
                        if (contactDialog != null) {
                            if (contactDialog.isShowing()) {
                                contactDialog.dismiss();
                            }
                        }
                        // The contact dialog is replaced by the OTP dialog, which now shows the
                        // number just saved.
                        showOTPdialog();
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (callbackID == CallbackID.MY_CART) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // This is the first point where onResume starts refreshing the count.
                        isCalled = true;
                        // The count is the length of the data array. For example, three entries
                        // show " 3 " on the badge and set myCartCount to 3. If the badge does not
                        // exist yet, only myCartCount is set, and onCreateOptionsMenu uses it
                        // later.
                        JSONArray cartCount = jsonObj.getJSONArray("data");
                        if (cartCount.length() > 0) {
                            if (cartCountBadge != null) {
                                cartCountBadge.setText(" " + cartCount.length() + " ");
                            }
                            myCartCount = cartCount.length();
                        } else {
                            if (cartCountBadge != null) {
                                cartCountBadge.setText(" " + 0 + " ");
                            }
                            myCartCount = 0;
                        }
                    } else {
                        // Any non-success status resets the count to 0 without touching the badge.
                        myCartCount = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.FORGOT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Password Reset Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        // Failure shows the raw reply text in the toast.
                        Toast.makeText(this, "Unable to Reset Password" + mstrResponse, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.LOGIN) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    // All profile fields are read from the first element of "data". A missing key
                    // throws, and the catch clears every preference, including any guest
                    // onboarding state.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "yes");
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,
                                jsonArray.getJSONObject(0).getString("phone_mobile_no"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.FIRST_NAME,
                                jsonArray.getJSONObject(0).getString("fname"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.LAST_NAME,
                                jsonArray.getJSONObject(0).getString("lname"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.EMAIL,
                                jsonArray.getJSONObject(0).getString("email"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_TYPE,
                                jsonArray.getJSONObject(0).getString("usertype"));
                        // Remember-me stores a "yes" flag together with the password that was
                        // sent. Unchecked stores only "no" and leaves any previously saved
                        // password in place.
                        if (isLoginRemember.isChecked()) {
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.REMEMBER, "yes");
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PASSWORD, sentPassword);
                        } else {
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.REMEMBER, "no");
                        }
                        Toast.makeText(this, "Welcome " +
                                jsonArray.getJSONObject(0).getString("fname") + " " +
                                jsonArray.getJSONObject(0).getString("lname"), Toast.LENGTH_LONG).show();
                        if (loginDialog != null) {
                            if (loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                        }

                    } else {
                        Toast.makeText(this, "Incorrect Username or Password, Please enter the correct credentials", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to login " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }
                // Runs after success or failure, so the greeting, title array and Login/Logout
                // items always reflect the outcome.
                loadFragment();
            } else if (callbackID == CallbackID.REGISTRATION) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        // The chosen registration type is copied into the sign-in radio group so
                        // loginUser sends the same type. The LOGIN reply then closes the dialog
                        // and refreshes the drawer.
                        radioGroupLogin.check(radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio
                                ? R.id.customer_radio_login : R.id.affiliate_radio_login);
                        loginUser(email_Reg.getText().toString().trim(), password_reg.getText().toString().trim());
                    } else {
                        Toast.makeText(this, "Unable to Register user " + jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed reply resets navigation to home and clears every preference, but
                    // it does not reload the screen.
                    Toast.makeText(this, "Unable to Register " + mstrResponse, Toast.LENGTH_LONG).show();
                    navItemIndex = 0;
                    CURRENT_TAG = TAG_HOME;
                    UtilityPreference.clearPrefrence(this);

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        MPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The header and drawer items are re-evaluated on every resume, so returning from another
        // screen shows the current login state. These lines repeat the block at the top of
        // loadFragment.
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").
                equalsIgnoreCase("no")) {
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(true);
            txtName.setText(" Welcome to Zallevik.com");
        } else {
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles_logedIn);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
            txtName.setText("Welcome " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.FIRST_NAME, "") + " " +
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.LAST_NAME, ""));
        }
        // Skipped until a first cart reply has succeeded, so the first resume does not duplicate
        // the request loadFragment already made.
        if (isCalled) {
            getCartCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16061) {

        } else if (requestCode == 1111) {
            // 1111 is the code used when search was launched, so returning from search refreshes
            // the cart count.
            getCartCount();
        }
    }

    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        // Only a "yes" answer triggers a cart refresh. Other answers are ignored.
        if (buttonPressed.equalsIgnoreCase("yes")) {
            getCartCount();
        }
    }

    @Override
    public void OnUiUpdate() {
        // Any UI update notification is answered by re-fetching the cart count, which redraws the
        // badge when the reply arrives.
        getCartCount();
    }
}
