/*
 * Shows the checkout summary for a cart and lets the user pick or add a shipping address,
 * optionally use the wallet balance, and place the order by cash on delivery, by wallet, or
 * through an online payment screen. Totals arrive as string extras on the starting intent.
 * onCreate then starts two requests, one for the wallet balance and one for the address list.
 * Every request this class starts, for addresses, pincode lookup or orders, answers through
 * onServiceResponse, which picks its branch by CallbackID. That method updates the shared state
 * (cartAddressesList, defaultAddressID, the wallet balance) and the views. No order can be placed
 * until defaultAddressID holds an id other than "0".
 */
package com.zallevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.AddressAdapter;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.Model.CartAddress;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.UtilityPreference;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the callback target for every WebServiceAsynctask it starts. It is also the
 * ButtonClickListener handed to AddressAdapter, so taps on address items come back through
 * onButtonClicked.
 */
public class CheckOutProduct extends Activity implements WebServiceCallback, ButtonClickListener {

    @Bind(R.id.login_id)
    TextView loginID;
    @Bind(R.id.default_address)
    TextView defaultAdrressText;
    @Bind(R.id.add_address)
    TextView addAddress;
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
    @Bind(R.id.checkout_mycart)
    TextView checkOutMyCart;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;
    @Bind(R.id.back_search)
    ImageView backButton;
    @Bind(R.id.use_zallevik_money_check)
    CheckBox useZallevikMoneyCheck;
    @Bind(R.id.wallet_balanceText)
    TextView walletBalance;
    @Bind(R.id.money_debited_text)
    TextView moneyDebitedText;

    /**
     * Holds the HTML order summary built by the ORDER_CLEAR branch after a successful order;
     * showOrderDialog renders it.
     */
    String orderData;

    /**
     * Request code for the online payment screen; onActivityResult acts only on this code.
     */
    int REQUEST_ONLINE_PAYMENT = 10001;

    /**
     * ActiveBalanceZallevikMoney stays 0 until the ZALLEVIK_MONEY reply arrives, so until then the
     * wallet branches treat the wallet as empty. The reply stores the active balance as sent and
     * the passive one rounded to a whole number.
     */
    double ActiveBalanceZallevikMoney = 0, PassiveBalanceZallevikMoney = 0;

    /**
     * Totals are kept as the raw extra strings and parsed again each time they are used.
     * paymentMode is set to "cod" or "wallet" just before an order request; the order summary and
     * the done button both read it.
     */
    String subTotal, taxesTotal, shippingTotal, youSavedTotal, youPayTotal, paymentMode = "", couponCode = "", couponType = "";

    GridView gridviewAddress;

    /**
     * Replaced with a new list on every USER_DETAILS reply. Because it is static, it is shared by
     * every instance of this screen.
     */
    public static List<CartAddress> cartAddressesList;
    /**
     * "0" means no shipping address is selected, and checkOutMyCart refuses to order in that
     * state. It is reset to "0" at the start of each address-list parse.
     */
    public static String defaultAddressID = "0";
    /**
     * Fields of the add-address dialog, reassigned each time showAddAddress opens it. The
     * PINCODE_CHK reply writes into cityName, stateName and countryName, so it relies on that
     * dialog having been opened.
     */
    EditText customerName, pincode, address, phoneNo, landmark, cityName, stateName, countryName, gstNumber;
    Dialog dialogAddAddress, changeAddressDialog, orderDialog, clearOrderDialog;
    TextView saveContinue, cancelAddress, submitAddress, cancelAddressOrder, addAddressOrder, orderDetails, doneOrder;

