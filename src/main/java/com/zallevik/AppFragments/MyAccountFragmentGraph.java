/*
 * For a stored user id that is neither empty nor "0", the fragment fetches the profile, the money
 * balances and the passbook transactions in three asynchronous requests, and fills the screen as
 * each reply reaches onServiceResponse. Two tab labels switch between the balance and transaction
 * panel and the profile text by changing visibility and swapping colours; switching tabs sends no
 * request. isCalled becomes true once a profile reply arrives, and after that every onResume
 * repeats all three requests. Failed replies are dropped, and parse errors are only logged, which
 * leaves the earlier content on screen.
 */
package com.zallevik.AppFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.TransactionAdapter;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.Model.TransactionModel;
import com.zallevik.Model.UserAccountModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.UtilityPreference;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account screen with two tabs: Zallevik Money balances plus transactions, and profile. It sends
 * three requests and tells the responses apart by callback id.
 */
public class MyAccountFragmentGraph extends Fragment implements WebServiceCallback {

    @Bind(R.id.user_view1)
    TextView user_view;
    @Bind(R.id.order_view)
    TextView order_view;
    @Bind(R.id.transaction_zallevik)
    ListView transactionList;

    /**
     * A new adapter replaces this one for each transaction reply that has entries; the old one is
     * not updated in place.
     */
    TransactionAdapter transactionAdapter;

    @Bind(R.id.user_view_profile)
    TextView user_view_profile;
    @Bind(R.id.profile_linear)
    LinearLayout profileLinear;

    @Bind(R.id.zallevik_money_linear)
    LinearLayout zallevikLinear;


    @Bind(R.id.zallevikMoneyActive)
    TextView zallevikMoneyActiveText;

    @Bind(R.id.zallevikMoneypassive)
    TextView zallevikMoneyPassiveText;

    /**
     * Rebuilt from empty for each profile reply.
     */
    String profileHtml;
    /**
     * Recreated for each profile reply, so it holds at most the one latest profile.
     */
    List<UserAccountModel> userAccountModels;
    List<TransactionModel> transactionModels;
    /**
     * Balances are rounded to whole numbers but kept as doubles, so "12.6" becomes 13 and is shown
     * as "13.0".
     */
    double ActiveBalanceZallevikMoney = 0.0;
    double PassiveBalanceZallevikMoney = 0.0;

