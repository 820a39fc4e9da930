/*
 * Shows the user's saved favourite products in a searchable grid and lets the user delete an item,
 * add it to the cart or recommend it by SMS, email or WhatsApp. Every server call goes through
 * WebServiceAsynctask or URLShort with a CallbackID, and every reply comes back to
 * onServiceResponse, which switches on that ID. A recommendation takes two hops: a button builds a
 * long product link and sends it to be shortened, then the shortened reply triggers a submit
 * request, and a successful submit reloads the list. Guests with no stored phone number are first
 * asked for one through a dialog, and the answer arrives in onButtonClicked. productDetails and
 * recommendPosition are the state that all these steps share.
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
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallevik.Adapter.MyFavouriteGrid;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.URLShort;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MainHomeNavigation;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ImagesModel;
import com.zallevik.Model.ProductDetailArrayModel;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback for web replies, dialog and grid buttons, recommend clicks and
 * permission results, so every asynchronous step in this flow returns to a method of this class.
 */
public class MySpaceFragment extends Fragment implements WebServiceCallback, ButtonClickListener, RecommendListener, MPermissions.PermissionCallbacks {
    /**
     * Built anew by showPopupDialog. The submit handlers check it for null and isShowing before
     * dismissing it on a status "1" reply.
     */
    public Dialog dialogRecommend;
    /**
     * The four bound views are filled by ButterKnife.bind in onCreateView and are null before
     * that. They are package-private because MySpaceFragment$$ViewBinder assigns them directly.
     */
    @Bind(R.id.myspace_grid_list)
    GridView mySpaceGridList;
    @Bind(R.id.no_data_found)
    TextView noDataFound;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.searchButton)
    ImageView searchButton;
    /**
     * Created on the first successful list load and reused afterwards. It is null until then,
     * which is why the search watcher checks it.
     */
    MyFavouriteGrid myGridAdapter;
    /**
     * Tag sent with a recommendation. It is set to the product id, a dash and the current time in
     * milliseconds just before the long link is built, and the later submit request sends the same
     * value.
     */
    String cartFlag = "";
    /**
     * Index into productDetails of the product being recommended. 11111 marks that none has been
     * chosen yet, and only smsSubmit checks for it.
     */
    int recommendPosition = 11111;
    /**
     * Holds the last message set by validateUser.
     */
    String error = "";
    /**
     * Products from the latest list reply, in grid order. Positions passed in by the grid
     * listeners index into this list, and the list is replaced by a new one at the start of every
     * list reply.
     */
    List<ProductDetailsModel> productDetails;
    /**
     * The dialog views are assigned in showPopupDialog and read later by the shortening and send
     * methods, so those methods must not run before the dialog has been built.
     */
    EditText enterTypeMobile;
    EditText enterTypeMail;
    EditText enterMessageCustom;
    RadioButton sms_rb;
    RadioButton whatsapp_rb;
    RadioGroup mRadioGroup;
    TextInputLayout mobile_input, email_input;
    ImageView cancel, contact;
    Button submit, whatsappButton;
    /**
     * The guest dialog answer split on spaces. Index 1 is the phone number, which onButtonClicked
     * stores and deleteProduct reads.
     */
    String[] temp;
    /**
     * Last link returned by URLShort, passed on to the matching send method.
     */
    String shortUrlToShare = "";
    /**
     * Last contact number picked, after it has passed through ZallevikUtils.validatePhoneNumber.
     */
    String phn_no = "";

    /*
    the 101 Request code of Manifest Permission;
     */
    private final static int RC_LOCATION_CONTACTS_PERM = 101;
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private final static int PICK_CONTACT = 100;

    /**
     * Inflates the layout and binds the annotated views. Binding must happen here, before
     * onActivityCreated touches searchEdit and the grid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_space, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Loads the list at once for logged-in users and for guests who already stored a phone number.
     * Other guests get a number dialog tagged 1000, and onButtonClicked fetches the list once the
     * answer arrives. The search watcher is attached in every case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_LOGEDIN, "").equalsIgnoreCase("yes")) {
            getMySpaceData();
        } else {
            if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                DialogZallevik.showDialogOptionsEditText(getContext(), this, "Please enter your mobile number to enter as a guest and add product to \"My Favourites\" for future Recommendation to other.", "Alert!", 1000, 0);
            } else {
                getMySpaceData();
            }
        }
        // Each text change filters the current adapter. Before the first list load there is no
        // adapter, so typing does nothing.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (myGridAdapter != null) {
                    myGridAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the stored user id (default "0") and phone number (default empty). The reply returns
     * to onServiceResponse under MY_SPACE_LIST.
     */
    private void getMySpaceData() {
        Request request = ApiMethods.getMySpaceList(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.MY_SPACE_LIST, getResources().getString(R.string.loader_title), "Fetching My Favourites", "yes").execute();
    }

    /**
     * The single entry point for every request this fragment starts. status tells whether the call
     * itself succeeded. Each branch then reads the JSON "status" field, where "1" means success.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {

        JSONObject jsonObj;
        if (status) {
            if (callbackID == CallbackID.MY_SPACE_LIST) {
                try {
                    // The list is replaced before parsing. A reply whose status is not "1" leaves
                    // the views unchanged but productDetails empty. A parse error hides the grid
                    // and leaves only the products added before the error.
                    productDetails = new ArrayList<>();
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                        if (jsonArray.length() > 0) {
                            noDataFound.setVisibility(View.GONE);
                            mySpaceGridList.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProductDetailsModel products = new ProductDetailsModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                // Entries whose id is the text "null" or empty are skipped, so
                                // grid positions count only the products that were kept.
                                if (jsonData.getString(ZallevikConstants.ID).equalsIgnoreCase("null") || jsonData.getString(ZallevikConstants.ID).equalsIgnoreCase("")) {
                                } else {
                                    products.setProductId(jsonData.getString(ZallevikConstants.ID));
                                    products.setProductName(jsonData.getString(ZallevikConstants.ITEM_NAME));
                                    products.setDiscountedPercentage(jsonData.getString(ZallevikConstants.DISCOUNTED_PRICE));
                                    products.setProductSlug(jsonData.getString(ZallevikConstants.ITEM_SLUG));
                                    String imgUrl = "";
                                    // A price_showyesno of "1" is stored as "no"; any other value
                                    // is stored as "yes".
                                    products.setPriceShow(jsonData.getString("price_showyesno").equalsIgnoreCase("1") ? "no" : "yes");
                                    ArrayList<ProductDetailArrayModel> productDetailArrayModels = new ArrayList<>();
                                    JSONArray productDetailArray = jsonData.getJSONArray("prod_details");
                                    // Every variant overwrites the product-level prices, so the
                                    // product ends up with the prices of its last variant. With no
                                    // variants those prices are never set.
                                    if (productDetailArray.length() > 0) {
                                        for (int j = 0; j < productDetailArray.length(); j++) {
                                            ProductDetailArrayModel prodModel = new ProductDetailArrayModel();
                                            prodModel.setItem_color_id(productDetailArray.getJSONObject(j).getString("item_color_id"));
                                            prodModel.setItem_size_id(productDetailArray.getJSONObject(j).getString("item_size_id"));
                                            String mrp = productDetailArray.getJSONObject(j).getString(ZallevikConstants.MRP);
                                            // MRP strings are parsed as doubles and rounded to
                                            // whole numbers. A non-numeric MRP throws, and the
                                            // catch below then hides the grid.
                                            prodModel.setMRP("" + Math.round(Double.parseDouble(mrp)));
                                            products.setProductOriginalPrice("" + Math.round(Double.parseDouble(mrp)));
                                            if (products.getDiscountedPercentage().equalsIgnoreCase("") || products.getDiscountedPercentage().equalsIgnoreCase("0")) {
                                                prodModel.setMRP("" + Math.round(Double.parseDouble(mrp)));
                                                products.setProductCurrentPrice("" + Math.round(Double.parseDouble(mrp)));
                                                products.setProductDiscountedPrice("");
                                            } else {
                                                // The discount is a percentage of the MRP. For MRP
                                                // "1199.5" and discount "10", res is 11.995 × 10 =
                                                // 119.95, the current price rounds 1079.55 to "1080"
                                                // and the discount amount rounds to "120".
                                                double amount = Double.parseDouble(mrp);
                                                double res = (amount / 100) * Double.parseDouble(products.getDiscountedPercentage());
                                                prodModel.setMRP("" + Math.round(amount - res));
                                                products.setProductCurrentPrice("" + Math.round(amount - res));
                                                products.setProductDiscountedPrice("" + Math.round(res));
                                            }
                                            productDetailArrayModels.add(prodModel);
                                        }
                                    }
                                    products.setProductDetailArrayModels(productDetailArrayModels);

                                    ArrayList<ImagesModel> imageArrayProduct = new ArrayList<>();
                                    JSONArray productImageArray = jsonData.getJSONArray("image_details");
                                    if (productImageArray.length() > 0) {
                                        for (int j = 0; j < productImageArray.length(); j++) {
                                            ImagesModel images = new ImagesModel();
                                            // Image paths get the
                                            // ZallevikConstants.ROOT_PATH_IMAGES prefix. With no
                                            // images, the bare prefix becomes the product image
                                            // URL.
                                            imgUrl = ZallevikConstants.ROOT_PATH_IMAGES + productImageArray.getJSONObject(j).getString("item_image_url");
                                            images.setItem_image_url(imgUrl);
                                            images.setId(productImageArray.getJSONObject(j).getString(ZallevikConstants.ID));
                                            imageArrayProduct.add(images);
                                        }
                                    } else {
                                        imgUrl = ZallevikConstants.ROOT_PATH_IMAGES;
                                    }
                                    products.setImagesModels(imageArrayProduct);
                                    products.setProviderId(jsonData.getString(ZallevikConstants.PROVIDER_ID));
                                    products.setKeyFeature(jsonData.getString(ZallevikConstants.KEY_FEATURE));
                                    products.setSpecification(jsonData.getString(ZallevikConstants.SPECIFICATION));
                                    products.setMySpaceFlag("yes");
                                    // When images exist, the first one becomes the product's
                                    // display image.
                                    if (imageArrayProduct.size() > 0) {
                                        imgUrl = imageArrayProduct.get(0).getItem_image_url();
                                    }
                                    products.setImageUrl(imgUrl);
                                    // A cash-on-delivery value of "1" becomes "Yes"; anything else
                                    // becomes "No".
                                    if (jsonData.getString(ZallevikConstants.CASH_ON_DELIVERY).equalsIgnoreCase("1")) {
                                        products.setCashOnDelivery("Yes");
                                    } else {
                                        products.setCashOnDelivery("No");
                                    }
                                    products.setEstimitedDeliverDays(jsonData.getString(ZallevikConstants.ESTIMATED_DELIVERY_DAYS));
                                    products.setProductReturnType(jsonData.getString(ZallevikConstants.PRODUCT_RETURN_TYPE));
                                    productDetails.add(products);
                                }
                            }
                            // A grid that already has an adapter gets the new list through
                            // notifySearchProduct. Only the first load creates the adapter,
                            // passing this fragment for both listener arguments.
                            if (mySpaceGridList.getAdapter() != null) {
                                myGridAdapter.notifySearchProduct(productDetails);
                            } else {
                                myGridAdapter = new MyFavouriteGrid(getContext(), productDetails, "myspace", this, this);
                                mySpaceGridList.setAdapter(myGridAdapter);
                            }
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            mySpaceGridList.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noDataFound.setVisibility(View.VISIBLE);
                    mySpaceGridList.setVisibility(View.GONE);
                }
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP) {
                shortUrlToShare = mstrResponse;
                sendSmsEmailWhatsAppServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_WHATSAPP) {
                shortUrlToShare = mstrResponse;
                sendSMSWhatsappServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL) {
                shortUrlToShare = mstrResponse;
                sendSmsEmailServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SMS_EMAIL_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_WHATSAPP_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                        // After a successful WhatsApp-bearing submit, WhatsApp is opened for the
                        // number still in the dialog's mobile field.
                        ZallevikUtils.openWhatsApp(getContext(), enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                        ZallevikUtils.openWhatsApp(getContext(), enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SHORTEN_SMS) {
                shortUrlToShare = mstrResponse;
                sendSmsServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_EMAIL) {
                shortUrlToShare = mstrResponse;
                sendMailServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_WHATSAPP) {
                shortUrlToShare = mstrResponse;
                sendWhatsAppServer(shortUrlToShare);
            } else if (callbackID == CallbackID.WHATSAPP_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                        ZallevikUtils.openWhatsApp(getContext(), enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.EMAIL_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_SUBMIT) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        getMySpaceData();
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_CART) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), "Added to Cart", Toast.LENGTH_LONG).show();
                        // The cart count is a static counter on MainHomeNavigation. The badge
                        // shows it padded with spaces, so a count of 3 reads " 3 ".
                        MainHomeNavigation.myCartCount++;
                        MainHomeNavigation.cartCountBadge.setText(" " + MainHomeNavigation.myCartCount + " ");
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.DELETE) {
                try {
                    jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    // Both outcomes show the server message, but only success reloads the list.
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                        getMySpaceData();
                    } else {
                        Toast.makeText(getContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callbackID == CallbackID.MY_SPACE_LIST) {
            // On a failed list request the response text itself is shown as the empty-state
            // message and the grid is hidden; any other failed request shows it as a toast.
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(mstrResponse);
            mySpaceGridList.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), mstrResponse, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Copies the full message through ZallevikUtils.copyText, then sends it with both the mobile
     * number and the email. The reply returns as SMS_EMAIL_WHATSAPP_SUBMIT, whose success handler
     * also opens WhatsApp.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(getContext(), textCopied);
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(),
                enterTypeMail.getText().toString().trim(), "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag,
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Same message and fields as the three-channel send, without copying it. The reply returns as
     * SMS_EMAIL_SUBMIT.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms/email", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(),
                enterTypeMail.getText().toString().trim(), "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag,
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), this, request, CallbackID.SMS_EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Copies the message and sends it with the mobile number only, leaving the email argument
     * empty. The reply returns as SMS_WHATSAPP_SUBMIT.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(getContext(), textCopied);
        Request request = ApiMethods.submitDataToServer("sms/whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(),
                "", "", "zallevik device", "zallevik device", textCopied, "test",
                "test", cartFlag, UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), this, request, CallbackID.SMS_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Sends only the email. The message field carries the short link alone, not the full text. The
     * reply returns as EMAIL_SUBMIT.
     */
    private void sendMailServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("email", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), "", enterTypeMail.getText().toString().trim(), ""
                , "zallevik device", "zallevik device", shortUrlToShare, "test",
                "test", cartFlag, UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), this, request, CallbackID.EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();

    }

    /**
     * Mobile-only send with a trimmed number. The combined sends pass the number untrimmed. The
     * reply returns as SMS_SUBMIT.
     */
    private void sendSmsServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString().trim(),
                "", "", "zallevik device", "zallevik device", textCopied,
                "test", "test", cartFlag, UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(getContext(), this, request, CallbackID.SMS_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Builds the request first, then copies the full message and the short link through
     * ZallevikUtils.copyText and asks the user to paste, before sending under WHATSAPP_SUBMIT.
     */
    private void sendWhatsAppServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString().trim(),
                "", "", "zallevik device", "zallevik device", shortUrlToShare,
                "test", "test", cartFlag, UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(getActivity(), ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_TYPE, "customer"),
                enterMessageCustom.getText().toString().trim());

        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(getActivity(), textCopied);
        ZallevikUtils.copyText(getContext(), shortUrlToShare);
        Toast.makeText(getContext(), "Data Copied to Clipboard please paste it.", Toast.LENGTH_LONG).show();
        new WebServiceAsynctask(getContext(), this, request, CallbackID.WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Handles both dialog answers and grid buttons. An answer containing a space comes from the
     * guest number dialog: the number is stored and the pending action resumes. A plain "yes"
     * confirms add to cart or delete for the item at position.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {

        // A space-separated answer comes from the guest mobile number dialog; the number is the second part
        if (buttonPressed.contains(" ")) {
            temp = buttonPressed.split(" ");
            UtilityPreference.setValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, temp[1]);

            // 1111 and 1000 are the tags given to DialogZallevik by onRecommendButtonClicked and
            // onActivityCreated. Any other position is a grid index.
            if (position == 1111) {
                showPopupDialog();
            } else if (position == 1000) {
                getMySpaceData();
            } else if (requestID == CallbackID.ADD_TO_CART) {
                // Re-enters with "yes" so the add-to-cart path runs now that a number is stored.
                onButtonClicked("yes", position, requestID);
            } else {
                // Any other request after the number dialog is a delete, using the number just
                // entered.
                deleteProduct(position, true);
            }
        } else if (buttonPressed.equalsIgnoreCase("yes")) {
            // Sends the stored user id, phone and email, the provider and product ids, and the
            // first variant's size and colour ids. Any other request confirmed with "yes" deletes
            // the item.
            if (requestID == CallbackID.ADD_TO_CART) {
                // With no variant listed, addToCart sends size and colour "0".
                Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"),
                        UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""),
                        UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.EMAIL, ""),
                        "1", productDetails.get(position).getProviderId(), "",
                        productDetails.get(position).getProductId(),
                        productDetails.get(position).getFirstVariant().getItem_size_id(),
                        productDetails.get(position).getFirstVariant().getItem_color_id());

                new WebServiceAsynctask(getContext(), this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes").execute();
            } else {
                deleteProduct(position, false);
            }
        }
    }

    /**
     * isPhone true takes the number from temp (the answer just given in the guest dialog) and
     * defaults the user id to empty. Otherwise the stored number is used and the id defaults to
     * "0". Both paths reply under DELETE, which reloads the list on success.
     */
    private void deleteProduct(int position, boolean isPhone) {
        if (isPhone) {
            Request request = ApiMethods.deleteFromSpace(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, ""), productDetails.get(position).getProductId(), temp[1]);
            new WebServiceAsynctask(getContext(), this, request, CallbackID.DELETE, "Please Wait.", "Deleting from My Favourites", "yes").execute();
        } else {
            Request request = ApiMethods.deleteFromSpace(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID, "0"), productDetails.get(position).getProductId(), UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, ""));
            new WebServiceAsynctask(getContext(), this, request, CallbackID.DELETE, "Please Wait.", "Deleting from My Favourites", "yes").execute();
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on each call and points the shared view fields at its
     * views. The dialog closes only through the cancel icon or a successful submit reply.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(getContext());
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

        // The contact icon starts the READ_CONTACTS check, which leads to the contact picker.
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
        // With both fields valid, this button shares by SMS, email and WhatsApp; with a mobile
        // number only, by SMS and WhatsApp. A mobile number is valid with at least 10 characters
        // after trimming, so "12345" is refused and "9876543210" passes.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(getContext(), "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(getContext(), "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsEmailWhatsappShorten();
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMail);
                    }
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter mobile number for Sharing via WhatsApp.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(getContext(), "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(getContext(), "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMobile);
                    }
                }
            }
        });
        // With both fields, this button shares by SMS and email; with email alone, by email; with
        // a mobile number alone, by SMS. It uses the same emptiness, email and 10-character checks
        // as the WhatsApp button.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(getContext(), "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(getContext(), "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsEmailShorten();
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMail);
                    }
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(getContext(), "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(getContext(), "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(getContext(), enterTypeMobile);
                    }
                }
            }
        });

    }

    /**
     * For empty input, returns the valid_enter_type string and also stores it in error. Otherwise
     * returns an empty string.
     */
    private String validateUser(String enterType) {
        String string;
        if (enterType.isEmpty()) {
            string = getResources().getString(R.string.valid_enter_type);
            error = string;
        } else {
            string = "";
        }

        return string;
    }

    /**
     * Builds the product link for the chosen product and passes it to URLShort. The reply comes
     * back as SHORTEN_SMS and continues in sendSmsServer. This is the one path that checks the
     * 11111 sentinel, showing a toast instead of building a link.
     */
    public void smsSubmit(String phoneNumber) {
        if (recommendPosition == 11111) {
            Toast.makeText(getContext(), "No Product to recommend.\nPlease try Again!", Toast.LENGTH_LONG).show();
        } else {
            // cartFlag is set before the link is built so the link and the later submit carry the
            // same value. Product "42" gives "42-" followed by the millisecond clock.
            cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
            // The base comes from the BASE_URL preference, falling back to the default shown. For
            // slug "green-tea", id "42", provider "7" and phone "9876543210", the rest reads
            // /green-tea/42?product_name=green-tea&pro_id=42&provider_id=7&user_email=…&user_mobile_no=9876543210,
            // followed by the fixed ref fields and cart_flag.
            String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                    productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                    productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                    productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@shop.example&user_mobile_no=" + phoneNumber +
                    "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

            new URLShort(getContext(), this, CallbackID.SHORTEN_SMS).execute(url);

        }

    }

    /**
     * Email-only link with an empty user_mobile_no. The reply returns as SHORTEN_EMAIL and
     * continues in sendMailServer.
     */
    public void emailSubmit(String emailId) {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();

        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                productDetails.get(recommendPosition).getProviderId() + "&user_email=" + emailId + "&user_mobile_no=" +
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

        new URLShort(getContext(), this, CallbackID.SHORTEN_EMAIL).execute(url);
    }

    /**
     * Link carries both the typed email and the typed mobile number. It is shortened under
     * SHORTEN_SMS_EMAIL_WHATSAPP, so sendSmsEmailWhatsAppServer follows.
     */
    private void smsEmailWhatsappShorten() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();

        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                productDetails.get(recommendPosition).getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() +
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

        new URLShort(getContext(), this, CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(url);
    }

    /**
     * Same link as the three-channel case, shortened under SHORTEN_SMS_EMAIL so that
     * sendSmsEmailServer follows.
     */
    private void smsEmailShorten() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();

        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                productDetails.get(recommendPosition).getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() +
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

        new URLShort(getContext(), this, CallbackID.SHORTEN_SMS_EMAIL).execute(url);
    }

    /**
     * Link with the typed mobile number and the fixed guest email. It continues in
     * sendSMSWhatsappServer through SHORTEN_SMS_WHATSAPP.
     */
    private void smsWhatsappUrl() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();

        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@shop.example&user_mobile_no=" + enterTypeMobile.getText().toString() +
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

        new URLShort(getContext(), this, CallbackID.SHORTEN_SMS_WHATSAPP).execute(url);
    }

    /**
     * Link with the given number and the fixed guest email, shortened under SHORTEN_WHATSAPP so
     * that sendWhatsAppServer follows.
     */
    public void whatsappSubmit(String phoneNumber) {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();

        String url = UtilityPreference.getValuePrefrence(getContext(), "BASE_URL", "https://www.shop.example/home/product") + "/" +
                productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" +
                productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" +
                productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@shop.example&user_mobile_no=" + phoneNumber +
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;

        new URLShort(getContext(), this, CallbackID.SHORTEN_WHATSAPP).execute(url);
    }

    /**
     * Opens the system contact picker. The chosen contact URI returns to onActivityResult under
     * PICK_CONTACT.
     */
    public void pickContactNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Stores the grid position before showing any dialog, so the later send methods index the
     * right product. Guests with no stored number are asked for one with tag 1111, and
     * onButtonClicked opens the recommendation dialog after the answer.
     */
    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        recommendPosition = position;
        if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else {
            if (UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                DialogZallevik.showDialogOptionsEditText(getContext(), this, "Please enter your mobile number to enter as a guest and Recommendation to other.", "Alert!", 1111, 0);
            } else {
                showPopupDialog();
            }
        }
    }

    /**
     * Every grant reported here opens the contact picker, whatever the requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    /**
     * Denials are passed to MPermissions.checkDeniedPermissionsNeverAskAgain with the setting and
     * cancel labels.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MPermissions.checkDeniedPermissionsNeverAskAgain(getContext(), "Ask Again for permission",
                R.string.setting, R.string.cancel, null, perms);
    }

    /**
     * Opens the picker at once when READ_CONTACTS is already held; otherwise requests it under
     * RC_LOCATION_CONTACTS_PERM, and a grant then arrives in onPermissionsGranted.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (MPermissions.hasPermissions(getContext(), perms)) {
            // Have permission, do the thing!
            pickContactNumber();
        } else {
            // Ask for one permission
            MPermissions.requestPermissions(getContext(), "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    /**
     * Acts only on PICK_CONTACT with RESULT_OK. Reads every phone number of the chosen contact
     * into the dialog's mobile field: several numbers open a chooser, one is filled in directly,
     * and none shows a toast.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<>();
                try {
                    Uri result = data.getData();
                    // The last segment of the picked contact URI is the contact id, which selects
                    // that contact's phone rows.
                    String id = result.getLastPathSegment();
                    cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                    // Walks every row from the first one. With no rows, nothing is added.
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            phoneNumber = cursor.getString(phoneIdx);
                            allNumbers.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block runs even when the query throws, so the steps below work
                    // on whatever numbers were read, possibly none.
                    if (cursor != null) {
                        cursor.close();
                    }
                    CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Choose a number");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
//Do something with number
                            String selectedNumber = items[item].toString();
                            phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }
                    });
                    AlertDialog alert = builder.create();
                    // Only more than one number opens the chooser. Each choice goes through
                    // ZallevikUtils.validatePhoneNumber before it fills the field, and the cursor
                    // moves to the end.
                    if (allNumbers.size() > 1) {
                        alert.show();
                    } else {
                        String selectedNumber = phoneNumber.toString();
                        phn_no=ZallevikUtils.validatePhoneNumber(selectedNumber);
                        // phoneNumber holds the last number read, so with exactly one number it is
                        // that number. With none, the field is left as it was.
                        if (allNumbers.size() == 1) {
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }

                    }
                    // An empty last number, which includes the no-rows case, shows the toast.
                    if (phoneNumber.length() == 0) {
                        Toast.makeText(getContext(), "No Number Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