    AddressAdapter addressAdapter;
    /**
     * Latest district and state code returned by the pincode lookup; they are copied into the city
     * and state fields.
     */
    String stateCode = "", district = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_out_screen);

        // Must run after setContentView: binding looks up the annotated views in the inflated
        // layout and attaches the @OnClick handlers.
        ButterKnife.bind(this);

        titleTextView.setText("Checkout Screen");

        // The count is read from a static on MainHomeNavigation and padded with a space on each
        // side for the badge.
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");

        orderData = "";

        // Precondition: the subtotal, Taxes, shipping, yousaved and youpay extras must be numeric
        // strings. They are parsed with Double.parseDouble, so a missing extra throws
        // NullPointerException and a non-number throws NumberFormatException, and onCreate fails.
        subTotal = getIntent().getStringExtra("subtotal");

        taxesTotal = getIntent().getStringExtra("Taxes");

        shippingTotal = getIntent().getStringExtra("shipping");

        youSavedTotal = getIntent().getStringExtra("yousaved");

        youPayTotal = getIntent().getStringExtra("youpay");

        // The coupon values may be null. They are passed unchanged to the order requests and the
        // online payment extras.
        couponCode = getIntent().getStringExtra("couponCode");
        couponType = getIntent().getStringExtra("couponType");

        // Amounts are rounded half up to whole rupees for display; for example "120.5" shows as
        // 121.
        subTotalText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(subTotal)));

        taxesCartText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(taxesTotal)));

        shippingTotalText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(shippingTotal)));

        youSaveText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youSavedTotal)));

        loginID.setText(Html.fromHtml("<b>Email: </b>" + UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.EMAIL, "")));

        // Rewrites the payable label, the debit line and the button text whenever the wallet
        // checkbox changes, using whatever balance is known at that moment. setDataOnValue makes
        // the same three-way choice when the balance reply arrives, so the two blocks must stay in
        // step.
        useZallevikMoneyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (ActiveBalanceZallevikMoney > 0) {
                        // Compares against the unrounded payable, as the checkout tap does. With a
                        // balance of 500 and youpay "320.6", 500 > 320.6, so the wallet covers
                        // everything and the button reads "Generate Order".
                        if (ActiveBalanceZallevikMoney > Double.parseDouble(youPayTotal)) {
                            double total = ActiveBalanceZallevikMoney - Double.parseDouble(youPayTotal);
                            youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                            moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)) + " Debited from Wallet.");
                            checkOutMyCart.setText("Generate Order");
                        } else {
                            // The wallet covers part of the amount. With a balance of 200 and
                            // youpay "320.6", the remainder is 120.6 and the button reads "Pay"
                            // plus the rupee sign and 121.
                            double total = Double.parseDouble(youPayTotal) - ActiveBalanceZallevikMoney;
                            youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                            moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + Math.round(ActiveBalanceZallevikMoney) + " Debited from Wallet.");
                            checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(total));
                        }
                    } else {
                        // The checkbox is on but the balance is zero (or not yet loaded), so the
                        // debit line shows 0 and the full payable stays on the button.
                        youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                        moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + Math.round(ActiveBalanceZallevikMoney) + " Debited from Wallet.");
                        checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                    }
                } else {
                    youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                    // With the checkbox off, the debit line is cleared and the button shows the
                    // full rounded payable.
                    moneyDebitedText.setText("");
                    checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));

                }
            }
        });

        // Both requests start at once. Their replies can arrive in either order, and each is
        // handled independently in onServiceResponse.
        getZallevikMoney();

        getAddressDetails();

    }

    private void getZallevikMoney() {
        // Sends an empty user id if none is stored. The reply is handled under ZALLEVIK_MONEY.
        Request request = ApiMethods.getZallevikBalance(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(this, this, request, CallbackID.ZALLEVIK_MONEY, getResources().getString(R.string.loader_title), "Getting Wallet Balance...", "yes").execute();
    }

    @OnClick(R.id.back_search)
    public void backScreen() {
        finish();
    }

    @OnClick(R.id.add_address)
    public void addAddress() {
        // With no saved addresses, the picker is skipped and the add-address form opens directly.
        if (cartAddressesList != null && cartAddressesList.size() > 0) {
            changeAddressDialog = new Dialog(CheckOutProduct.this);
            changeAddressDialog.setContentView(R.layout.change_address);
            gridviewAddress = (GridView) changeAddressDialog.findViewById(R.id.address_grid);
            submitAddress = (TextView) changeAddressDialog.findViewById(R.id.submit_address);
            cancelAddressOrder = (TextView) changeAddressDialog.findViewById(R.id.cancel_address);
            addAddressOrder = (TextView) changeAddressDialog.findViewById(R.id.add_address_grid);
            changeAddressDialog.show();
            if (cartAddressesList != null && cartAddressesList.size() > 0) {
                setAdapterAddress();
            } else {
                Toast.makeText(CheckOutProduct.this, "Please Add shipping Address", Toast.LENGTH_LONG).show();
            }
            // Opens the add form on top of the picker. After a successful add, the
            // SHIPPING_ADDRESS reply dismisses both dialogs and reloads the list.
            addAddressOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddAddress();
                }
            });
            submitAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the first address flagged as default, including any flag changed while
                    // the picker was open. It saves that id, closes the picker and sends the
                    // change to the server. If no address is flagged, nothing happens and the
                    // dialog stays open.
                    for (int i = 0; i < cartAddressesList.size(); i++) {
                        if (cartAddressesList.get(i).getDefaultAddress()) {
                            defaultAddressID = cartAddressesList.get(i).getId();
                            changeAddressDialog.dismiss();
                            updateAddress(cartAddressesList.get(i));
                            break;
                        }
                    }

                }
            });
            cancelAddressOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the flags so that only the address matching defaultAddressID is
                    // marked default, discarding any selection made in the picker, then closes the
                    // dialog.
                    for (int i = 0; i < cartAddressesList.size(); i++) {
                        if (defaultAddressID.equalsIgnoreCase(cartAddressesList.get(i).getId())) {
                            cartAddressesList.get(i).setDefaultAddress(true);
                            changeAddressDialog.dismiss();
                        } else {
                            cartAddressesList.get(i).setDefaultAddress(false);
                        }
                    }
                    changeAddressDialog.dismiss();

                }
            });
        } else {
            showAddAddress();
        }

    }

    private void updateAddress(CartAddress cartAddress) {
        // The reply comes back as CHANGE_DEFAULT_ADDRESS, which reloads the address list. The user
        // id falls back to "0" here.
        Request request = ApiMethods.changeDefaultAddress("1", cartAddress.getId(), UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0"));
        new WebServiceAsynctask(this, this, request, CallbackID.CHANGE_DEFAULT_ADDRESS, "", "Update Address", "yes").execute();
    }

    private void showAddAddress() {
        dialogAddAddress = new Dialog(CheckOutProduct.this);
        // ADJUST_RESIZE shrinks the dialog window when the soft keyboard opens, so the lower
        // fields and the buttons stay reachable.
        dialogAddAddress.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogAddAddress.setContentView(R.layout.add_address_cart);
        dialogAddAddress.show();

        customerName = (EditText) dialogAddAddress.findViewById(R.id.name_edit_add);
        pincode = (EditText) dialogAddAddress.findViewById(R.id.pincode_edit_add);
        address = (EditText) dialogAddAddress.findViewById(R.id.address_edit_add);
        phoneNo = (EditText) dialogAddAddress.findViewById(R.id.phone_edit_add);
        landmark = (EditText) dialogAddAddress.findViewById(R.id.landmark_edit_add);
        cityName = (EditText) dialogAddAddress.findViewById(R.id.city_edit_add);
        stateName = (EditText) dialogAddAddress.findViewById(R.id.state_edit_add);
        countryName = (EditText) dialogAddAddress.findViewById(R.id.country_edit_add);
        gstNumber = (EditText) dialogAddAddress.findViewById(R.id.gst_edit_add);

        // The phone is prefilled from preferences. The country is fixed to "India", and
        // setSaveEnabled(false) stops the view from restoring an older saved value over it.
        phoneNo.setText(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.PHONE_NUMBER, ""));
        countryName.setText("India");
        countryName.setSaveEnabled(false);

        saveContinue = (TextView) dialogAddAddress.findViewById(R.id.save_continue_add);
        cancelAddress = (TextView) dialogAddAddress.findViewById(R.id.cancel_add);

        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddAddress.dismiss();
            }
        });

        saveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first empty or invalid field gets an error.
                // The address check counts the untrimmed text, so 14 characters are rejected and
                // 15 are accepted. The request is sent only when every check passes.
                if (customerName.getText().toString().equalsIgnoreCase("")) {
                    customerName.setError("Please Enter Name");
                } else if (address.getText().toString().equalsIgnoreCase("")) {
                    address.setError("Please Enter shipping address");
                } else if (address.getText().toString().length() < 15) {
                    address.setError("Address should have atleast 15 character");
                } else if (pincode.getText().toString().equalsIgnoreCase("")) {
                    pincode.setError("Please Enter Pincode");
                } else if (cityName.getText().toString().equalsIgnoreCase("")) {
                    // City is normally filled by the pincode lookup, so an empty city usually
                    // means the lookup failed or never ran; hence this message.
                    cityName.setError("Please Enter valid pin code or city");
                } else if (stateName.getText().toString().equalsIgnoreCase("")) {
                    stateName.setError("Please enter state name");
                } else if (phoneNo.getText().toString().equalsIgnoreCase("")) {
                    phoneNo.setError("Please enter mobile no.");
                } else {
                    addAddressToCart();
                }
            }
        });

        // Look up city and state once the pincode field loses focus
        pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    // The lookup runs only when the field loses focus holding at least 5 trimmed
                    // characters. A shorter entry leaves city and state as the user typed them.
                    if (pincode.getText().toString().trim().length() >= 5) {
                        getAddressFromPinCode(pincode.getText().toString().trim());
                    }
                }
            }
        });
    }

    private void updateAddressUI(CartAddress address) {
        changeAddressDialog.dismiss();
        defaultAddressID = address.getId();
        defaultAdrressText.setText(Html.fromHtml("<b>Customer Name : </b>" + address.getCustomerName() + "<br> <b>Address : </b>" + address.getAddress() + "<br>" + address.getLandmark() + "<br>" + address.getPincode() + "<br>" + address.getPhoneNo()));
    }

    private void getAddressFromPinCode(String pinCodeAddress) {
        Request pinRequest = ApiMethods.getAddressFromPin(pinCodeAddress);
        // The reply is handled under PINCODE_CHK, which fills the city, state and country fields.
        new WebServiceAsynctask(this, this, pinRequest, CallbackID.PINCODE_CHK, "", "Please wait while getting your address.", "yes").execute();
    }

    private void addAddressToCart() {
        // Every field is trimmed before sending, and the email comes from preferences rather than
        // the form. The reply is handled under SHIPPING_ADDRESS.
        Request requestAddAddress = ApiMethods.addAddressUser(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, ""), customerName.getText().toString().trim(), pincode.getText().toString().trim(), address.getText().toString().trim(), phoneNo.getText().toString().trim(), landmark.getText().toString().trim(), cityName.getText().toString().trim(), stateName.getText().toString().trim(), countryName.getText().toString().trim(), UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.EMAIL, "").trim(), gstNumber.getText().toString().trim(), "1");
        new WebServiceAsynctask(this, this, requestAddAddress, CallbackID.SHIPPING_ADDRESS, "", "Please wait while inserting shipping address.", "yes").execute();
    }

    @OnClick(R.id.checkout_mycart)
    public void checkOutMyCart() {
        // If no user id is stored ("0"), the tap does nothing and shows no message.
        if (!UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0").equalsIgnoreCase("0")) {
            if (defaultAddressID.equalsIgnoreCase("0")) {
                Toast.makeText(this, "Please add/Select Shipping address.", Toast.LENGTH_LONG).show();
            } else {
                // The wallet-only path needs the checkbox on, a positive balance, and a balance
                // strictly greater than the unrounded payable; with 500 against 320.6 it pays by
                // wallet. Any other case opens the payment-mode dialog.
                if (useZallevikMoneyCheck.isChecked() && ActiveBalanceZallevikMoney > 0 && ActiveBalanceZallevikMoney > Double.parseDouble(youPayTotal)) {
                    payViaWallet();
                } else {
                    clearOrderDialog = new Dialog(CheckOutProduct.this);
                    clearOrderDialog.setContentView(R.layout.clear_order);
                    final TextView continuePayment = (TextView) clearOrderDialog.findViewById(R.id.continue_payment), cancelPayment = (TextView) clearOrderDialog.findViewById(R.id.cancel_payment);
                    final RadioButton cashOnDeliveryPayment = (RadioButton) clearOrderDialog.findViewById(R.id.cash_on_delivery), onlinePayment = (RadioButton) clearOrderDialog.findViewById(R.id.online_payment);
                    clearOrderDialog.show();

                    cancelPayment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearOrderDialog.dismiss();
                        }
                    });

                    // If neither radio button is checked, Continue does nothing. The dialog stays
                    // open while the order request runs; a placed order closes it, and on the
                    // online path, onActivityResult closes it.
                    continuePayment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cashOnDeliveryPayment.isChecked()) {
                                cashOnDeliveryPaymentClear();
                            } else if (onlinePayment.isChecked()) {
                                onlinePaymentClear();
                            }
                        }
                    });
                }
            }
        }
    }

    private void cashOnDeliveryPaymentClear() {
        // paymentMode is set before the request so the ORDER_CLEAR reply can print the mode and
        // the done button can choose where to go.
        paymentMode = "cod";
        // The wallet flag "Y" or "N" follows the checkbox, so a cash-on-delivery order placed with
        // the box on still asks the server to apply the balance.
        Request requestCart = ApiMethods.orderGeneration(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.EMAIL, ""), defaultAddressID, "yes", "COD", UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_TYPE, "0"), useZallevikMoneyCheck.isChecked() ? "Y" : "N",couponType,couponCode);
        new WebServiceAsynctask(CheckOutProduct.this, CheckOutProduct.this, requestCart, CallbackID.ORDER_CLEAR, "", "Please wait while processing your Order.", "yes").execute();
    }

    private void payViaWallet() {
        paymentMode = "wallet";
        // Shares the ORDER_CLEAR reply path with cash on delivery; only the request builder, the
        // mode string and paymentMode differ.
        Request requestCart = ApiMethods.payUsingWallet(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.EMAIL, ""), defaultAddressID, "yes", "wallet", UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_TYPE, "0"), useZallevikMoneyCheck.isChecked() ? "Y" : "N",couponType,couponCode);
        new WebServiceAsynctask(this, this, requestCart, CallbackID.ORDER_CLEAR, "", "Please wait while processing your Order.", "yes").execute();

    }


    private void onlinePaymentClear() {
        // Hands the online payment to WebViewActivity with the same order data as extras. Its
        // result returns to onActivityResult under REQUEST_ONLINE_PAYMENT.
        startActivityForResult(new Intent(CheckOutProduct.this, WebViewActivity.class).putExtra("email", UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.EMAIL, "")).putExtra("shippingId", defaultAddressID).putExtra("userType", UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_TYPE, "0")).putExtra("userId", UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0")).putExtra("zallevik_money", useZallevikMoneyCheck.isChecked() ? "Y" : "N").putExtra("couponCode",couponCode).putExtra("couponType",couponType), REQUEST_ONLINE_PAYMENT);
    }


    private void getAddressDetails() {
        Request request = ApiMethods.getAllAddressUser(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, ""));
        // The reply, under USER_DETAILS, rebuilds cartAddressesList, defaultAddressID and the
        // address label.
        new WebServiceAsynctask(this, this, request, CallbackID.USER_DETAILS, "", "Please wait while getting your Address.", "yes").execute();
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int mintCallbackID) {
        // A response is parsed only when the first flag is true; otherwise its raw text is shown
        // as a toast. Each branch catches every exception, so a malformed reply leaves the screen
        // as it was.
        if (status) {
            if (mintCallbackID == CallbackID.SHIPPING_ADDRESS) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    // status is compared as the string "1"; any other value shows the server
                    // message with a fixed prefix.
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(CheckOutProduct.this, "Successfully Added", Toast.LENGTH_LONG).show();
                        if (dialogAddAddress != null && dialogAddAddress.isShowing()) {
                            dialogAddAddress.dismiss();
                        }
                        if (changeAddressDialog != null && changeAddressDialog.isShowing()) {
                            changeAddressDialog.dismiss();
                        }
                        // Reloads the list so the new address, and any new default, appear.
                        getAddressDetails();
                    } else {
                        Toast.makeText(CheckOutProduct.this, "Unable to Add" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.DELETE_ADDRESS_CART) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        // After a delete, the list is fetched again rather than edited locally, so
                        // the view matches the server.
                        getAddressDetails();
                    } else {
                        Toast.makeText(CheckOutProduct.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.CHANGE_DEFAULT_ADDRESS) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        if (changeAddressDialog != null && changeAddressDialog.isShowing()) {
                            changeAddressDialog.dismiss();
                        }
                        // Reloading resets defaultAddressID to whichever address the server now
                        // flags as default.
                        getAddressDetails();
                    } else {
                        Toast.makeText(CheckOutProduct.this, "Unable to Add" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.PINCODE_CHK) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        district = jsonObject1.getString("district");
                        stateCode = jsonObject1.getString("state_code");
                        cityName.setText(district);
                        stateName.setText(stateCode);
                        if (district != null && !district.equalsIgnoreCase("")) {

                            // Places the cursor before the last character; for a 5-character
                            // district the index is 4. The empty check keeps the index from
                            // becoming -1.
                            cityName.setSelection(district.length() - 1);
                        }
                        countryName.setText("India");
                        countryName.setSaveEnabled(false);
                    } else {
                        Toast.makeText(CheckOutProduct.this, "Please enter valid pincode.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.ORDER_CLEAR) {
                try {
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                        if (clearOrderDialog != null && clearOrderDialog.isShowing()) {
                            clearOrderDialog.dismiss();
                        }
                        Toast.makeText(CheckOutProduct.this, "Order Successfully Placed", Toast.LENGTH_LONG).show();
                        orderData = "<b>Your Order has been successfully placed as per details below:</b>";
                        // A missing order_data key throws and skips the dialog. An empty array
                        // still shows the dialog, with only the heading.
                        JSONArray orderDataArray = jsonObject.getJSONArray("order_data");
                        if (orderDataArray.length() > 0) {
                            // Details come from the first element of shipping_data and of
                            // order_data, with amounts rounded to whole rupees. paymentMode is
                            // upper-cased, giving "COD" or "WALLET".
                            orderData = orderData + "<br><br><b>Customer Name</b> " + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("customer_name") + "<br><br><b>Shipping Address</b> " + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("address") + "," + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("pincode") + "," + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("landmark") + "," + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("city_name") + "," + jsonObject.getJSONArray("shipping_data").getJSONObject(0).getString("state_name") +
                                    "<br><br><b>Order Number :   </b>" + orderDataArray.getJSONObject(0).getString("order_number")
                                    + "<br><br><b>Total Amount Pay  :  </b>" + getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderDataArray.getJSONObject(0).getString("total_pay")))
                                    + "<br><br><b>Wallet Money Used  :  </b>" + getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderDataArray.getJSONObject(0).getString("wallet_used_money")))
                                    + "<br><br><b>Discount  :  </b>" + getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderDataArray.getJSONObject(0).getString("total_discount")))
                                    + "<br><br><b>Mode Of Payment  : </b> " + paymentMode.toUpperCase() + "<br><br><b><i>For details, Go to My Orders in the main menu</i></b>";
                        }
                        showOrderDialog();
                    } else {
                        Toast.makeText(CheckOutProduct.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.ZALLEVIK_MONEY) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String Mystatus = jsonObj.getString("status");
                    JSONObject data = jsonObj.getJSONObject("data");
                    // The active balance is kept unrounded, so "149.5" stays 149.5 against the
                    // payable; the passive one is rounded half up. The status field is read but
                    // does not gate this.
                    ActiveBalanceZallevikMoney = Double.parseDouble(data.getString("active_money"));
                    PassiveBalanceZallevikMoney = Math.round(Double.parseDouble(data.getString("passive_money")));
                    // Repaints the pay labels for the current checkbox state, because the checkbox
                    // may have been toggled before the balance arrived.
                    setDataOnValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mintCallbackID == CallbackID.USER_DETAILS) {
                try {
                    // Reset before parsing, so a list with no flagged default leaves no selection
                    // and checkout is blocked.
                    defaultAddressID = "0";
                    JSONObject jsonObject = new JSONObject(mstrResponse);
                    String Mystatus = jsonObject.getString("status");
                    // A new empty list is made before the status check, so a failed status leaves
                    // the picker with no addresses.
                    cartAddressesList = new ArrayList<>();
                    if (Mystatus.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                CartAddress cartAddress = new CartAddress();
                                cartAddress.setCustomerName(jsonObject1.getString("customer_name"));
                                cartAddress.setUser_id(jsonObject1.getString("user_id"));
                                cartAddress.setId(jsonObject1.getString("id"));
                                cartAddress.setAddress(jsonObject1.getString("address"));
                                cartAddress.setPincode(jsonObject1.getString("pincode"));
                                cartAddress.setPhoneNo(jsonObject1.getString("phone_no"));
                                cartAddress.setLandmark(jsonObject1.getString("landmark"));
                                cartAddress.setCityName(jsonObject1.getString("city_name"));
                                cartAddress.setCountryName(jsonObject1.getString("country_name"));
                                cartAddress.setStateName(jsonObject1.getString("state_name"));
                                // An address is default when default_address is "1". If several
                                // are flagged, the last one parsed wins for both defaultAddressID
                                // and the label.
                                cartAddress.setDefaultAddress(jsonObject1.getString("default_address").equalsIgnoreCase("1") ? true : false);
                                cartAddress.setGstNumber(jsonObject1.getString("gst_number"));
                                if (cartAddress.getDefaultAddress()) {
                                    defaultAddressID = cartAddress.getId();
                                    defaultAdrressText.setText(Html.fromHtml("<b>Customer Name : </b>" + cartAddress.getCustomerName() + "<br> <b>Address : </b>" + cartAddress.getAddress() + "<br><b>Landmark : </b>"+ cartAddress.getLandmark() + "<br><b>Pincode : </b>"+ cartAddress.getPincode() + "<br><b>Mobile : </b>" + cartAddress.getPhoneNo()));
                                }
                                cartAddressesList.add(cartAddress);
                            }

                        } else {
                            defaultAdrressText.setText("No Shipping Address");
                            defaultAddressID = "0";
                        }
                        // Updates the button text and closes the picker; runs only when status is
                        // "1".
                        setValue();
                    } else {
                        Toast.makeText(CheckOutProduct.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {

                }
            }
        } else {
            // On the non-parse path, the response string itself is the message shown.
            Toast.makeText(CheckOutProduct.this, mstrResponse, Toast.LENGTH_LONG).show();
        }
    }

    private void setDataOnValue() {
        // The balance is concatenated as a double, so it displays like "150.0".
        walletBalance.setText(Html.fromHtml("<b>Zallevik Money Balance : </b>" + getString(R.string.rupee) + " " + ActiveBalanceZallevikMoney));
        if (useZallevikMoneyCheck.isChecked()) {
            if (ActiveBalanceZallevikMoney > 0) {
                // Same three cases as the checkbox listener, except that in the partial case the
                // payable label shows the remainder. With a balance of 200 and payable 320.6, both
                // the label and the button show 121. When the wallet covers everything, the debit
                // line prints the unrounded payable, e.g. 320.6.
                if (ActiveBalanceZallevikMoney > Double.parseDouble(youPayTotal)) {
                    double total = ActiveBalanceZallevikMoney - Double.parseDouble(youPayTotal);
                    youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                    moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + Double.parseDouble(youPayTotal) + " Debited from Wallet.");
                    checkOutMyCart.setText("Generate Order");
                } else {
                    double total = Double.parseDouble(youPayTotal) - ActiveBalanceZallevikMoney;
                    youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(total));
                    moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + Math.round(ActiveBalanceZallevikMoney) + " Debited from Wallet.");
                    checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(total));
                }
            } else {
                youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
                moneyDebitedText.setText(getResources().getString(R.string.rupee) + " " + ActiveBalanceZallevikMoney + " Debited from Wallet.");
                checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));

            }
        } else {
            youPayText.setText(getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
            moneyDebitedText.setText("");
            checkOutMyCart.setText("Pay " + getString(R.string.rupee) + " " + Math.round(Double.parseDouble(youPayTotal)));
        }
    }

    private void setValue() {
        // Closes the picker after any successful reload, which also ends the flows started from
        // inside it.
        if (changeAddressDialog != null && changeAddressDialog.isShowing()) {
            changeAddressDialog.dismiss();
        }
        // The button reads "Change Address" when addresses exist and "Add Address" otherwise; in
        // that case the label is also reset.
        if (cartAddressesList != null && cartAddressesList.size() > 0) {
            addAddress.setText("Change Address");
        } else {
            defaultAdrressText.setText("No Shipping Address");
            addAddress.setText("Add Address");
        }
    }

    private void showOrderDialog() {
        orderDialog = new Dialog(CheckOutProduct.this);
        orderDialog.setContentView(R.layout.order_place_layout);
        // Not cancelable, so only the done button closes it, and its handler decides where the app
        // goes next.
        orderDialog.setCancelable(false);
        orderDetails = (TextView) orderDialog.findViewById(R.id.order_details);
        doneOrder = (TextView) orderDialog.findViewById(R.id.done_order);
        orderDetails.setText(Html.fromHtml(orderData));
        orderDialog.show();
        // Sent as soon as the dialog shows. No branch of onServiceResponse handles UPDATE_STATUS,
        // so a parsed reply causes no change, while a failed one is still shown as a toast.
        updateOrderStatus();
        doneOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                // Cash on delivery resets the cart badge count and restarts the home screen in a
                // cleared task. The wallet path only closes this screen.
                if(paymentMode.equalsIgnoreCase("cod")){
                    MainHomeNavigation.myCartCount = 0;
                    startActivity(new Intent(CheckOutProduct.this, MainHomeNavigation.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }else{
                    finish();

                }
            }
        });
    }


    private void updateOrderStatus() {
        Request request = ApiMethods.updateStatus();
        new WebServiceAsynctask(this, this, request, CallbackID.UPDATE_STATUS, "", "Please wait...", "no").execute();
    }

    private void setAdapterAddress() {
        // Passes this activity as the ButtonClickListener, so address item actions reach
        // onButtonClicked with an item position.
        addressAdapter = new AddressAdapter(CheckOutProduct.this, this, cartAddressesList);
        gridviewAddress.setAdapter(addressAdapter);
    }

    @Override
    public void onButtonClicked(String mString, int mintPosition, int mintRequestId) {
        if (mString.equalsIgnoreCase("update_address")) {
            // The position indexes cartAddressesList, the same list handed to the adapter. The
            // reply reloads the list under CHANGE_DEFAULT_ADDRESS.
            Request request = ApiMethods.changeDefaultAddress("1", cartAddressesList.get(mintPosition).getId(), UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0"));
            new WebServiceAsynctask(this, this, request, CallbackID.CHANGE_DEFAULT_ADDRESS, "", "Please wait...", "yes").execute();
        } else if (mString.equalsIgnoreCase("dismiss")) {
            if (changeAddressDialog != null && changeAddressDialog.isShowing()) {
                changeAddressDialog.dismiss();
            }
        } else if (mString.equalsIgnoreCase("delete")) {
            // The reply is handled under DELETE_ADDRESS_CART, which reloads the list on success.
            Request deleteRequest = ApiMethods.deleteAddressUser(UtilityPreference.getValuePrefrence(CheckOutProduct.this, ZallevikConstants.USER_ID, "0"), cartAddressesList.get(mintPosition).getId());
            new WebServiceAsynctask(this, this, deleteRequest, CallbackID.DELETE_ADDRESS_CART, "", "Please wait...", "yes").execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, is treated as finished: it closes the payment dialog,
        // resets the cart count and returns to a fresh home task.
        if (requestCode == REQUEST_ONLINE_PAYMENT) {
            if(clearOrderDialog!=null && clearOrderDialog.isShowing()){
                clearOrderDialog.dismiss();
            }
            MainHomeNavigation.myCartCount = 0;
            startActivity(new Intent(CheckOutProduct.this, MainHomeNavigation.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
