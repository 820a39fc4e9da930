/*
 * Shows the user's recommendations from the server, filtered by a period of All, 7, 30 or 90 days,
 * and lets the user recommend a product by SMS, email or WhatsApp. Guests with no stored phone
 * number are first asked for one in a dialog, whose answer returns through onButtonClicked tagged
 * 1000 (reload the list) or 1111 (open the recommend dialog). Requests run through
 * WebServiceAsynctask and URLShort, which are handed this fragment and a CallbackID, and list
 * results are parsed in onServiceResponse. Contact picking needs READ_CONTACTS and delivers the
 * chosen number through onActivityResult into the recommend dialog's mobile field.
 */
package com.zallevik.AppFragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.RecommendedAdapter;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.URLShort;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MainHomeNavigation;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.Model.RecommendationModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.zallevik.HttpMethods.ApiMethods.getRecommendation;
import static com.zallevik.HttpMethods.ApiMethods.submitDataToServer;
import static com.zallevik.UtilityZallevik.ZallevikConstants.PHONE_NUMBER;
import static com.zallevik.UtilityZallevik.ZallevikConstants.ROOT_PATH_IMAGES;
import static com.zallevik.UtilityZallevik.ZallevikConstants.USER_ID;
import static com.zallevik.UtilityZallevik.ZallevikConstants.USER_LOGEDIN;
import static com.zallevik.UtilityZallevik.ZallevikConstants.USER_TYPE;
import static com.zallevik.UtilityZallevik.ZallevikUtils.hideKeyBoard;
import static com.zallevik.UtilityZallevik.ZallevikUtils.isValidEmail;
import static com.zallevik.ViewsUtils.DialogZallevik.showDialogOptionsEditText;

/**
 * Each implemented interface is one return path: server results, the phone-number dialog answer,
 * row recommend buttons and the contacts permission result.
 */
public class RecommendedFragment extends Fragment implements WebServiceCallback, ButtonClickListener, RecommendListener, MPermissions.PermissionCallbacks {
    @Bind(R.id.recycler_view_recommend)
    RecyclerView RecommendedList;
    @Bind(R.id.no_data_found)
    TextView noDataFound;
    /**
     * Created on the first response that has rows, then reused so later loads only swap its data.
     */
    RecommendedAdapter mAdapter;