    /**
     * False until the first successful profile reply. Because replies arrive asynchronously, the
     * first onResume after onActivityCreated does not send the three requests a second time.
     */
    boolean isCalled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts on the money tab, which matches the panel that clickUser shows.
        showZallevikMoney();
        // A missing user id reads as the default "0", so both an empty id and "0" count as not
        // logged in.
        if (!UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0").equalsIgnoreCase("")
                && !UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0").equalsIgnoreCase("0")) {
            // Each reply is matched to its request by callback id, not by order, so the three can
            // be handled in any sequence.
            profileRequest();
            getZallevikMoney();
            getTransaction();
        } else {
            Toast.makeText(getContext(), "Please Login/Register to Application", Toast.LENGTH_LONG).show();
        }
    }

    private void getTransaction() {
        Request request = ApiMethods.getTransactionList(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.ZALLEVIK_TRANSACTION, getResources().getString(R.string.loader_title), "Get Passbook Transactions", "yes").execute();
    }

    /**
     * Highlights user_view and dims order_view, then shows the money panel; despite its name, this
     * tab shows balances, not the profile.
     */
    @OnClick(R.id.user_view1)
    public void clickUser() {
        user_view.setTextColor(getResources().getColor(R.color.application_color));
        user_view.setBackgroundColor(getResources().getColor(R.color.white));
        order_view.setTextColor(getResources().getColor(R.color.white));
        order_view.setBackgroundColor(getResources().getColor(R.color.orange_application));
        showZallevikMoney();
    }

    /**
     * Shows the profile panel without fetching anything; the text is whatever the last profile
     * reply left.
     */
    @OnClick(R.id.order_view)
    public void clickOrder() {
        order_view.setTextColor(getResources().getColor(R.color.application_color));
        order_view.setBackgroundColor(getResources().getColor(R.color.white));
        user_view.setTextColor(getResources().getColor(R.color.white));
        user_view.setBackgroundColor(getResources().getColor(R.color.orange_application));
        showProfile();
        // This is the inverse of the login check in onActivityCreated. It only warns the user; the
        // tab switch has already happened.
        if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0").equalsIgnoreCase("")
                || UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0").equalsIgnoreCase("0")) {
            Toast.makeText(getContext(), "Please Login/Register to Application", Toast.LENGTH_LONG).show();
        }
    }

    private void showProfile() {
        profileLinear.setVisibility(View.VISIBLE);
        user_view_profile.setVisibility(View.VISIBLE);
        zallevikLinear.setVisibility(View.GONE);

    }

    private void getZallevikMoney() {
        Request request = ApiMethods.getZallevikBalance(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.ZALLEVIK_MONEY, getResources().getString(R.string.loader_title), getResources().getString(R.string.search_product_message), "no").execute();
    }

    private void profileRequest() {
        Request request = ApiMethods.userInfo(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.USER_INFO, getResources().getString(R.string.loader_title), getResources().getString(R.string.search_product_message), "no").execute();

    }

    /**
     * Inverse of showProfile: it hides both profile views and shows the money panel.
     */
    private void showZallevikMoney() {
        profileLinear.setVisibility(View.GONE);
        user_view_profile.setVisibility(View.GONE);
        zallevikLinear.setVisibility(View.VISIBLE);
    }

    private void orderRequest() {
        Request request = ApiMethods.userOrder(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.USER_ORDER, getResources().getString(R.string.loader_title), getResources().getString(R.string.search_product_message), "yes").execute();

    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        // Replies with status false are dropped for all three callback ids.
        if (status) {

            if (callbackID == CallbackID.USER_INFO) {
                isCalled = true;
                try {
                    userAccountModels = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    // The status value is not compared; getString only throws if the key is
                    // missing, which ends this branch in the catch.
                    jsonObj.getString("status");
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    UserAccountModel uProfile = new UserAccountModel();
                    uProfile.setEmail(dataObj.getString("email"));
                    uProfile.setCname(dataObj.getString("cname"));
                    uProfile.setPhone_mobile_no(dataObj.getString("phone_mobile_no"));
                    uProfile.setFname(dataObj.getString("fname"));
                    uProfile.setLname(dataObj.getString("lname"));
                    uProfile.setGender(dataObj.getString("gender"));
                    uProfile.setUsertype(dataObj.getString("usertype"));
                    userAccountModels.add(uProfile);
                    // Html.fromHtml treats the \t and \n as ordinary whitespace, so only the <br>
                    // tags produce line breaks.
                    profileHtml = "";
                    profileHtml += "<b>User Email:</b>\t  " + uProfile.getEmail() + "<br><b> Name:</b>\t\t\t\t\t\t"
                            + uProfile.getFname() + "\t " + uProfile.getLname() + "<br><b>Phone no:</b>\t\t\t"
                            + uProfile.getPhone_mobile_no() + "<br><b> User Type:</b>\t" + uProfile.getUsertype() + "\n";

                    user_view_profile.setText(Html.fromHtml(profileHtml));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (callbackID == CallbackID.ZALLEVIK_MONEY) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    jsonObj.getString("status");
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    // A non-numeric value throws NumberFormatException, which the broader
                    // Exception catch absorbs. The earlier balances then stay and the text is not
                    // refreshed.
                    ActiveBalanceZallevikMoney = Math.round(Double.parseDouble(dataObj.getString("active_money")));
                    PassiveBalanceZallevikMoney = Math.round(Double.parseDouble(dataObj.getString("passive_money")));
                    setDataOnValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (callbackID == CallbackID.ZALLEVIK_TRANSACTION) {
                try {

                    // If the status is not "1" or the array is empty, no adapter is set, so the
                    // list keeps its previous rows.
                    transactionModels = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("Passbook_transaction");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TransactionModel transaction = new TransactionModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                transaction.setId(jsonData.getString("id"));
                                transaction.setUser_id(jsonData.getString("user_id"));
                                transaction.setDate(jsonData.getString("date"));

                                // Products come either from a single "item_name" or from the
                                // "item_name" of each entry in "product_name", joined by commas.
                                // For example, [{"item_name":"A"},{"item_name":"B"}] gives "A,B";
                                // an empty array leaves products unset.
                                if (jsonData.has("item_name")) {
                                    transaction.setProducts(jsonData.getString("item_name"));
                                } else {
                                    JSONArray prodJsonArray = jsonData.getJSONArray("product_name");
                                    String productName = "";
                                    if (prodJsonArray.length() > 0) {
                                        for (int x = 0; x < prodJsonArray.length(); x++) {
                                            // An empty result so far seeds the name without a
                                            // comma; this also means an empty first item_name
                                            // gives "B" rather than ",B".
                                            if (productName.equalsIgnoreCase("")) {
                                                productName = prodJsonArray.getJSONObject(x).getString("item_name");
                                            } else {
                                                productName = productName + "," + prodJsonArray.getJSONObject(x).getString("item_name");
                                            }
                                        }
                                        transaction.setProducts(productName);
                                    }

                                }
                                if (jsonData.has("payment_mode")) {
                                    transaction.setPayment_mode(jsonData.getString("payment_mode"));
                                    // A "cr" mode in any case takes "cr_amount"; every other mode
                                    // takes "dr_amount".
                                    if (jsonData.getString("payment_mode").equalsIgnoreCase("cr")) {
                                        transaction.setAmount(jsonData.getString("cr_amount"));

                                    } else {
                                        transaction.setAmount(jsonData.getString("dr_amount"));

                                    }
                                    transaction.setMessage(jsonData.getString("message"));

                                }

                                // A positive "active_money" overrides the amount, mode and message
                                // set from "payment_mode", and marks the row as a credit; an empty
                                // or non-numeric one counts as none.
                                if (jsonData.has("active_money")) {
                                    if (jsonData.optDouble("active_money", 0) > 0) {
                                        transaction.setAmount(jsonData.getString("active_money"));
                                        transaction.setPayment_mode("CR");
                                        // "user_status" and "order_number" are read only in this
                                        // branch and throw if they are missing.
                                        if (jsonData.getString("user_status").equalsIgnoreCase("NEW")) {
                                            transaction.setMessage("Money credited against New Registration");

                                        } else
                                            transaction.setMessage("Money credited against order #" + jsonData.getString("order_number"));

                                    }
                                }

                                // Every entry is added, even one with no payment_mode or
                                // active_money, in which case its amount and message stay unset.
                                transactionModels.add(transaction);
                            }
                            // The adapter is set only after the whole array has parsed, so a
                            // JSONException in any one row discards all rows from this reply.
                            transactionAdapter = new TransactionAdapter(getContext(), transactionModels);
                            transactionList.setAdapter(transactionAdapter);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes all three sections when the user returns, but only after the first profile
        // reply has set isCalled.
        if (isCalled) {
            profileRequest();
            getZallevikMoney();
            getTransaction();
        }
    }

    private void setDataOnValue() {
        // Concatenating the double always adds a decimal part, for example "100.0", after the
        // rupee string resource.
        zallevikMoneyActiveText.setText(Html.fromHtml("<b>Active Balance </b>" + getString(R.string.rupee) + " " + ActiveBalanceZallevikMoney));
        zallevikMoneyPassiveText.setText(Html.fromHtml("<b>Passive Balance </b>" + getString(R.string.rupee) + " " + PassiveBalanceZallevikMoney));

    }
}
