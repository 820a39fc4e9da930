/*
 * Login form fragment that checks the email and password are filled in, sends a login request for
 * user type "customer" through WebServiceAsynctask, and handles the reply in onServiceResponse. On
 * status "1" it stores the logged-in, remember-me and user id preferences, greets the user by name
 * from the first "data" entry, and starts MainHomeNavigation in a fresh task. Any other status
 * shows a credentials message. A parse failure shows an error and clears all preferences.
 */
package com.zallevik.AppFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MainHomeNavigation;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginScreen extends Fragment implements WebServiceCallback {

    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.password)
    ShowHidePasswordEditText password;

    @Bind(R.id.stay_sign_in_checkbox)
    CheckBox isLoginRemember;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_screen, container, false);
        // Binding must follow inflation so the @Bind fields are set before loginUser or
        // onServiceResponse read them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.submit_login)
    public void loginUser() {
        // The checks run in order, so if both fields are blank only the email message appears;
        // whitespace-only input passes because isEmpty does not trim.
        if (email.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Please enter email.", Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Please enter password.", Toast.LENGTH_SHORT).show();

        } else {
            loginUser(email.getText().toString(), password.getText().toString());

        }

    }

    /**
     * Private overload that takes the raw texts; the public no-argument loginUser is the click
     * handler that validates and then calls it.
     */
    private void loginUser(String email, String password) {
        String customerType = "customer";
        Request request = ApiMethods.loginUser(email, password, customerType);
        // Passing this as the callback with CallbackID.LOGIN lets onServiceResponse recognise this
        // reply.
        new WebServiceAsynctask(getContext(), this, request, CallbackID.LOGIN, getResources().getString(R.string.loader_title), getResources().getString(R.string.search_product_message), "yes").execute();
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        // A failed request (status false) or a reply with any other callback id is ignored without
        // any message.
        if (status) {
            if (callbackID == CallbackID.LOGIN) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    // The status is compared as text, ignoring case, so only the value "1" counts
                    // as success.
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.USER_LOGEDIN, "yes");
                        if (isLoginRemember.isChecked()) {
                            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.REMEMBER, "yes");
                        } else {
                            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.REMEMBER, "no");
                        }
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // The stored phone number is reset to empty on every successful login.
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "");
                        // Only the first element of "data" is used; an empty array throws here and
                        // lands in the catch, which clears the logged-in and remember flags written
                        // above.
                        UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.USER_ID, jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));

                        Toast.makeText(getContext(), "Welcome " + jsonArray.getJSONObject(0).getString("fname") + " " + jsonArray.getJSONObject(0).getString("lname"), Toast.LENGTH_LONG).show();
                        // NEW_TASK together with CLEAR_TASK leaves MainHomeNavigation as the only
                        // activity in its task, so Back does not return to this login screen.
                        getContext().startActivity(new Intent(getContext(), MainHomeNavigation.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    } else {
                        Toast.makeText(getContext(), "Incorrect Username or Password, Please enter the correct credentials", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to login ", Toast.LENGTH_LONG).show();
                    // Clears every stored preference, including the flags written earlier in this
                    // same response.
                    UtilityPreference.clearPrefrence(getContext());
                }
            }
        }
    }
}
