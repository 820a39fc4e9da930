/*
 * Shows the user's cart and past orders on one screen with two tabs. It computes cart totals from
 * the server's line items and lets the user apply or remove a coupon, delete items and check out.
 * Every network call runs through WebServiceAsynctask with this fragment as the callback, and
 * onServiceResponse routes each reply by its CallbackID, so cart totals, coupon state and the
 * order list are all rebuilt there. Cart and orders are requested when the activity is created, on
 * every resume and after any activity result. Checkout needs a stored user id; without one a login
 * dialog opens, and a successful login or registration requests the cart again.
 */
package com.zallevik.AppFragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.MyCartAdapter;
import com.zallevik.Adapter.OrderProductRecycler;
import com.zallevik.CheckOutProduct;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.UiUpdateListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MainHomeNavigation;
import com.zallevik.Model.DeliveryDetail;
import com.zallevik.Model.MyCartModel;
import com.zallevik.Model.OrderProductDetailModel;
import com.zallevik.Model.UserOrderModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes a listener; the
 * system re-creates the fragment through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class MyNeedsOrCartFragment extends Fragment implements WebServiceCallback, ButtonClickListener {

    @Bind(R.id.relative_bottom)
    RelativeLayout bottomRelativeView;
    @Bind(R.id.subtotal)
    TextView subTotalText;
    @Bind(R.id.taxes_cart)
    TextView taxesCartText;
    @Bind(R.id.shipping_cart_amnt)
    TextView shippingTotalText;
    @Bind(R.id.you_saved_amnt)
    TextView youSaveText;
    @Bind(R.id.you_pay_amnt)
    TextView youPayText;
    @Bind(R.id.code_box)
    EditText couponCodeEdit;
    @Bind(R.id.cart_list)
    RecyclerView cartListRecycle;
    @Bind(R.id.noDataInCart)
    TextView noDataInCart;
    /**
     * Created on the first cart refresh and reused afterwards; setAdapter tells the two cases
     * apart by whether cartListRecycle already has an adapter.
     */
    MyCartAdapter myCartAdapter;
    /**
     * Built the first time an order list arrives and then updated through notifyOrderList;
     * recyclerView having an adapter is what marks it as built.
     */
    OrderProductRecycler orderAdapter;
    @Bind(R.id.checkout_mycart)
    TextView checkoutMyCart;
    @Bind(R.id.appli_code)
    TextView applyCode;
    @Bind(R.id.no_data_found)
    TextView noDataFound;
    @Bind(R.id.recycler_vw)
    RecyclerView recyclerView;
    /**
     * Totals reset to zero and summed again on every cart reply. youPayTotal also loses the active
     * discount-coupon amount, and it is the amount sent with a coupon request and passed to
     * checkout.
     */
    double subTotal, taxTotal, saveTotal, shippingTotal, youPayTotal;
    /**
     * Cart rows in the order the server returned them; a delete click's position is used as an
     * index into this list, so it must stay in step with the adapter's list.
     */
    List<MyCartModel> cartModelList;
    /**
     * The login dialog and the dialog views below are looked up again on every loginPopup call, so
     * they stay null until the first login prompt is shown.
     */
    Dialog loginDialog;
    Button submitLogin, cancelLogin;
    EditText email, emailForgot;
    ShowHidePasswordEditText password;
    CheckBox isLoginRemember;
    EditText email_Reg, last_name_Reg;
    EditText mobile_Reg;
    EditText name_Reg;
    Button submitReg, cancelReg;
    ShowHidePasswordEditText password_reg, confirmPassword_reg;
    TextView submit_signUp, title_text_login, login_reg;
    LinearLayout signUpLinear, reg_linear_button, login_linear_buttons;
    LinearLayout signInLinear;
    RelativeLayout bottom_sign_up_relative;
    //Forgot Password View
    LinearLayout forgot_linear, forgot_btn_linear;
    TextView forgot_text;
    Button submit_forgot, cancel_forgot;
    LinearLayout bottom_forgot_sign_up_lin, bottom_forgot_signin_lin;
    TextView already_member_frgt, new_user_frgt, signup_btn, signin_btn;

    /**
     * Whichever radio is checked decides the customer type sent with a login or registration
     * request.
     */
    RadioGroup radioGroupLogin, radioGroupReg;
    RadioButton radio_customer_login, radio_affiliate_login, radio_customer, radio_affiliate;
    /**
     * Replaced with a new list on every order reply before any row is parsed.
     */
    List<UserOrderModel> userOrderModels;
    /**
     * Amount taken off youPayTotal by a "discount" coupon. It is added back when the coupon is
     * removed and subtracted again after each cart refresh while the button reads Remove.
     */
    double couponDiscount = 0;
    /**
     * Set from an accepted coupon reply and cleared on removal; a non-empty couponType is what
     * makes checkout pass both values to CheckOutProduct.
     */
    String couponCode = "";
    String couponType = "";
    /**
     * Listener handed in at construction and kept for the fragment's lifetime; null in a fragment
     * the system re-created.
     */
    UiUpdateListener uiUpdateListener;
    @Bind(R.id.executed_order)
    TextView executedOrderText;
    @Bind(R.id.pending_order)
    TextView pendingOrderText;
    @Bind(R.id.my_cart_linear)
    LinearLayout myCartLinear;
    @Bind(R.id.order_list_linear)
    LinearLayout myOrderLinear;

    @SuppressLint("ValidFragment")
    public MyNeedsOrCartFragment(UiUpdateListener uiUpdateListener) {
        this.uiUpdateListener = uiUpdateListener;
    }

    public MyNeedsOrCartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.my_order_frag, container, false);
        // Assigns every annotated field and wires the four click methods to views inside rootView,
        // so it must run before any method touches those fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Requests the user's orders using the stored user id, or an empty string when none is stored;
     * the reply comes back through onServiceResponse under USER_ORDER.
     */
    private void orderRequest() {
        Request request = ApiMethods.userOrder(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.USER_ORDER, getResources().getString(R.string.loader_title), "", "no").execute();
    }

    /**
     * Switches to the cart panel and hides the order list; the selected tab is drawn black on
     * white and the other tab white on the app's orange.
     */
    @OnClick(R.id.pending_order)
    public void showPendingOrder() {
        myOrderLinear.setVisibility(View.GONE);
        myCartLinear.setVisibility(View.VISIBLE);
        executedOrderText.setTextColor(Color.WHITE);
        executedOrderText.setBackgroundColor(getResources().getColor(R.color.orange_application));
        pendingOrderText.setTextColor(Color.BLACK);
        pendingOrderText.setBackgroundColor(Color.WHITE);
    }

    /**
     * Mirror of showPendingOrder: shows the order list, hides the cart panel and swaps the two tab
     * colours.
     */
    @OnClick(R.id.executed_order)
    public void showExecuted() {
        myOrderLinear.setVisibility(View.VISIBLE);
        myCartLinear.setVisibility(View.GONE);
        pendingOrderText.setTextColor(Color.WHITE);
        pendingOrderText.setBackgroundColor(getResources().getColor(R.color.orange_application));
        executedOrderText.setTextColor(Color.BLACK);
        executedOrderText.setBackgroundColor(Color.WHITE);
    }

    /**
     * Runs after the views are bound, so the bound fields and getContext are ready for the first
     * requests.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no stored phone number the cart cannot be requested, so the totals bar is hidden,
        // the empty-cart text is shown and a dialog asks for the number. Its answer returns
        // through onButtonClicked with request ID ADD_TO_CART.
        if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            bottomRelativeView.setVisibility(View.GONE);
            noDataInCart.setVisibility(View.VISIBLE);
            DialogZallevik.showDialogOptionsEditText(getContext(), MyNeedsOrCartFragment.this, "Please Enter your mobile number.", "Alert!", 0, CallbackID.ADD_TO_CART);
        } else {
            // A stored number lets both lists load at once; onResume also requests them, so
            // replies can arrive more than once.
            getMyCart();
            orderRequest();
        }

    }

    /**
     * One view toggles between applying and removing the coupon. The text check ignores case, so
     * both "Apply" and the "APPLY" written on removal mean apply, and "Remove" means remove.
     */
    @OnClick(R.id.appli_code)
    public void applyCoupon() {
        if (applyCode.getText().toString().equalsIgnoreCase("Apply")) {
            if (couponCodeEdit.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(getContext(), "Please Enter Coupon code.", Toast.LENGTH_SHORT).show();
            } else {
                // Sends the user id, phone number, typed code and the current payable amount as
                // text built from a double, for example "276.0".
                Request request = ApiMethods.validateCoupon(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""), couponCodeEdit.getText().toString(), youPayTotal + "");
                new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.COUPON, getResources().getString(R.string.loader_title), "Apply Coupon...", "yes").execute();
            }
        } else {
            // Removing undoes a discount coupon. For example, youPayTotal 226 with couponDiscount
            // 50 returns to 276. For other coupon types couponDiscount is still 0, so the total is
            // unchanged.
            couponType = "";
            couponCode = "";
            couponCodeEdit.setText("");
            couponCodeEdit.setEnabled(true);
            applyCode.setText("APPLY");
            youPayTotal = youPayTotal + couponDiscount;
            couponDiscount = 0;
            youPayText.setText("" + Math.round(youPayTotal));
        }

    }

    @OnClick(R.id.checkout_mycart)
    public void checkoutCart() {
        // The default "0" means a missing key, a stored empty string and a stored "0" all count as
        // logged out, and each opens the login dialog instead of checkout.
        String user = UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0");
        if (user.equalsIgnoreCase("")) {
            Toast.makeText(getContext(), "Please Login to checkout.", Toast.LENGTH_LONG).show();
            loginPopup();
        } else if (user.equalsIgnoreCase("0")) {
            Toast.makeText(getContext(), "Please Login to checkout.", Toast.LENGTH_LONG).show();
            loginPopup();
        } else {
            // Totals travel as strings built from doubles, for example "300.0"; the coupon code
            // and type are added only when a coupon was accepted.
            if (couponType.equalsIgnoreCase("")) {
                startActivity(new Intent(getContext(), CheckOutProduct.class)
                        .putExtra("subtotal", subTotal + "")
                        .putExtra("Taxes", taxTotal + "")
                        .putExtra("shipping", shippingTotal + "")
                        .putExtra("yousaved", saveTotal + "")
                        .putExtra("youpay", youPayTotal + ""));
            } else {
                startActivity(new Intent(getContext(), CheckOutProduct.class)
                        .putExtra("subtotal", subTotal + "")
                        .putExtra("Taxes", taxTotal + "")
                        .putExtra("shipping", shippingTotal + "")
                        .putExtra("yousaved", saveTotal + "")
                        .putExtra("youpay", youPayTotal + "")
                        .putExtra("couponCode", couponCode)
                        .putExtra("couponType", couponType));
            }
        }
    }

    /**
     * Requests the cart by user id (default "0") and stored phone number; the reply comes back
     * under MY_CART_LIST.
     */
    private void getMyCart() {
        Request request = ApiMethods.getMyCart(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""));
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.MY_CART_LIST, getResources().getString(R.string.loader_title), "Get My Cart.", "yes").execute();
    }

    /**
     * Builds a new dialog from login_screen, which holds the login, registration and
     * forgot-password panels; showLogin, showRegistration and showForgotPassword switch between
     * them.
     */
    private void loginPopup() {
        loginDialog = new Dialog(getContext());
        // ADJUST_RESIZE makes the soft keyboard shrink the dialog instead of covering its input
        // fields.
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
        // These links and their counterparts in the other panels only switch the visible panel; no
        // request is sent until a submit button is pressed.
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
        // Login validation and the request happen in loginUser; the LOGIN reply dismisses this
        // dialog on success.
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

        radioGroupLogin = (RadioGroup) loginDialog.findViewById(R.id.radioGroupLogin);
        radioGroupReg = (RadioGroup) loginDialog.findViewById(R.id.radioGroupReg);

        radio_customer_login = (RadioButton) loginDialog.findViewById(R.id.customer_radio_login);
        radio_affiliate_login = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio_login);
        radio_customer = (RadioButton) loginDialog.findViewById(R.id.customer_radio);
        radio_affiliate = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio);


        // Prefills the registration mobile field with the stored phone number and puts the cursor
        // before its last character. This runs only when a number is stored, so length minus one
        // is never negative.
        if (!UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            mobile_Reg.setText(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""));
            mobile_Reg.setSelection(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "").length() - 1);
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
        // The sign-in and sign-up links in the forgot-password panel lead back to the other two
        // panels.
        signin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegistration();
            }
        });
        submit_forgot = (Button) loginDialog.findViewById(R.id.submit_forgot);
        cancel_forgot = (Button) loginDialog.findViewById(R.id.cancel_forgot);

        // The email is checked and sent by forgotPassword; Cancel closes the whole dialog.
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


        // Each check shows a toast and returns at the first failure. For example, "abc" as a
        // password fails the length check while four characters pass, and a mobile number under 10
        // characters is rejected. The password match ignores surrounding spaces.
        submitReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your first Name", Toast.LENGTH_LONG).show();
                    return;
                }
                if (last_name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your last Name", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mobile_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter Mobile Number", Toast.LENGTH_LONG).show();
                    return;

                }
                if (mobile_Reg.getText().toString().trim().length() < 10) {
                    Toast.makeText(getContext(), "Please enter valid Mobile Number", Toast.LENGTH_LONG).show();
                    return;
                }
                if (email_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your email Id", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!ZallevikUtils.isValidEmail(email_Reg.getText().toString().trim())) {
                    Toast.makeText(getContext(), "Please enter valid email Id", Toast.LENGTH_LONG).show();
                    return;
                }

                if (password_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your password", Toast.LENGTH_LONG).show();
                    return;
                }
                if (password_reg.getText().toString().trim().length() < 4) {
                    Toast.makeText(getContext(), "Password should be more then 4 character", Toast.LENGTH_LONG).show();
                    return;
                }
                if (confirmPassword_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your confirm password", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!password_reg.getText().toString().trim().equals(confirmPassword_reg.getText().toString().trim())) {
                    Toast.makeText(getContext(), "Password and Confirm password does not matched", Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only after every check above passes.
                registerNewUser();

            }
        });

        // Tapping outside the dialog dismisses it the same way the Cancel buttons do.
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.show();

    }

    private void forgotPassword() {
        // The emptiness check does not trim, so an email of only spaces is sent as typed.
        if (emailForgot.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Please enter email.", Toast.LENGTH_SHORT).show();
        } else {
            forgotPasswordRequest(emailForgot.getText().toString());
        }
    }

    private void forgotPasswordRequest(String emailForgot) {
        // Sends the email as typed; the reply comes back under FORGOT.
        Request request = ApiMethods.forgotPassword(emailForgot);
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.FORGOT, getResources().getString(R.string.loader_title), "Please wait", "yes").execute();

    }


    private void registerNewUser() {
        String customerType = "";
        // Any state other than the customer radio being checked, including none checked, registers
        // the user as an affiliate.
        if (radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }
        // Every field is trimmed before sending; a value from getRandomOtp goes along with the
        // request.
        Request requestRegistration = ApiMethods.registerUser(email_Reg.getText().toString().trim(), password_reg.getText().toString().trim(), name_Reg.getText().toString().trim(), last_name_Reg.getText().toString().trim(), mobile_Reg.getText().toString().trim(), customerType, ZallevikUtils.getRandomOtp());
        // The reply comes back under REGISTRATION, and a successful one logs in straight away with
        // the same trimmed email and password.
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, requestRegistration, CallbackID.REGISTRATION, "", "Please wait while Registering you.", "yes").execute();

    }

    /**
     * Each panel method sets the visibility of all three panels and the button rows, so exactly
     * one panel shows and the title matches it.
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

    /**
     * Shows the login panel with its bottom sign-up area and login buttons, and moves focus to the
     * email field.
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
    }

    /**
     * Hides both login and registration, shows only the forgot-password panel and focuses its
     * email field.
     */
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
     * Checks the raw, untrimmed fields and passes them on to the private overload, which builds
     * the request.
     */
    public void loginUser() {
        if (email.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Please enter email.", Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Please enter password.", Toast.LENGTH_SHORT).show();
        } else {
            loginUser(email.getText().toString(), password.getText().toString());
        }

    }

    String sentPassword;

    /**
     * Uses the same customer-type rule as registration: anything but the customer radio means
     * affiliate.
     */
    private void loginUser(String email, String password) {
        sentPassword = password;
        String customerType = "";
        if (radioGroupLogin.getCheckedRadioButtonId() == R.id.customer_radio_login) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }
        Request request = ApiMethods.loginUser(email, password, customerType);
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.LOGIN, getResources().getString(R.string.loader_title), "Please wait", "yes").execute();
    }

    /**
     * Replies with status false are ignored. Otherwise the first chain handles LOGIN,
     * REGISTRATION, COUPON and DELETE, and a separate chain below handles USER_ORDER and
     * MY_CART_LIST.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if (status) {
            // On status "1" the user is marked logged in and the user id, phone and profile fields
            // are saved; the remember box sets REMEMBER to "yes", keeping the password sent, or "no".
            if (callbackID == CallbackID.LOGIN) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.USER_LOGEDIN, "yes");
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, jsonArray.getJSONObject(0).getString("phone_mobile_no"));
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.USER_ID, jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.FIRST_NAME, jsonArray.getJSONObject(0).getString("fname"));
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.LAST_NAME, jsonArray.getJSONObject(0).getString("lname"));
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.EMAIL, jsonArray.getJSONObject(0).getString("email"));
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, jsonArray.getJSONObject(0).getString("usertype"));
                        if (isLoginRemember.isChecked()) {
                            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.REMEMBER, "yes");
                            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.PASSWORD, sentPassword);
                        } else {
                            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.REMEMBER, "no");

                        }
                        // The greeting reads the first and last name from the first entry of the
                        // data array.
                        Toast.makeText(getContext(), "Welcome " + jsonArray.getJSONObject(0).getString("fname") + " " + jsonArray.getJSONObject(0).getString("lname"), Toast.LENGTH_LONG).show();
                        if (loginDialog != null) {
                            if (loginDialog.isShowing()) {
                                loginDialog.dismiss();
                            }
                        }
                        // The dialog is closed before the cart is requested again, so the new
                        // totals show on the screen behind it.
                        getMyCart();

                    } else {
                        Toast.makeText(getContext(), "Incorrect Username or Password, Please enter the correct credentials", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to login " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(getContext());
                }
            } else if (callbackID == CallbackID.REGISTRATION) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        loginUser(email_Reg.getText().toString().trim(), password_reg.getText().toString().trim());
                    } else {
                        Toast.makeText(getContext(), "Unable to Register user " + jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to Register " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(getContext());
                }
            } else if (callbackID == CallbackID.COUPON) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), "Coupon Applied", Toast.LENGTH_LONG).show();
                        couponCode = couponCodeEdit.getText().toString();
                        couponType = jsonObj.getString("coupon_type");

                        if (jsonObj.getString("coupon_type").equalsIgnoreCase("discount")) {
                            applyCode.setText("Remove");
                            couponDiscount = Double.parseDouble(jsonObj.getJSONObject("data").getString("coupon_discount_amt"));
                            youPayTotal = youPayTotal - couponDiscount;
                            youPayText.setText("" + Math.round(youPayTotal));
                            couponCodeEdit.setEnabled(false);
                        } else {
                            applyCode.setText("Remove");
                            couponCodeEdit.setEnabled(false);
                        }
                    } else {
                        Toast.makeText(getContext(), "Please Enter valid coupon code.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (callbackID == CallbackID.DELETE) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        getMyCart();
                    } else {
                        Toast.makeText(getContext(), "Unable to Delete " + mstrResponse, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs as its own if after the chain above. Each order's product rows are parsed,
            // their shipping is summed, and a tax share is worked out per product.
            if (callbackID == CallbackID.USER_ORDER) {
                try {
                    userOrderModels = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UserOrderModel userOrder = new UserOrderModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                userOrder.setId(jsonData.getString("id"));
                                userOrder.setOrder_number(jsonData.getString("order_number"));
                                userOrder.setOrder_method(jsonData.getString("order_method"));
                                userOrder.setOrder_p_type(jsonData.getString("order_p_type"));
                                userOrder.setOrder_status(jsonData.getString("order_status"));
                                userOrder.setTotal_qty(jsonData.getString("total_qty"));
                                userOrder.setTotal_pay(jsonData.getString("total_pay"));
                                userOrder.setAdd_time(jsonData.getString("add_time"));
                                userOrder.setTotal_discount(jsonData.getString("total_discount"));

                                ArrayList<OrderProductDetailModel> orderProductDetailModels = new ArrayList<>();
                                JSONArray orderProdDetailArray = jsonData.getJSONArray("prd_details");
                                double shippingProductTotal = 0.0;
                                if (orderProdDetailArray.length() > 0) {
                                    for (int j = 0; j < orderProdDetailArray.length(); j++) {
                                        OrderProductDetailModel orderProductDetail = new OrderProductDetailModel();
                                        JSONObject productJson = orderProdDetailArray.getJSONObject(j);
                                        orderProductDetail.setId(productJson.getString("id"));
                                        orderProductDetail.setOrder_id(productJson.getString("order_id"));
                                        orderProductDetail.setItem_id(productJson.getString("item_id"));
                                        orderProductDetail.setItem_name(productJson.getString("item_name"));
                                        orderProductDetail.setProduct_price(productJson.getString("product_price"));
                                        orderProductDetail.setProduct_mrp(productJson.getString("product_mrp"));
                                        orderProductDetail.setProduct_hsn_code(productJson.getString("product_hsn_code"));
                                        orderProductDetail.setProduct_sku(productJson.getString("product_sku"));
                                        orderProductDetail.setProduct_tax_name(productJson.getString("product_tax_name"));
                                        orderProductDetail.setProduct_sales_qty(productJson.getString("product_sales_qty"));
                                        orderProductDetail.setProduct_discount_amt(productJson.getString("product_discount_amt"));
                                        orderProductDetail.setEstimated_delivery_days(productJson.getString("estimated_delivery_days"));
                                        orderProductDetail.setProduct_return_type_name(productJson.getString("product_return_type_name"));
                                        orderProductDetail.setCoupon_discount_amt(productJson.getString("coupon_discount_amt"));

                                        // Shipping for an order is the plain sum of its products'
                                        // product_shipping_amt values, stored on the order as
                                        // text; "" and "null" add nothing.
                                        if (!productJson.getString("product_shipping_amt").equalsIgnoreCase("") && !productJson.getString("product_shipping_amt").equalsIgnoreCase("null")) {
                                            shippingProductTotal = shippingProductTotal + Double.parseDouble(productJson.getString("product_shipping_amt"));
                                        }
                                        String taxPercentage = productJson.getString("product_tax_value");
                                        double amnt = 0;
                                        if (!taxPercentage.equalsIgnoreCase("")) {
                                            double taxRate = Double.parseDouble(taxPercentage);
                                            // Treats the price as tax-inclusive and extracts the
                                            // tax part. For example, price 118 at rate 18 gives
                                            // 118 × 18 / 118 = 18; an empty rate leaves 0.
                                            amnt = (Double.parseDouble(orderProductDetail.getProduct_price()) * taxRate) / (100 + taxRate);
                                        }
                                        orderProductDetail.setProduct_tax_value(amnt+"");
                                        orderProductDetail.setProduct_subtotal(productJson.getString("product_subtotal"));
                                        orderProductDetail.setAdd_time(productJson.getString("add_time"));
                                        String imgUrl = ZallevikConstants.ROOT_PATH_IMAGES + productJson.getString("product_image");
                                        orderProductDetail.setProduct_image(imgUrl);
                                        orderProductDetail.setSize_name(productJson.getString("size_name"));
                                        // A "#" is put before the server's color_code so it reads
                                        // as a hex colour string.
                                        orderProductDetail.setColor_code("#"+productJson.getString("color_code"));
                                        orderProductDetail.setColor_id(productJson.getString("color_id"));
                                        orderProductDetail.setColor_name(productJson.getString("color_name"));
                                        orderProductDetailModels.add(orderProductDetail);
                                    }
                                }
                                userOrder.setTotalShipping(shippingProductTotal+"");
                                userOrder.setOrderProductDetailModels(orderProductDetailModels);
                                ArrayList<DeliveryDetail> deliveryList = new ArrayList<>();

                                // An order without a delivery_detail key gets one DeliveryDetail
                                // filled with fixed text, so every order in the list carries
                                // exactly one delivery entry.
                                if(!jsonData.has("delivery_detail")) {
                                    DeliveryDetail deliveryDetail = new DeliveryDetail();
                                    deliveryDetail.setCity_name("No City found");
                                    deliveryDetail.setState_name("No State");
                                    deliveryDetail.setCountry_name("India");
                                    deliveryDetail.setCustomer_name("No found");
                                    deliveryDetail.setAddress("No Address");
                                    deliveryDetail.setEmail_id("No email");
                                    deliveryDetail.setGst_number("GST ");
                                    deliveryDetail.setId("0");
                                    deliveryDetail.setLandmark("No Landmark");
                                    deliveryDetail.setPhone_no("00000000");
                                    deliveryDetail.setPincode("0000000");
                                    deliveryDetail.setUser_id("0");
                                    deliveryDetail.setDefault_address("Default_address");
                                    deliveryList.add(deliveryDetail);
                                    userOrder.setDeliveryDetails(deliveryList);
                                    userOrderModels.add(userOrder);
                                }else{
                                    JSONObject deliveryJson = jsonData.getJSONObject("delivery_detail");
                                    DeliveryDetail deliveryDetail = new DeliveryDetail();
                                    deliveryDetail.setCity_name(deliveryJson.getString("city_name"));
                                    deliveryDetail.setState_name(deliveryJson.getString("state_name"));
                                    deliveryDetail.setCountry_name(deliveryJson.getString("country_name"));
                                    deliveryDetail.setCustomer_name(deliveryJson.getString("customer_name"));
                                    deliveryDetail.setAddress(deliveryJson.getString("address"));
                                    deliveryDetail.setEmail_id(deliveryJson.getString("email_id"));
                                    deliveryDetail.setGst_number(deliveryJson.getString("gst_number"));
                                    deliveryDetail.setId(deliveryJson.getString("id"));
                                    deliveryDetail.setLandmark(deliveryJson.getString("landmark"));
                                    deliveryDetail.setPhone_no(deliveryJson.getString("phone_no"));
                                    deliveryDetail.setPincode(deliveryJson.getString("pincode"));
                                    deliveryDetail.setUser_id(deliveryJson.getString("user_id"));
                                    deliveryDetail.setDefault_address(deliveryJson.getString("default_address"));
                                    deliveryList.add(deliveryDetail);
                                    userOrder.setDeliveryDetails(deliveryList);
                                    userOrderModels.add(userOrder);
                                }
                            }
                            // A second reply refreshes the existing adapter instead of building a
                            // new one and resetting the layout manager.
                            if (recyclerView.getAdapter() != null) {
                                orderAdapter.notifyOrderList(userOrderModels);
                            } else {
                                orderAdapter = new OrderProductRecycler(userOrderModels);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(orderAdapter);
                            }
                        } else {
                            // An empty order array with status "1" only shows the no-data text;
                            // any other status changes nothing on screen.
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.MY_CART_LIST) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    // The list is replaced before the status is checked, so a failed reply also
                    // leaves it empty.
                    cartModelList = new ArrayList<>();
                    if (mystatus.equalsIgnoreCase("1")) {
                        JSONArray cartJsonArray = jsonObj.getJSONArray("data");
                        if (cartJsonArray.length() > 0) {
                            // Cart count and badge are static on MainHomeNavigation and shared
                            // with that screen; the badge text is padded with spaces, for example
                            // " 3 ".
                            if (MainHomeNavigation.cartCountBadge != null) {
                                MainHomeNavigation.cartCountBadge.setText(" " + cartJsonArray.length() + " ");
                            }
                            MainHomeNavigation.myCartCount = cartJsonArray.length();
                        } else {
                            if (MainHomeNavigation.cartCountBadge != null) {
                                MainHomeNavigation.cartCountBadge.setText(" 0 ");
                            }
                            MainHomeNavigation.myCartCount = 0;
                        }
                        MainHomeNavigation.myCartCount = cartJsonArray.length();

                        // Totals are reset before summing, so repeated refreshes do not pile up on
                        // the previous values.
                        youPayTotal = 0;
                        taxTotal = 0;
                        shippingTotal = 0;
                        saveTotal = 0;
                        subTotal = 0;
                        // With zero rows the list and totals are hidden and the empty-cart text
                        // is shown, as for any other status.
                        if (cartJsonArray.length() > 0) {
                            cartListRecycle.setVisibility(View.VISIBLE);
                            bottomRelativeView.setVisibility(View.VISIBLE);
                            noDataInCart.setVisibility(View.GONE);
                            MainHomeNavigation.myCartCount = cartJsonArray.length();
                            for (int i = 0; i < cartJsonArray.length(); i++) {
                                JSONObject jsonObject = cartJsonArray.getJSONObject(i);
                                MyCartModel cart = new MyCartModel();
                                cart.setId(jsonObject.getString(ZallevikConstants.ID));
                                cart.setItemId(jsonObject.getString(ZallevikConstants.ITEM_ID));
                                cart.setProductName(jsonObject.getString(ZallevikConstants.NAME));
                                cart.setItem_slug(jsonObject.getString(ZallevikConstants.ITEM_SLUG));
                                cart.setProduct_image(ZallevikConstants.ROOT_PATH_IMAGES + jsonObject.getString(ZallevikConstants.PRODUCT_IMAGE_));
                                cart.setCat_id(jsonObject.getString(ZallevikConstants.CAT_ID));
                                cart.setCat_name(jsonObject.getString(ZallevikConstants.CAT_NAME));
                                cart.setProduct_hsn_code(jsonObject.getString(ZallevikConstants.PRODUCT_HSN_CODE));
                                cart.setProduct_sku(jsonObject.getString("product_sku"));
                                cart.setColor_id(jsonObject.getString("color_id"));
                                cart.setSize_id(jsonObject.getString("Size_id"));
                                cart.setSize_name(jsonObject.getString("Size_name"));
                                cart.setColor_code("#" + jsonObject.getString("color_code"));
                                cart.setPrice(jsonObject.getString("price"));
                                cart.setDiscount_amt(jsonObject.getString("discount_amt"));
                                cart.setTax_type(jsonObject.getString("sales_tax_name"));
                                cart.setMrp(jsonObject.getString("mrp"));
                                String taxPercentage = jsonObject.getString("sales_tax_value");
                                double amnt = 0;
                                if (!taxPercentage.equalsIgnoreCase("")) {
                                    double taxRate = Double.parseDouble(taxPercentage);
                                    // Same tax-inclusive formula as the order list, giving the tax
                                    // in one unit's price.
                                    amnt = (Double.parseDouble(cart.getPrice()) * taxRate) / (100 + taxRate);
                                }
                                cart.setTaxvalue(amnt+"");
                                cart.setQty(jsonObject.getString("qty"));
                                cart.setSubtotal(jsonObject.getString("subtotal"));
                                cart.setShipping_amt(jsonObject.getString("shipping_amt"));
                                // An empty or "null" shipping value is stored as "0" so the parse
                                // in the payable sum cannot fail on it.
                                if (cart.getShipping_amt().equalsIgnoreCase("") || cart.getShipping_amt().equalsIgnoreCase("null")) {
                                    cart.setShipping_amt("0");
                                }


                                // Worked example for one row: qty 2, mrp 150, price 118 at rate
                                // 18, subtotal 236, shipping 40, discount 32. This gives youPay
                                // 276, shipping 40, tax 2 × 18 = 36, saved 64 and subtotal 300.
                                youPayTotal = youPayTotal + Double.parseDouble(cart.getSubtotal()) + Double.parseDouble(cart.getShipping_amt());
                                // The raw JSON value is checked again here; the texts "" and
                                // "null" add nothing to shippingTotal or saveTotal.
                                if (!jsonObject.getString("shipping_amt").equalsIgnoreCase("") && !jsonObject.getString("shipping_amt").equalsIgnoreCase("null")) {
                                    shippingTotal = shippingTotal + Double.parseDouble(jsonObject.getString("shipping_amt"));
                                }
                                taxTotal = taxTotal + (Double.parseDouble((cart.getQty())) * amnt);
                                if (!jsonObject.getString("discount_amt").equalsIgnoreCase("") && !jsonObject.getString("discount_amt").equalsIgnoreCase("null")) {
                                    saveTotal = saveTotal + (Double.parseDouble(jsonObject.getString("discount_amt")) * Double.parseDouble((cart.getQty())));
                                }
                                // The displayed subtotal is built from mrp times quantity, not
                                // from the server's subtotal field, which feeds only youPayTotal.
                                subTotal = subTotal + (Double.parseDouble(jsonObject.getString("mrp")) * Double.parseDouble((cart.getQty())));


                                cartModelList.add(cart);
                            }
                            // Called once all rows are summed, so the texts show the finished
                            // totals.
                            setAdapter();
                        } else {
                            cartListRecycle.setVisibility(View.GONE);
                            bottomRelativeView.setVisibility(View.GONE);
                            noDataInCart.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any status other than "1" sets the count to 0, hides the list and
                        // totals, and shows the server's message both in the empty-cart text and
                        // as a toast.
                        MainHomeNavigation.myCartCount = 0;
                        if (MainHomeNavigation.cartCountBadge != null) {
                            MainHomeNavigation.cartCountBadge.setText(" " + MainHomeNavigation.myCartCount + " ");
                        }

                        cartListRecycle.setVisibility(View.GONE);
                        bottomRelativeView.setVisibility(View.GONE);
                        noDataInCart.setVisibility(View.VISIBLE);
                        noDataInCart.setText(jsonObj.getString("message"));
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows each total rounded to a whole number after the rupee sign, for example 275.6 as 276.
     * While the button reads Remove, the coupon discount is taken off the freshly summed
     * youPayTotal so an applied discount survives a refresh.
     */
    private void setAdapter() {
        subTotalText.setText(getResources().getString(R.string.rupee) + " " + Math.round(subTotal));
        taxesCartText.setText(getResources().getString(R.string.rupee) + " " + Math.round(taxTotal));
        shippingTotalText.setText(getResources().getString(R.string.rupee) + " " + Math.round(shippingTotal));
        youSaveText.setText(getResources().getString(R.string.rupee) + " " + Math.round(saveTotal));
        if (applyCode.getText().toString().equalsIgnoreCase("Remove")) {
            youPayTotal = youPayTotal - couponDiscount;
        }
        youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(youPayTotal));

        // The first call builds the adapter and layout manager; later calls hand the new list to
        // the existing adapter.
        if (cartListRecycle.getAdapter() != null) {
            myCartAdapter.notifyCartProduct(cartModelList);
        } else {
            myCartAdapter = new MyCartAdapter(getContext(), cartModelList, MyNeedsOrCartFragment.this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            cartListRecycle.setLayoutManager(mLayoutManager);
            cartListRecycle.setItemAnimator(new DefaultItemAnimator());
            cartListRecycle.setAdapter(myCartAdapter);
        }
    }

    /**
     * Any result from a started activity, whatever its codes, requests both the cart and the
     * orders again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMyCart();
        orderRequest();
    }

    /**
     * Requests both lists every time the fragment comes back to the foreground, including the
     * first time it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyCart();
        orderRequest();
    }

    /**
     * Called by the dialog and the cart adapter. result is the first space-separated word, or " "
     * when the label has no space; for example, "yes 12345" gives "yes". "delete" removes the row
     * at position, and a "yes" answer to the ADD_TO_CART prompt requests the cart.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        String result = " ";
        if (buttonPressed.contains(" ")) {
            result = buttonPressed.split(" ")[0];
        }
        if (buttonPressed.equalsIgnoreCase("delete")) {
            deleteCartValue(position);
        } else if (result.equalsIgnoreCase("yes") && requestID == CallbackID.ADD_TO_CART) {
            getMyCart();
        }
    }

    /**
     * positionClicked must be a valid index into cartModelList. The row's cart id and the stored
     * user id are sent, and the reply comes back under DELETE.
     */
    private void deleteCartValue(int positionClicked) {
        Request request = ApiMethods.deleteCart(cartModelList.get(positionClicked).getId(), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"));
        new WebServiceAsynctask(getContext(), MyNeedsOrCartFragment.this, request, CallbackID.DELETE, getResources().getString(R.string.loader_title), "Please wait", "yes").execute();

    }
}
