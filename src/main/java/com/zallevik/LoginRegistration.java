/*
 * Runs one screen that switches between login, registration and password-reset panels, sends each
 * form to the server through WebServiceAsynctask, and handles every reply in onServiceResponse
 * according to its CallbackID. Registration, resend and forgot-password requests first generate an
 * OTP locally, save it under the "OTP" preference and send it with the request. The OTP dialog
 * then checks the typed code against that saved value. The forgetOrRegister field, set by the
 * panel switches and by the response handlers, decides whether a matched OTP verifies the account
 * or opens the new-password dialog. Login state, user id, phone number and remembered credentials
 * are kept in UtilityPreference, and init reads them back to log in again on the next launch.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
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

import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the WebServiceCallback for every request it starts and as the MPermissions callback
 * target, so network replies and permission results both come back to this same instance.
 */
public class LoginRegistration extends Activity implements WebServiceCallback,
        MPermissions.PermissionCallbacks {

    private static final int RC_LOCATION_CONTACTS_PERM = 101;

    LinearLayout signInLinear, signUpLinear, forgot_linear;
    LinearLayout bottom_forgot_signin_lin, bottom_forgot_sign_up_lin, reg_linear_button;
    /**
     * otpDialog, passwordChange and contactDialog are rebuilt from their layouts each time their
     * show method runs, and the fields bound inside them point to the views of the newest
     * instance.
     */
    Dialog loginDialog, otpDialog, contactDialog, passwordChange;
    /**
     * otp, like the other dialog views, is bound only after showOtpDialog has run; the broadcast
     * receiver and the OTP submit handler read it through this field.
     */
    EditText email, mobile_Reg, email_Reg, name_Reg, last_name_Reg, emailContact, mobileContact,
            otp, emailForgot;
    TextView submitOtp, messageOtp, resendOtp, already_member_frgt, new_user_frgt;

    ShowHidePasswordEditText password, password_reg, confirmPassword_reg, confirmPasswordFrgt,
            passwordFrgt;

    Button submitLogin, cancelLogin, submitReg, cancelReg, submit_forgot, cancel_forgot;
    CheckBox isLoginRemember;
    TextView title_text_login, signup_btn, signin_btn, forgot_text, submitContact, skipContact,
            submit_signUp, _otp, submit_change_password;
    RadioButton radio_customer, radio_affiliate, radio_affiliate_login, radio_customer_login,
            radio_affiliate_frgt, radio_customer_frgt;
    RadioGroup radioGroupLogin, radioGroupReg, radioGroupfrgt;

    RelativeLayout bottom_sign_up_relative;
    LinearLayout forgot_btn_linear, login_linear_buttons;
    TextView login_reg;
    /**
     * Holds "register" or "forget". The OTP dialog's resend and submit buttons branch on it, so it
     * must be set before or while that dialog is shown. showLogin, showRegistration and the LOGIN,
     * OTP_RESEND and REGISTRATION handlers set "register"; showForgotPassword and the FORGOT_OTP
     * handler set "forget".
     */
    String forgetOrRegister = "register";

    public static TextView cartCountBadge;
    ImageView cartImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        // init runs before the permission check, so a remembered auto-login request may already be
        // sent before any permission prompt appears.
        init();
        checkPermissionTrack();
    }

    /**
     * Binds the views of all three panels, attaches their click handlers and, when credentials
     * were remembered, fills in the login form and logs in at once. The auto-login block uses only
     * the login views and radio buttons bound above it, which is why it can run before the
     * forgot-password views are bound.
     */
    private void init() {
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        isLoginRemember = findViewById(R.id.stay_sign_in_checkbox);
        submitLogin = findViewById(R.id.submit_login);
        cancelLogin = findViewById(R.id.cancel_login);
        _otp = findViewById(R.id._otp);

        radioGroupLogin = findViewById(R.id.radioGroupLogin);
        radioGroupReg = findViewById(R.id.radioGroupReg);
        radio_customer_login = findViewById(R.id.customer_radio_login);
        radio_affiliate_login = findViewById(R.id.affiliate_radio_login);
        radio_customer = findViewById(R.id.customer_radio);
        radio_affiliate = findViewById(R.id.affiliate_radio);

        // for forgot Password
        radioGroupfrgt = findViewById(R.id.radioGroupForgot);
        radio_customer_frgt = findViewById(R.id.customer_radio_Forgot);
        radio_affiliate_frgt = findViewById(R.id.affiliate_radio_Forgot);

        login_reg = findViewById(R.id.login_reg);
        title_text_login = findViewById(R.id.title_text_login);
        submit_signUp = findViewById(R.id.submit_signUp);
        signInLinear = findViewById(R.id.login_linear);
        signUpLinear = findViewById(R.id.linear_sign_up);
        password_reg = findViewById(R.id.password_reg);
        confirmPassword_reg = findViewById(R.id.confirmPassword_reg);
        submitReg = findViewById(R.id.submit_reg);
        cancelReg = findViewById(R.id.cancel_reg);
        email_Reg = findViewById(R.id.email_edit_reg);
        mobile_Reg = findViewById(R.id.mobile_edit_reg);
        name_Reg = findViewById(R.id.name_edit_reg);
        last_name_Reg = findViewById(R.id.last_name_edit_reg);
        bottom_sign_up_relative = findViewById(R.id.bottom_sign_up_relative);
        login_linear_buttons = findViewById(R.id.login_linear_buttons);
        reg_linear_button = findViewById(R.id.reg_linear_button);

        submitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });

        cancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every stored preference before opening the home screen, so the remember
                // flag, saved password and logged-in flag are all lost and the next launch shows
                // an empty login form.
                UtilityPreference.clearPrefrence(LoginRegistration.this);
                startActivity(new Intent(LoginRegistration.this, MainHomeNavigation.class));
                finish();
            }
        });

        _otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOtpDialog();
            }
        });

        // Auto-login runs only when REMEMBER is "yes". A stored USER_TYPE of "customer" (in any
        // case) checks the customer radio button; any other value, including an empty one, checks
        // the affiliate button.
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.REMEMBER, "no")
                .equalsIgnoreCase("yes")) {
            if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "")
                    .equalsIgnoreCase("customer")) {
                radio_customer_login.setChecked(true);
            } else {
                radio_affiliate_login.setChecked(true);
            }
            email.setText(
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""));
            password.setText(
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.PASSWORD, ""));
            // Sends the stored USER_TYPE directly instead of reading the radio group, so the
            // request does not depend on which button was just checked. The reply is handled by
            // the LOGIN branch of onServiceResponse.
            loginUser(UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""),
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.PASSWORD, ""),
                    UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, ""));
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
        forgot_linear = findViewById(R.id.forgot_Linear);
        forgot_btn_linear = findViewById(R.id.forgot_btn_linear);
        bottom_forgot_signin_lin = findViewById(R.id.bottom_forgot_signin_lin);
        bottom_forgot_sign_up_lin = findViewById(R.id.bottom_forgot_sign_up_lin);
        forgot_text = findViewById(R.id.forgot_text);
        emailForgot = findViewById(R.id.email_forgot_edt);
        already_member_frgt = findViewById(R.id.already_member_frgt);
        new_user_frgt = findViewById(R.id.new_user_frgt);
        signup_btn = findViewById(R.id.signup_btn);
        signin_btn = findViewById(R.id.signin_btn);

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
        submit_forgot = findViewById(R.id.submit_forgot);
        cancel_forgot = findViewById(R.id.cancel_forgot);

        submit_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPassword();
            }
        });

        forgot_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPassword();

            }
        });

        submitReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported. For example, a
                // trimmed mobile number "98765" passes the empty check, fails the length test (5 <
                // 10) and shows "Please enter valid Mobile Number". A 4-character password passes
                // because only lengths below 4 are rejected. The last name is never checked and
                // may be sent empty.
                if (name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginRegistration.this, "Please enter your Name",
                            Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginRegistration.this, "Please enter Mobile Number",
                            Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().length() < 10) {
                    Toast.makeText(LoginRegistration.this, "Please enter valid Mobile Number",
                            Toast.LENGTH_LONG).show();
                } else if (email_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginRegistration.this, "Please enter your email Id",
                            Toast.LENGTH_LONG).show();
                } else if (!ZallevikUtils.isValidEmail(email_Reg.getText().toString().trim())) {
                    Toast.makeText(LoginRegistration.this, "Please enter valid email Id",
                            Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginRegistration.this, "Please enter your password",
                            Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().length() < 4) {
                    Toast.makeText(LoginRegistration.this,
                            "Password should be more then 4 character", Toast.LENGTH_LONG).show();
                } else if (confirmPassword_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginRegistration.this, "Please enter your confirm password",
                            Toast.LENGTH_LONG).show();
                } else if (!password_reg.getText().toString().trim()
                        .equals(confirmPassword_reg.getText().toString().trim())) {
                    Toast.makeText(LoginRegistration.this,
                            "Password and Confirm password does not matched", Toast.LENGTH_LONG).show();
                } else {
                    registerNewUser();
                }

            }
        });

    }

    /**
     * Reads the reset identifier from emailForgot without trimming, so input made only of spaces
     * passes the empty check and is sent as typed. Only the customer radio button gives
     * "customer"; any other state, including no selection, sends "affiliate".
     */
    private void forgotPassword() {
        if (emailForgot.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
        } else {
            String customerTypeF;
            if (radioGroupfrgt.getCheckedRadioButtonId() == R.id.customer_radio_Forgot) {
                customerTypeF = "customer";
            } else {
                customerTypeF = "affiliate";
            }
            forgotPasswordRequests(emailForgot.getText().toString(), customerTypeF);

        }
    }

    // ForgotPasswordRequests
    private void forgotPasswordRequests(String emailForgot, String type) {
        // The OTP is saved before the request goes out so the dialog can compare against it. The
        // FORGOT_OTP handler saves the same otpRandom again after the server accepts the request.
        otpRandom = ZallevikUtils.getRandomOtp();
        UtilityPreference.setValuePrefrence(LoginRegistration.this, "OTP", otpRandom);
        Request request = ApiMethods.sendForgotOtp(emailForgot, type, otpRandom);
        new WebServiceAsynctask(LoginRegistration.this, LoginRegistration.this, request,
                CallbackID.FORGOT_OTP, getResources().getString(R.string.loader_title),
                "Please wait", "yes").execute();
    }

    /**
     * Latest OTP made by forgotPasswordRequests, registerNewUser, resendOTPCall,
     * resendOTPCallForget or registerGuest. Each new request overwrites it, so the response
     * handlers that copy it back to the "OTP" preference always store the newest code.
     */
    String otpRandom;

    /**
     * Builds the registration request from trimmed form values plus a fresh OTP, which is also
     * stored under "OTP". The server reply arrives in the REGISTRATION branch of
     * onServiceResponse. Account type follows the same rule as login: anything other than the
     * customer radio button means "affiliate".
     */
    private void registerNewUser() {
        String customerType;
        if (radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }

        otpRandom = ZallevikUtils.getRandomOtp();
        UtilityPreference.setValuePrefrence(this, "OTP", otpRandom);

        Request requestRegistration = ApiMethods.registerUser(
                email_Reg.getText().toString().trim(), password_reg.getText().toString().trim(),
                name_Reg.getText().toString().trim(), last_name_Reg.getText().toString().trim(),
                mobile_Reg.getText().toString().trim(), customerType, otpRandom);
        new WebServiceAsynctask(this , this, requestRegistration, CallbackID.REGISTRATION
        , "", "Please wait while Registering you.", "yes")
                .execute();
    }
    /**
     * showRegistration, showLogin and showForgotPassword each set the visibility of all three
     * panels and their button rows, so after any of them exactly one of the sign-in, sign-up and
     * forgot panels is visible.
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
        forgetOrRegister = "register";
    }

    /**
     * Also sets forgetOrRegister back to "register", so an OTP dialog opened later from the login
     * panel runs account verification rather than a password reset.
     */
    private void showLogin() {
        email.requestFocus();
        signUpLinear.setVisibility(View.GONE);
        signInLinear.setVisibility(View.VISIBLE);
        title_text_login.setText("Login");
        bottom_sign_up_relative.setVisibility(View.VISIBLE);
        login_linear_buttons.setVisibility(View.VISIBLE);
        reg_linear_button.setVisibility(View.GONE);
        forgot_linear.setVisibility(View.GONE);
        forgetOrRegister = "register";
    }

    /**
     * Sets forgetOrRegister to "forget" as soon as the panel opens, so a resend pressed in a later
     * OTP dialog goes through resendOTPCallForget.
     */
    private void showForgotPassword() {
        emailForgot.requestFocus();
        signUpLinear.setVisibility(View.GONE);
        signInLinear.setVisibility(View.GONE);
        forgot_linear.setVisibility(View.VISIBLE);
        title_text_login.setText("Reset Password");
        bottom_sign_up_relative.setVisibility(View.GONE);
        login_linear_buttons.setVisibility(View.GONE);
        reg_linear_button.setVisibility(View.GONE);
        forgetOrRegister = "forget";
    }

    /**
     * Public entry used by the submit button. It checks the raw, untrimmed email and password
     * fields for emptiness, picks the account type from the radio group, and passes the untrimmed
     * values to the private overload.
     */
    public void loginUser() {
        if (email.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter registered email/Mobile number.", Toast.LENGTH_SHORT)
                    .show();
        } else if (password.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter password.", Toast.LENGTH_SHORT).show();
        } else {
            String customerType;
            if (radioGroupLogin.getCheckedRadioButtonId() == R.id.customer_radio_login) {
                customerType = "customer";
            } else {
                customerType = "affiliate";
            }
            loginUser(email.getText().toString(), password.getText().toString(), customerType);
        }
    }

    /**
     * Keeps the password from the most recent login request because the LOGIN reply does not
     * return it, while the handler needs it to save the credentials for auto-login.
     */
    String sentPassword;

    /**
     * Every login path goes through here: the submit button, the remembered-credentials auto-login
     * in init and the re-login after OTP verification. Each call overwrites sentPassword before
     * sending.
     */
    private void loginUser(String email, String password, String customerType) {
        sentPassword = password;

        Request request = ApiMethods.loginUser(email, password, customerType);
        new WebServiceAsynctask(this, this, request, CallbackID.LOGIN,
                getResources().getString(R.string.loader_title), "Please wait",
                "yes").execute();
    }

    /**
     * A false status skips all parsing and shows the raw response text; "" + mystrResponse prints
     * "null" when the response is null. A true status is dispatched on callbackID, and each branch
     * treats the string "1" in the top-level "status" field as success.
     */
    @Override
    public void onServiceResponse(boolean status, String mystrResponse,
                                  int callbackID) {
        if (status) {

            if (callbackID == CallbackID.FORGOT) {
                try {
                    // On failure the raw server response is appended to the toast text with no
                    // separator. Parsing errors are only printed, and no preferences are changed.
                    JSONObject obj = new JSONObject(mystrResponse);
                    if (obj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Password Reset Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Unable to Reset Password" + mystrResponse,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.LOGIN) {
                try {
                    // Top-level status "1" marks the user logged in and stores the base URL. The
                    // first entry of "data" then decides the flow: a nested status "0" means the
                    // account is unverified and opens the OTP dialog. Otherwise "registration" "0"
                    // opens CompleteRegistration, and any other value goes to the home screen.
                    // Status "3" shows the server message, and any other status shows the
                    // wrong-credentials toast.
                    JSONObject jsonObj = new JSONObject(mystrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_LOGEDIN,
                                "yes");
                        // The stored base is the server's "url" with "home/product" appended; for
                        // example "base/" becomes "base/home/product", so the server value must
                        // end with its own separator.
                        UtilityPreference.setValuePrefrence(this, "BASE_URL",
                                jsonObj.getString("url") + "home/product");
                        // Only element 0 of "data" is read. An empty array throws a JSONException,
                        // which the catch below turns into a toast and a full preference wipe.
                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        // If Registration Pending start Registration process
                        if (jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("0")) {
                            UtilityPreference.setValuePrefrence(this,
                                    ZallevikConstants.REGISTRATION_COMPLETE, "no");
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                    jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,
                                    jsonArray.getJSONObject(0).getString("phone_mobile_no"));

                            forgetOrRegister = "register";
                            // Dialog for otp Popups
                            showOtpDialog();

                        } else {
                            UtilityPreference.setValuePrefrence(this,
                                    ZallevikConstants.PHONE_NUMBER,
                                    jsonArray.getJSONObject(0)
                                            .getString("phone_mobile_no"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                    jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));
                            UtilityPreference.setValuePrefrence(this,
                                    ZallevikConstants.FIRST_NAME,
                                    jsonArray.getJSONObject(0).getString("fname"));
                            UtilityPreference.setValuePrefrence(this,
                                    ZallevikConstants.LAST_NAME,
                                    jsonArray.getJSONObject(0).getString("lname"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.EMAIL,
                                    jsonArray.getJSONObject(0).getString("email"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_TYPE,
                                    jsonArray.getJSONObject(0).getString("usertype"));
                            /*
                             * check for Form Completion of Registration while
                             * checking This parameter Checking for form field
                             * empty then has to do else went to Dashboard
                             * Screen
                             */
                            if (jsonObj.getString("registration").equalsIgnoreCase("0")) {
                                UtilityPreference.setValuePrefrence(this,
                                        ZallevikConstants.REMEMBER, "yes");
                                UtilityPreference.setValuePrefrence(this,
                                        ZallevikConstants.REGISTRATION_COMPLETE, "yes");
                                UtilityPreference.setValuePrefrence(this, ZallevikConstants.PASSWORD,
                                        sentPassword);

                                showCompleteRegistrationForm();

                            } else {
                                // The checkbox controls only the auto-login in init. Without it
                                // REMEMBER is "no", and the saved EMAIL and USER_TYPE above stay
                                // but are not used on the next launch.
                                if (isLoginRemember.isChecked()) {
                                    UtilityPreference.setValuePrefrence(this,
                                            ZallevikConstants.REMEMBER, "yes");
                                    UtilityPreference.setValuePrefrence(this,
                                            ZallevikConstants.REGISTRATION_COMPLETE, "yes");
                                    UtilityPreference.setValuePrefrence(this,
                                            ZallevikConstants.PASSWORD, sentPassword);
                                } else {
                                    UtilityPreference.setValuePrefrence(this,
                                            ZallevikConstants.REMEMBER, "no");
                                }
                                // Clears the stored OTP after a completed login, which also
                                // changes the wording showOtpDialog picks for its message the next
                                // time it opens.
                                UtilityPreference.setValuePrefrence(this, "OTP", "");

                                Toast.makeText(
                                        this,
                                        "Welcome "
                                                + jsonArray.getJSONObject(0).getString("fname")
                                                + " "
                                                + jsonArray.getJSONObject(0).getString("lname"),
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(this, MainHomeNavigation.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } else if (mystatus.equalsIgnoreCase("3")) {
                        Toast.makeText(this, "" + jsonObj.getString("message"),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this,
                                "Incorrect Username or Password, Please enter the correct credentials",
                                Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to login ", Toast.LENGTH_LONG).show();
                    // Any parse or key error clears every preference, including USER_LOGEDIN and
                    // BASE_URL already written earlier in this branch, so a partly handled reply
                    // leaves no login state.
                    UtilityPreference.clearPrefrence(this);
                }
            } else if (callbackID == CallbackID.UPDATE_PASSWORD) {
                try {
                    JSONObject obj = new JSONObject(mystrResponse);
                    if (obj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Password Reset Successfully", Toast.LENGTH_LONG).show();
                        // Restarts this activity with CLEAR_TOP and finishes the current one,
                        // giving a fresh login screen with the dialogs gone and the default panel
                        // showing.
                        startActivity(new Intent(this, LoginRegistration.class).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    } else {
                        Toast.makeText(this, "Unable to Reset Password" + mystrResponse,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.VERIFY_USER) {
                try {
                    // On success the account is marked complete and its id, phone and type are
                    // taken from the "data" object. The OTP dialog is closed, and the user is
                    // logged in again with the registration fields if email_Reg has text,
                    // otherwise with the login fields. If both are empty, nothing further happens.
                    JSONObject jsonObj = new JSONObject(mystrResponse);

                    if (!jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "" + jsonObj.getString("message"), Toast.LENGTH_LONG)
                                .show();
                    } else {
                        UtilityPreference.setValuePrefrence(this,
                                ZallevikConstants.REGISTRATION_COMPLETE, "yes");
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                jsonObj.getJSONObject("data").getString("id"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,
                                jsonObj.getJSONObject("data").getString("phone_mobile_no"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_TYPE,
                                jsonObj.getJSONObject("data").getString("usertype"));

                        // Dismissing the dialog and unregistering the receiver are always done
                        // together wherever this class closes the OTP dialog, which keeps them
                        // paired with the registration made in showOtpDialog.
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                            unregisterReceiver(broadcastReceiver);
                        }

                        if (!email_Reg.getText().toString().equalsIgnoreCase("")) {
                            // Uses the USER_TYPE the server just returned instead of the radio
                            // groups, so the re-login matches the verified account type.
                            loginUser(email_Reg.getText().toString().trim(),
                                    password_reg.getText().toString().trim(),
                                    UtilityPreference.getValuePrefrence(this,
                                            ZallevikConstants.USER_TYPE, ""));
                        } else if (!email.getText().toString().equalsIgnoreCase("")) {
                            loginUser(email.getText().toString().trim(),
                                    password.getText().toString().trim(),
                                    UtilityPreference.getValuePrefrence(this,
                                            ZallevikConstants.USER_TYPE, ""));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Server Response Error", Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }
            } else if (callbackID == CallbackID.OTP_RESEND) {
                try {
                    JSONObject jsonObj = new JSONObject(mystrResponse);

                    // After a successful resend a new dialog is opened only if none is showing.
                    // This avoids stacking a second dialog and registering the receiver a second
                    // time when resend is pressed inside an open dialog.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {

                        Toast.makeText(this, "Otp sent to Registered Mobile number.",
                                Toast.LENGTH_LONG).show();
                        forgetOrRegister = "register";
                        if (otpDialog == null || !otpDialog.isShowing()) {
                            showOtpDialog();
                        }

                    } else {
                        Toast.makeText(this, "" + jsonObj.getString("message"), Toast.LENGTH_LONG)
                                .show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to Register ", Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }
            } else if (callbackID == CallbackID.REGISTRATION) {
                try {
                    JSONObject jsonObj = new JSONObject(mystrResponse);
                    // A success whose nested data status is anything other than "0" leaves the
                    // screen unchanged with no message. For "0" the handler stores the pending
                    // account's details and the untrimmed password_reg text, then opens the OTP
                    // dialog in "register" mode.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (jsonObj.getJSONObject("data").getString("status")
                                .equalsIgnoreCase("0")) {
                            forgetOrRegister = "register";
                            UtilityPreference.setValuePrefrence(this,
                                    ZallevikConstants.REGISTRATION_COMPLETE, "no");
                            UtilityPreference.setValuePrefrence(this, "OTP", otpRandom);
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                    jsonObj.getJSONObject("data").getString("user_id"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,
                                    jsonObj.getJSONObject("data").getString("phone_mobile_no"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.EMAIL,
                                    jsonObj.getJSONObject("data").getString("email"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PASSWORD,
                                    password_reg.getText().toString());
                            showOtpDialog();
                        }
                    } else {
                        Toast.makeText(this,
                                "Unable to Register user " + jsonObj.getString("message"),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Problem at registration ", Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }
            } else if (callbackID == CallbackID.FORGOT_OTP) {
                try {
                    JSONObject jsonObj = new JSONObject(mystrResponse);
                    // Here user_id is read from the top level of the reply, not from a "data"
                    // object. The typed emailForgot text is saved as PHONE_NUMBER so
                    // resendOTPCallForget can send the same identifier again later.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {

                        UtilityPreference.setValuePrefrence(this, "OTP", otpRandom);
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID,
                                jsonObj.getString("user_id"));
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER,
                                emailForgot.getText().toString());
                        forgetOrRegister = "forget";
                        if (otpDialog == null || !otpDialog.isShowing()) {
                            showOtpDialog();
                        }
                    } else {
                        Toast.makeText(this,
                                "Unable to Register user " + jsonObj.getString("message"),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Problem at registration ", Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }
            }

        } else {
            // Transport or server failures are reported with the raw response only; no preference
            // is touched on this path.
            Toast.makeText(this, "" + mystrResponse, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes this activity so pressing back from CompleteRegistration does not return to the
     * login screen.
     */
    private void showCompleteRegistrationForm() {

        startActivity(new Intent(this, CompleteRegistration.class));
        finish();
    }

    /**
     * Creates a new dialog on every call, rebinds the OTP views to it and registers
     * broadcastReceiver for the "smsOtpBroad" action, so a code delivered by broadcast can fill
     * the field automatically. The message text is built from the layout's text, in which
     * "%replace" becomes "Registered" when an OTP is stored and is removed otherwise.
     */
    private void showOtpDialog() {
        otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.otp_dialog);
        otp = otpDialog.findViewById(R.id.otp);
        submitOtp = otpDialog.findViewById(R.id.submitOtp);
        resendOtp = otpDialog.findViewById(R.id.resend_otp);
        messageOtp = otpDialog.findViewById(R.id.messageOtp);
        otpDialog.show();

        registerReceiver(broadcastReceiver, new IntentFilter("smsOtpBroad"));

        if (!UtilityPreference.getValuePrefrence(this, "OTP", "")
                .equalsIgnoreCase("")) {
            messageOtp.setText(messageOtp.getText().toString()
                    .replace("%replace", "Registered"));
        } else {
            messageOtp.setText(messageOtp.getText().toString()
                    .replace("%replace", ""));
        }

        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // PHONE_NUMBER is read with a default of "0", which stands for "never saved". In
                // that case resend is refused and the dialog is closed instead of sending a
                // request with no number.
                if (forgetOrRegister.equalsIgnoreCase("register")) {
                    if (!UtilityPreference.getValuePrefrence(LoginRegistration.this, ZallevikConstants.PHONE_NUMBER, "0").equalsIgnoreCase("0")) {
                        resendOTPCall();
                    } else {
                        Toast.makeText(LoginRegistration.this, "No Earlier Registration Attempt was done with device.", Toast.LENGTH_LONG).show();
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                            unregisterReceiver(broadcastReceiver);
                        }
                    }
                } else {
                    if (!UtilityPreference.getValuePrefrence(LoginRegistration.this, ZallevikConstants.PHONE_NUMBER, "0").equalsIgnoreCase("0")) {
                        resendOTPCallForget();
                    } else {
                        Toast.makeText(LoginRegistration.this, "No Earlier Request was done with device.", Toast.LENGTH_LONG).show();
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                            unregisterReceiver(broadcastReceiver);
                        }
                    }
                }
            }

        });

        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // do call for Update Password verify user check otp

                if (otp.getText().toString().isEmpty()) {
                    Toast.makeText(LoginRegistration.this, "Please enter Otp", Toast.LENGTH_LONG)
                            .show();

                } else if (otp.getText().toString().trim().length() < 4) {
                    Toast.makeText(LoginRegistration.this, "Please enter valid Otp",
                            Toast.LENGTH_LONG).show();
                } else if (otp.getText().toString().trim().equalsIgnoreCase(
                        UtilityPreference.getValuePrefrence(LoginRegistration.this, "OTP", ""))) {
                    // A matched code in "register" mode asks the server to mark the user verified,
                    // and the dialog stays open until the VERIFY_USER reply closes it. In "forget"
                    // mode the dialog closes here and the new-password dialog opens.
                    if (forgetOrRegister.equalsIgnoreCase("register")) {
                        sendUserIdToVerify();
                    } else if (forgetOrRegister.equalsIgnoreCase("forget")) {
                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                            unregisterReceiver(broadcastReceiver);
                        }
                        showPasswordDialog();
                    }
                } else {
                    Toast.makeText(LoginRegistration.this,
                            "Otp not matched. Please enter correct or Press Resend Otp",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * The dialog is shown before its views are looked up, which works because setContentView has
     * already inflated them. Both fields are compared untrimmed and case-sensitively, so a
     * trailing space in only one of them counts as a mismatch.
     */
    private void showPasswordDialog() {
        passwordChange = new Dialog(this);
        passwordChange.setContentView(R.layout.change_password);
        passwordChange.show();
        passwordFrgt = passwordChange.findViewById(R.id.password_frgt);
        confirmPasswordFrgt = passwordChange.findViewById(R.id.confirmPassword_frgt);
        submit_change_password = passwordChange.findViewById(R.id.submit_change_password);

        submit_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (passwordFrgt.getText().toString().equalsIgnoreCase("")) {
                    passwordFrgt.setError("Please Enter Password");
                    Toast.makeText(LoginRegistration.this, "Please Enter Password",
                            Toast.LENGTH_SHORT).show();
                } else if (confirmPasswordFrgt.getText().toString().equalsIgnoreCase("")) {
                    confirmPasswordFrgt.setError("Please Enter Confirm Password");
                    Toast.makeText(LoginRegistration.this, "Please Enter Confirm Password",
                            Toast.LENGTH_SHORT).show();
                } else if (!passwordFrgt.getText().toString()
                        .equals(confirmPasswordFrgt.getText().toString())) {
                    Toast.makeText(LoginRegistration.this, "Password and Confirm Password not matched",
                            Toast.LENGTH_SHORT).show();
                } else {
                    updatePassword(passwordFrgt.getText().toString());

                }
            }
        });
    }

    /**
     * Sends the new password for the USER_ID saved by the FORGOT_OTP handler, with "0" sent if
     * none is stored. A successful reply restarts this screen.
     */
    private void updatePassword(String passwordStr) {
        Request request = ApiMethods.updatePassword(
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), passwordStr);
        new WebServiceAsynctask(this, this, request, CallbackID.UPDATE_PASSWORD, getResources()
                .getString(R.string.loader_title), "Verify Otp....",
                "yes").execute();
    }

    /**
     * Uses the USER_ID stored by the LOGIN or REGISTRATION handler for the pending account. The
     * reply is handled in the VERIFY_USER branch.
     */
    private void sendUserIdToVerify() {
        Request request = ApiMethods.updateUserAfterVerify(
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"));
        new WebServiceAsynctask(this, this, request, CallbackID.VERIFY_USER, getResources()
                .getString(R.string.loader_title), "Verify Otp....",
                "yes").execute();
    }

    /**
     * Stores the new OTP before sending, so a code from an earlier message stops matching as soon
     * as the resend is requested, even before the server replies.
     */
    private void resendOTPCall() {
        otpRandom = ZallevikUtils.getRandomOtp();
        UtilityPreference.setValuePrefrence(LoginRegistration.this, "OTP", otpRandom);
        Request request = ApiMethods.resendOTP(UtilityPreference.getValuePrefrence(LoginRegistration.this, ZallevikConstants.PHONE_NUMBER, "0"), otpRandom);
        new WebServiceAsynctask(this, this, request, CallbackID.OTP_RESEND, getResources()
                .getString(R.string.loader_title), "Sending Otp....",
                "yes").execute();
    }

    /**
     * Method to call for forgetPassword otp Resend on network
     */
    private void resendOTPCallForget() {
        // Reads the forgot-panel radio group at the moment of resending, so changing the selection
        // between the first request and a resend changes the account type sent. The identifier
        // comes from PHONE_NUMBER, which holds the emailForgot text saved by the FORGOT_OTP
        // handler.
        otpRandom = ZallevikUtils.getRandomOtp();
        UtilityPreference.setValuePrefrence(this, "OTP", otpRandom);
        String customerTypeF;
        if (radioGroupfrgt.getCheckedRadioButtonId() == R.id.customer_radio_Forgot) {
            customerTypeF = "customer";
        } else {
            customerTypeF = "affiliate";
        }
        Request request = ApiMethods.sendForgotOtp(
                UtilityPreference.getValuePrefrence(LoginRegistration.this, ZallevikConstants.PHONE_NUMBER, "0"), customerTypeF, otpRandom);
        new WebServiceAsynctask(this, this, request, CallbackID.FORGOT_OTP, getResources()
                .getString(R.string.loader_title), "Sending Otp....",
                "yes").execute();
    }

    // Broadcast Receiver for Catching OTP
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Expects the code in the "otp" string extra of the broadcast intent.
            String message = intent.getExtras().getString("otp");

            if (otpDialog != null && otpDialog.isShowing()) {
                otp.setText(message);
                // Moves the cursor to the end of the filled-in code so the user can edit or submit
                // it right away.
                otp.setSelection(message.length());
            }

            Log.e("newmesage", "otp received");
        }

    };

    /**
     * Dialog For Contact Mail ID Start from Here
     */

    private void showContactDialog() {
        // setCancelable(false) stops the back button and outside taps from closing the dialog; the
        // skip button dismisses it.
        contactDialog = new Dialog(this);
        contactDialog.setContentView(R.layout.contact_mail);
        contactDialog.setCancelable(false);
        mobileContact = contactDialog.findViewById(R.id.mobile_contact);
        emailContact = contactDialog.findViewById(R.id.email_contact);
        submitContact = contactDialog.findViewById(R.id.submit_contact);
        skipContact = contactDialog.findViewById(R.id.skip_contact);
        contactDialog.show();

        skipContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactDialog.dismiss();

            }
        });

        submitContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the mobile number is checked (non-empty and at least 10 characters after
                // trimming); the email field is sent even if empty.
                if (mobileContact.getText().toString().trim().isEmpty()) {
                    Toast.makeText(LoginRegistration.this, "Please Enter mobile number",
                            Toast.LENGTH_LONG).show();
                    mobileContact.setError("Enter Mobile number");
                } else if (mobileContact.getText().toString().trim().length() < 10) {
                    Toast.makeText(LoginRegistration.this, "Please Enter valid mobile number",
                            Toast.LENGTH_LONG).show();
                    mobileContact.setError("Enter valid Mobile number");
                } else {
                    registerGuest();

                }
            }
        });

    }

    /**
     * Sends the mobile number, email, a freshly generated OTP and the fixed type "guest". Unlike
     * the other request methods, it does not write this OTP to the "OTP" preference.
     */
    private void registerGuest() {
        otpRandom = ZallevikUtils.getRandomOtp();
        Request request = ApiMethods.userRegisterByMobile(mobileContact.getText().toString().trim(), emailContact
                .getText().toString().trim(), otpRandom, "guest");
        new WebServiceAsynctask(this, this, request, CallbackID.GUEST_REG, getResources()
                .getString(R.string.loader_title), "Registering user as a guest",
                "yes").execute();
    }

    /**
     * Asks for all seven listed permissions in one request with a single rationale message, and
     * only when MPermissions.hasPermissions returns false for the set. The annotation ties this
     * method to RC_LOCATION_CONTACTS_PERM.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        // method of using permission using MPermissions for Marshmellow
        // device
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!MPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            MPermissions.requestPermissions(this, "Allow Application to Read contacts.",
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    /**
     * Calls the platform handler first, then passes the same results to MPermissions with this
     * activity as the callback target.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting the permissions runs no code in this class.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Denial is also ignored here, so the screen keeps working without the permissions and the SMS
     * broadcast path may simply never fill the OTP field.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