    /**
     * Replaced by a new list on every list response, so rows from an earlier filter never mix in.
     */
    List<RecommendationModel> recommendationModels;
    /**
     * Set by each of emailSubmit, smsSubmit and whatsappSubmit to the product id, a dash and the
     * current milliseconds (for example "42-" followed by the clock value), and sent both in the
     * shared link and in submitDataToServer.
     */
    String cartFlag = "";
    /**
     * Every send and submit method indexes this list at recommendPosition.
     */
    List<ProductDetailsModel> productDetails;
    @Bind(R.id.month_linear)
    LinearLayout monthLinear;
    @Bind(R.id.all_button)
    TextView allButton;
    @Bind(R.id.one_week_button)
    TextView oneWeekButton;
    @Bind(R.id.one_month_button)
    TextView oneMonthButton;
    @Bind(R.id.three_months_button)
    TextView threeMonthButton;
    /**
     * A new dialog is built on each showPopupDialog call, and the input fields below are
     * reassigned to that dialog's views.
     */
    public Dialog dialogRecommend;
    TextInputLayout email_input, mobile_input;
    EditText enterTypeMobile, enterTypeMail, enterMessageCustom;
    ImageView contact, cancel;
    /**
     * Becomes true on the first successful list response, and from then on onResume reloads with
     * the current filter.
     */
    boolean isCalled = false;
    RadioButton sms_rb, whatsapp_rb;
    RadioGroup mRadioGroup;
    Button submit, whatsappButton;
    /**
     * Request code that onActivityResult matches to recognise the contact picker result.
     */
    private static final int PICK_CONTACT = 100;
    /**
     * The active filter: "All" or a day count as text. It is sent to the server and matched by
     * setTextBackGround, and it is kept so that onResume and the guest reload use the filter the
     * user last chose.
     */
    String currentDays = "All";
    String days = "";
    /**
     * Holds the phone-number dialog answer split on spaces, in onButtonClicked.
     */
    String[] temp;
    String error = "";
    /**
     * The last number put into the mobile field after contact picking.
     */
    String phn_no = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is inflated without being attached, as Fragment requires. ButterKnife.bind
        // fills the @Bind fields through the generated binder, so no method here may touch them
        // before this returns.
        View rootView = inflater.inflate(R.layout.recomendation_list_screen, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logged-in users load at once. A guest with a stored phone number also loads; otherwise
        // the dialog opens with tag 1000, and its answer triggers the load in onButtonClicked.
        if (UtilityPreference.getValuePrefrence(getContext(), USER_LOGEDIN, "").equalsIgnoreCase("yes")) {
            getRecommendedData(currentDays);
        } else {
            if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
                showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and add product to \"My Space\" for future Recommendation to other.", "Alert!", 1000, 0);
            } else {
                getRecommendedData(currentDays);
            }
        }
    }

    /**
     * Unlike onActivityCreated, each filter handler checks only the stored phone number, not the
     * login flag. currentDays is stored before loading so later reloads keep this filter.
     */
    @OnClick(R.id.all_button)
    public void allButtonClick() {
        if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
            showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and add product to \"My Space\" for future Recommendation to other.", "Alert!", 1000, 0);
        } else {
            currentDays = "All";
            getRecommendedData(currentDays);
        }
    }

    /**
     * "30" is one of the four exact strings setTextBackGround recognises.
     */
    @OnClick(R.id.one_month_button)
    public void oneMonthClick() {
        if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
            showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and add product to \"My Space\" for future Recommendation to other.", "Alert!", 1000, 0);
        } else {
            currentDays = "30";
            getRecommendedData(currentDays);
        }
    }

    /**
     * "7" selects the one-week filter highlight.
     */
    @OnClick(R.id.one_week_button)
    public void oneWeekClick() {
        if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
            showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and add product to \"My Space\" for future Recommendation to other.", "Alert!", 1000, 0);
        } else {
            currentDays = "7";
            getRecommendedData(currentDays);
        }
    }

    /**
     * "90" selects the three-month filter highlight.
     */
    @OnClick(R.id.three_months_button)
    public void threeMonthsClick() {
        if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
            showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and add product to \"My Space\" for future Recommendation to other.", "Alert!", 1000, 0);
        } else {
            currentDays = "90";
            getRecommendedData(currentDays);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume first runs right after onActivityCreated, while the first request is still
        // pending and isCalled is false, so no duplicate request is made. Later resumes refresh
        // the list.
        if (isCalled) {
            getRecommendedData(currentDays);
        }
    }

    /**
     * The parameter hides the days field. The request carries the stored user id (default "0") and
     * phone (default ""), and the reply reaches onServiceResponse under MY_RECOMMENDATION.
     */
    private void getRecommendedData(String days) {
        setTextBackGround(days);
        Request request = getRecommendation(UtilityPreference.getValuePrefrence(getContext(), USER_ID, "0"), UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, ""), days);
        new WebServiceAsynctask(getContext(), this, request, CallbackID.MY_RECOMMENDATION, getResources().getString(R.string.loader_title), "Get My Recommendation", "yes").execute();
    }

    /**
     * The selected filter gets application_color text on white and the other three get white text
     * on orange. A value matching none of the four strings leaves all colours as they were.
     */
    private void setTextBackGround(String days) {
        if (days.equalsIgnoreCase("7")) {
            allButton.setTextColor(getResources().getColor(R.color.white));
            allButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneMonthButton.setTextColor(getResources().getColor(R.color.white));
            oneMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneWeekButton.setTextColor(getResources().getColor(R.color.application_color));
            oneWeekButton.setBackgroundColor(getResources().getColor(R.color.white));
            threeMonthButton.setTextColor(getResources().getColor(R.color.white));
            threeMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
        } else if (days.equalsIgnoreCase("30")) {
            allButton.setTextColor(getResources().getColor(R.color.white));
            allButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneMonthButton.setTextColor(getResources().getColor(R.color.application_color));
            oneMonthButton.setBackgroundColor(getResources().getColor(R.color.white));
            oneWeekButton.setTextColor(getResources().getColor(R.color.white));
            oneWeekButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            threeMonthButton.setTextColor(getResources().getColor(R.color.white));
            threeMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
        } else if (days.equalsIgnoreCase("90")) {
            allButton.setTextColor(getResources().getColor(R.color.white));
            allButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneMonthButton.setTextColor(getResources().getColor(R.color.white));
            oneMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneWeekButton.setTextColor(getResources().getColor(R.color.white));
            oneWeekButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            threeMonthButton.setTextColor(getResources().getColor(R.color.application_color));
            threeMonthButton.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (days.equalsIgnoreCase("All")) {
            allButton.setTextColor(getResources().getColor(R.color.application_color));
            allButton.setBackgroundColor(getResources().getColor(R.color.white));
            oneMonthButton.setTextColor(getResources().getColor(R.color.white));
            oneMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            oneWeekButton.setTextColor(getResources().getColor(R.color.white));
            oneWeekButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
            threeMonthButton.setTextColor(getResources().getColor(R.color.white));
            threeMonthButton.setBackgroundColor(getResources().getColor(R.color.orange_application));
        }
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        // A failed call shows the returned text in the empty-state view and hides the list,
        // whatever the callback ID.
        if (status) {
            // Only list results are parsed here; a successful result with any other ID does
            // nothing in this method.
            if (callbackID == CallbackID.MY_RECOMMENDATION) {
                // Set before parsing, so even an empty or unparseable reply turns on
                // reload-on-resume.
                isCalled = true;
                try {
                    recommendationModels = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    // A "status" other than "1" is treated like an empty result.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // Example: a "data" array of three entries, one with item_name "No Value",
                        // gives two rows. If every entry is skipped, the list stays visible with
                        // no rows.
                        if (jsonArray.length() > 0) {
                            noDataFound.setVisibility(View.GONE);
                            RecommendedList.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RecommendationModel recommended = new RecommendationModel();
                                JSONObject c = jsonArray.getJSONObject(i);
                                // getString throws JSONException for a missing key, which stops
                                // the whole parse and jumps to the catch with no adapter update.
                                if (!c.getString("item_name").equalsIgnoreCase("No Value")) {
                                    recommended.setId(c.getString("id"));
                                    recommended.setItem_id(c.getString("item_id"));
                                    recommended.setProvider_id(c.getString("provider_id"));
                                    recommended.setUser_email(c.getString("recommend_to_email"));
                                    recommended.setUser_mobile_no(c.getString("recomment_to_mobile_no"));
                                    recommended.setRef_code(c.getString("ref_code"));
                                    recommended.setRef_key(c.getString("ref_key"));
                                    recommended.setAuth_key(c.getString("auth_key"));
                                    recommended.setLink(c.getString("link"));
                                    recommended.setCart_flag(c.getString("cart_flag"));
                                    // The server sends a relative image path, so ROOT_PATH_IMAGES
                                    // is prefixed here.
                                    recommended.setItem_image_url(ROOT_PATH_IMAGES + c.getString("item_image_url"));
                                    recommended.setItem_name(c.getString("item_name"));
                                    recommended.setCommunication_type(c.getString("communication_type"));
                                    recommended.setAffiliate_id(c.getString("recommend_by_user_id"));
                                    recommended.setAffiliate_mobile_no(c.getString("recommend_by_mobile_no"));
                                    recommended.setCreatedAt(c.getString("created_at"));
                                    recommendationModels.add(recommended);
                                }
                            }
                            // The adapter and layout manager are attached once, and later
                            // responses pass the new list to the existing adapter. The check
                            // relies on mAdapter having been set together with the RecyclerView's
                            // adapter.
                            if (RecommendedList.getAdapter() != null) {
                                mAdapter.notifyRecommendedList(recommendationModels);
                            } else {
                                // The fragment is passed as both listener arguments.
                                mAdapter = new RecommendedAdapter(recommendationModels, "recommended", RecommendedFragment.this, RecommendedFragment.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                RecommendedList.setLayoutManager(mLayoutManager);
                                RecommendedList.setItemAnimator(new DefaultItemAnimator());
                                RecommendedList.setAdapter(mAdapter);
                            }
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            RecommendedList.setVisibility(View.GONE);
                        }
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                        RecommendedList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(mstrResponse);
            RecommendedList.setVisibility(View.GONE);
        }
    }

    /**
     * The lookups run after show on the dialog's own view tree. Since the fields are reassigned
     * each time, later reads in the send methods and onActivityResult use the newest dialog's
     * inputs.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(getContext());
        dialogRecommend.setContentView(R.layout.recomendation_screen);
        // Not cancelable, so back and outside taps do nothing; only the cancel icon closes it.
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
        // The contact icon goes through the permission check first, rather than straight to the
        // picker.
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

        // Checks run in this order: both empty puts the error on the email field; both filled
        // needs a valid email and a trimmed mobile of at least 10 characters, then requests SMS,
        // email and WhatsApp links. Email-only input is stopped by the empty-mobile branch, since
        // WhatsApp needs a number. Mobile-only runs the length check, then SMS and WhatsApp.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    enterTypeMail.setError("Please Enter Mobile Number Or Email Id");
                } else {
                    if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (!isValidEmail(enterTypeMail.getText().toString())) {
                            enterTypeMail.setError("Please Enter valid Email Id");
                        } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            enterTypeMobile.setError("Please Enter valid Mobile Number");
                        } else {
                            smsSubmit(enterTypeMobile.getText().toString());
                            emailSubmit(enterTypeMail.getText().toString());
                            whatsappSubmit(enterTypeMobile.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMail);
                        }
                    } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        enterTypeMobile.setError("Please Enter Mobile Number to share Recommend with WhatsApp");
                    } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (!isValidEmail(enterTypeMail.getText().toString())) {
                            enterTypeMail.setError("Please Enter valid Email Id");
                        } else {
                            emailSubmit(enterTypeMail.getText().toString());
                            whatsappSubmit(enterTypeMobile.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMail);
                        }
                    } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            enterTypeMobile.setError("Please Enter valid Mobile Number");
                        } else {
                            smsSubmit(enterTypeMobile.getText().toString());
                            whatsappSubmit(enterTypeMobile.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMobile);
                        }
                    }
                }

            }
        });
        // Same validation without WhatsApp: both filled sends SMS and email, email-only sends
        // email, mobile-only sends SMS. Each path hides the keyboard through the field it last
        // validated.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    enterTypeMail.setError("Please Enter Mobile Number Or Email Id.");
                } else {
                    if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (!isValidEmail(enterTypeMail.getText().toString())) {
                            enterTypeMail.setError("Please Enter valid Email Id");
                        } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            enterTypeMobile.setError("Please Enter valid Mobile Number.");
                        } else {
                            smsSubmit(enterTypeMobile.getText().toString());
                            emailSubmit(enterTypeMail.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMail);
                        }
                    } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (!isValidEmail(enterTypeMail.getText().toString())) {
                            enterTypeMail.setError("Please Enter valid Email Id");
                        } else {
                            emailSubmit(enterTypeMail.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMail);
                        }
                    } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                        if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            enterTypeMobile.setError("Please Enter valid Mobile Number.");
                        } else {
                            smsSubmit(enterTypeMobile.getText().toString());
                            hideKeyBoard(getContext(), enterTypeMobile);
                        }
                    }
                }

            }
        });

    }

    /**
     * The send methods' parameters of the same name hide this field.
     */
    String shortUrlToShare = "";

    /**
     * Builds the share text from the product name and the shortened link, passes it to
     * ZallevikUtils.copyText, then posts it with channel "sms/email/whatsapp" under
     * SMS_EMAIL_WHATSAPP_SUBMIT. It reads cartFlag, so it must run after the submit call that set
     * it. The mobile is sent as typed, the email trimmed.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
            String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName()
                    + ". Click " + shortUrlToShare
                    + " to see more details. Contact us support@shop.example";
            ZallevikUtils.copyText(getContext(), textCopied);
            Request request = submitDataToServer("sms/email/whatsapp",
                    productDetails.get(recommendPosition).getProductId(),
                    productDetails.get(recommendPosition).getProviderId(),
                    enterTypeMobile.getText().toString(),
                    enterTypeMail.getText().toString().trim(),
                    "",
                    "zallevik device",
                    "zallevik device",
                    textCopied,
                    "test",
                    "test",
                    cartFlag,
                    UtilityPreference.getValuePrefrence(getContext(), USER_ID, "0"),
                    UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, ""),
                    UtilityPreference.getValuePrefrence(getContext(), USER_TYPE, "customer"),
                    enterMessageCustom.getText().toString().trim());
            new WebServiceAsynctask(getContext(), RecommendedFragment.this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();

    }

    /**
     * Same request as the WhatsApp variant, with channel "sms/email", no copyText call, and
     * SMS_EMAIL_SUBMIT as the callback.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName()
                + ". Click " + shortUrlToShare
                + " to see more details. Contact us support@shop.example";
        Request request = submitDataToServer("sms/email",
                productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),
                enterTypeMobile.getText().toString(),
                enterTypeMail.getText().toString().trim(),
                "",
                "zallevik device",
                "zallevik device",
                textCopied,
                "test",
                "test",
                cartFlag,
                UtilityPreference.getValuePrefrence(getContext(), USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), RecommendedFragment.this, request, CallbackID.SMS_EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Channel "sms/whatsapp" with an empty email argument. The text is passed to copyText as in
     * the three-channel variant.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName()
                + ". Click " + shortUrlToShare
                + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(getContext(), textCopied);
        Request request = submitDataToServer("sms/whatsapp",
                productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),
                enterTypeMobile.getText().toString(),
                "",
                "",
                "zallevik device",
                "zallevik device",
                textCopied,
                "test",
                "test",
                cartFlag,
                UtilityPreference.getValuePrefrence(getContext(), USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), RecommendedFragment.this, request, CallbackID.SMS_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }


    // 11111 marks that no product has been chosen for recommending yet
    int recommendPosition = 11111;

    /**
     * Reads productDetails at recommendPosition directly. It builds the product link from the
     * stored BASE_URL (with a default), the slug, product id, provider id, the email and a fresh
     * cartFlag, then hands it to URLShort under SHORTEN_EMAIL.
     */
    private void emailSubmit(String emailId) {
        // A click that triggers several submits regenerates cartFlag in each, so the last call's
        // value is the one left in the field.
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL","https://www.shop.example/home/product") + "/"
                + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name="
                + productDetails.get(recommendPosition).getProductSlug() + "&pro_id="
                + productDetails.get(recommendPosition).getProductId() + "&provider_id="
                + productDetails.get(recommendPosition).getProviderId() + "&user_email=" + emailId
                + "&user_mobile_no=&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(getContext(), RecommendedFragment.this, CallbackID.SHORTEN_EMAIL).execute(url);
    }

    private void smsSubmit(String phoneNumber) {
        // The toast replaces the link request when no row has chosen a product yet.
        if (recommendPosition == 11111) {
            Toast.makeText(getContext(), "No Product to recommend.\nPlease try Again!", Toast.LENGTH_LONG).show();
        } else {
            cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
            // Same link shape as emailSubmit, but with a fixed user_email value and the phone
            // number in user_mobile_no.
            String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL","https://www.shop.example/home/product") + "/"
                    + productDetails.get(recommendPosition).getProductSlug()
                    + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name="
                    + productDetails.get(recommendPosition).getProductSlug() + "&pro_id="
                    + productDetails.get(recommendPosition).getProductId() + "&provider_id="
                    + productDetails.get(recommendPosition).getProviderId() + "&user_email=someone@mail.example&user_mobile_no=" + phoneNumber
                    + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
            new URLShort(getContext(), RecommendedFragment.this, CallbackID.SHORTEN_SMS).execute(url);
        }
    }

    /**
     * Builds the same link as smsSubmit but tags it SHORTEN_WHATSAPP, so its shortened result can
     * be told apart from the SMS one.
     */
    public void whatsappSubmit(String phoneNumber) {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL","https://www.shop.example/home/product")
                + "/"
                + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name="
                + productDetails.get(recommendPosition).getProductSlug() + "&pro_id="
                + productDetails.get(recommendPosition).getProductId() + "&provider_id="
                + productDetails.get(recommendPosition).getProviderId() + "&user_email=someone@mail.example&user_mobile_no=" + phoneNumber
                + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(getContext(), RecommendedFragment.this, CallbackID.SHORTEN_WHATSAPP).execute(url);

    }

    public void pickContactNumber() {
        // Picks a whole contact; its numbers are read afterwards in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    private static final int RC_LOCATION_CONTACTS_PERM = 101;

    /**
     * If READ_CONTACTS is already held, the picker opens at once. Otherwise the request is made
     * with a rationale and code 101, and a grant arrives in onPermissionsGranted, which opens the
     * picker.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (MPermissions.hasPermissions(getContext(), perms)) {
            pickContactNumber();
        } else {
            MPermissions.requestPermissions(getContext(), "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        if (buttonPressed.contains(" ")) {
            temp = buttonPressed.split(" ");
            UtilityPreference.setValuePrefrence(getContext(), PHONE_NUMBER, temp[1]);
            if (position == 1111) {
                showPopupDialog();
            } else if (position == 1000) {
                getRecommendedData(currentDays);
            }
        } else if (buttonPressed.equalsIgnoreCase("no")) {
            startActivity(new Intent(getContext(), MainHomeNavigation.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                int phoneIdx;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<String>();
                try {
                    // getData() method will have the Content Uri of the selected contact
                    Uri result = data.getData();
                    String id = result.getLastPathSegment();
                    cursor = getContext().getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    phoneIdx = cursor.getColumnIndex(Phone.DATA);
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
                    if (cursor != null) {
                        cursor.close();
                    }


                    // Built after the cursor closes, so the chooser holds plain strings with no
                    // cursor behind them.
                    final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Choose a number");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // The chosen number goes through validatePhoneNumber, and the cursor
                            // is placed at its end.
                            String selectedNumber = items[item].toString();
                            phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }
                    });
                    AlertDialog alert = builder.create();
                    // With several numbers the user picks one and it fills the mobile field. With
                    // exactly one number that number fills the field at once.
                    if (allNumbers.size() > 1) {
                        alert.show();
                    } else {
                        // With zero rows, phoneNumber is still empty and takes this same path.
                        // With several rows it would hold the last row's number, but that case
                        // shows the chooser instead.
                        String selectedNumber = phoneNumber.toString();
                        phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                    }
                    // phoneNumber is empty when no row was read, or when the last row read was
                    // empty.
                    if (phoneNumber.length() == 0) {
                        Toast.makeText(getContext(), "No Number Found", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

    }

    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        // Stored before any dialog opens, so the send methods can index productDetails even when
        // the guest phone dialog comes first. The login flag defaults to "no" here and to "" in
        // onActivityCreated; both read as not logged in.
        recommendPosition = position;
        if (UtilityPreference.getValuePrefrence(getContext(), USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else {
            if (UtilityPreference.getValuePrefrence(getContext(), PHONE_NUMBER, "").equalsIgnoreCase("")) {
                // Tag 1111 makes onButtonClicked open the recommend dialog once a number is given.
                showDialogOptionsEditText(getContext(), RecommendedFragment.this, "Please enter your mobile number to enter as a guest and Recommendation to other.", "Alert!", 1111, 0);
            } else {
                showPopupDialog();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MPermissions.checkDeniedPermissionsNeverAskAgain(getContext(), "Ask Again for permission", R.string.setting, R.string.cancel, null, perms);
    }
}
