/*
 * Shows the products of one condition category, grouped by subcategory, and lets the user add a
 * product to the cart or to favourites, or recommend it to someone by SMS, email or WhatsApp.
 * onCreate reads cat_id and cat_name from the launching Intent and starts the list request. Every
 * network reply, whatever its kind, returns through onServiceResponse and is routed by its
 * callback id. A recommendation takes two steps. First, a link builder sends a long product link
 * to URLShort, and the short link comes back under a SHORTEN_* id. Then the matching send*Server
 * method posts it with the dialog inputs under a *_SUBMIT id, and a success reply closes the
 * dialog. Product id, slug and provider sent to the server come from the static
 * SectionProductConditionRecycler.productDetailsModel, and the cart badge mirrors the static
 * MainHomeNavigation.myCartCount shared with other screens.
 */
package com.zallevik;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.Adapter.RecyclerViewConditionAdapter;
import com.zallevik.Adapter.SectionProductConditionRecycler;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.URLShort;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ImagesModel;
import com.zallevik.Model.ProductDetailArrayModel;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.Model.SectionProductHeader;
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
 * The activity is its own listener for web replies, adapter button clicks, recommend clicks and
 * permission results, so it passes this wherever a listener is needed.
 */
public class CureByCondition extends Activity implements WebServiceCallback, RecommendListener,
        ButtonClickListener,MPermissions.PermissionCallbacks {
    RecyclerView my_recycler_view;
    /**
     * Holds one section per subcategory that had products. It is rebuilt from scratch on every
     * successful CATEGORY_LIST reply and handed to the adapter.
     */
    List<SectionProductHeader> allSampleData;
    TextView titltScreen, categoryName;
    RecyclerViewConditionAdapter adapter;
    /**
     * Reassigned for each non-empty subcategory during parsing, so afterwards it refers to the
     * product list of the last such subcategory. The recommend link builders index it with
     * recommendPosition.
     */
    List<ProductDetailsModel> productDetails;//this is product list inside the condition.
    TextView badgeText;
    ImageView backButton, badge_image;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the launching Intent lacks
     * the extra. That value then goes into the list request and the header text.
     */
    String cat_id = "", cat_name = "";
    /**
     * Rebuilt on every showPopupDialog call. The *_SUBMIT handlers dismiss it only if it is
     * non-null and still showing.
     */
    public Dialog dialogRecommend;
    /**
     * These inputs are bound only inside showPopupDialog. The send methods, the link builders and
     * the WhatsApp launch all read them, so none of those may run before the dialog has been built
     * once.
     */
    EditText enterMessageCustom,enterTypeMobile,enterTypeMail;
    TextInputLayout mobile_input,email_input;
    RadioGroup mRadioGroup;
    RadioButton sms_rb, whatsapp_rb;
    ImageView contact, cancel;
    Button submit, whatsappButton;
    /**
     * Tracking token of the form productId-currentTimeMillis, for example "42-1234567890123". Each
     * link builder sets it, and it is sent both inside the long link and as a field of the submit
     * request that follows.
     */
    String cartFlag = "";
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private final int PICK_CONTACT = 100;
    /**
     * The value 11111 marks that no product has been picked for recommending.
     * onRecommendButtonClicked replaces it with the adapter position, and smsSubmit refuses to
     * build a link while it still holds 11111.
     */
    int recommendPosition = 11111;
    /**
     * Latest shortened link. Each SHORTEN_* reply overwrites it before handing it to the matching
     * send step.
     */
    String shortUrlToShare = "";
    /**
     * Written only by validateUser, which stores its message here as well as returning it.
     */
    String error = "";
    /**
     * Number chosen from the contact chooser, after ZallevikUtils.validatePhoneNumber has processed
     * it.
     */
    String phn_no = "";
    /**
     * Used both as the permission request code and as the tag in the AfterPermissionGranted
     * annotation on checkPermissionTrack.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 101;

    /**
     * Binds the toolbar, shows the category name and starts the list fetch. The badge shows the
     * shared cart count padded with spaces, so a count of 3 reads " 3 ".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cure_by_condition);
        badgeText = (TextView) findViewById(R.id.actionbar_notifcation_textview);
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
        cat_id = getIntent().getStringExtra("cat_id");
        cat_name = getIntent().getStringExtra("cat_name");
        my_recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        titltScreen = (TextView) findViewById(R.id.title);
        categoryName = (TextView) findViewById(R.id.categoryName);
        backButton = (ImageView) findViewById(R.id.back_search);
        titltScreen.setText("Cure By Condition");
        categoryName.setText(cat_name);
        // Starts the list request. Its reply is parsed in the CATEGORY_LIST branch of
        // onServiceResponse, which fills the recycler.
        getCureByCondition();
        badge_image = (ImageView) findViewById(R.id.badge_image);
        badge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge icon forwards its tap to the count text, so both go through one
                // handler.
                badgeText.performClick();
            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the home screen with the "buy" extra. NEW_TASK together with
                // CLEAR_TASK starts it in a fresh task and drops this activity and everything
                // beneath it, and finish() ends this instance explicitly as well.
                startActivity(new Intent(CureByCondition.this, MainHomeNavigation.class).putExtra("buy", "buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Requests the products of cat_id. The stored user id and phone default to "0" when absent.
     * This is also called again after a favourite is added, so the whole list is reloaded from the
     * server.
     */
    private void getCureByCondition() {
        Request request = ApiMethods.getCureByCondition(cat_id, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, "0"));
        new WebServiceAsynctask(this, this, request, CallbackID.CATEGORY_LIST, "", "Please wait", "yes").execute();
    }
    /**
     * Single entry point for every network reply. A false status does nothing at all. Otherwise
     * the branch is chosen by the callback id given when the request started. Any JSONException is
     * only printed, which leaves the screen and the dialog as they were.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if (status) {
            if (callbackID == CallbackID.CATEGORY_LIST) {
                try {
                    JSONObject jsonMain = new JSONObject(mstrResponse);
                    String myStatus = jsonMain.getString(ZallevikConstants.STATUS);
                    // Any status other than "1" shows the raw response body as a toast.
                    if (myStatus.equalsIgnoreCase("1")) {
                        allSampleData = new ArrayList<>();
                        // Expected shape: subcats is an array of objects with subcat_name, and
                        // data maps each of those names to its product array. A name missing from
                        // data, or any missing product key, throws JSONException and aborts the
                        // whole parse before the adapter is updated.
                        JSONArray jsonArraySubCategory = jsonMain.getJSONArray("subcats");
                        // With no subcategories the adapter is not touched, so the list keeps
                        // whatever it showed before.
                        if (jsonArraySubCategory.length() > 0) {
                            for (int i = 0; i < jsonArraySubCategory.length(); i++) {
                                SectionProductHeader sectionProductHeader = new SectionProductHeader();
                                JSONObject json = jsonArraySubCategory.getJSONObject(i);
                                String subCategory = json.getString("subcat_name");
                                JSONArray subCatArray = jsonMain.getJSONObject("data").getJSONArray(subCategory);
                                // A subcategory with an empty array gets no section and leaves
                                // productDetails pointing at the previous list.
                                if (subCatArray.length() > 0) {
                                    productDetails = new ArrayList<>();
                                    for (int j = 0; j < subCatArray.length(); j++) {
                                        sectionProductHeader.setConditionTitle(subCategory);
                                        ProductDetailsModel products = new ProductDetailsModel();
                                        JSONObject jsonData = subCatArray.getJSONObject(j);
                                        String id = jsonData.getString(ZallevikConstants.ID);
                                        products.setProductId(id);
                                        String product_name = jsonData.getString(ZallevikConstants.ITEM_NAME);
                                        products.setProductName(product_name);
                                        String discountedPercentage = jsonData.getString(ZallevikConstants.DISCOUNTED_PRICE);
                                        products.setDiscountedPercentage(discountedPercentage);
                                        String itemSlug = jsonData.getString(ZallevikConstants.ITEM_SLUG);
                                        products.setProductSlug(itemSlug);
                                        String mySpaceFlag = jsonData.getString(ZallevikConstants.MY_SPACE_FLAG);
                                        products.setMySpaceFlag(mySpaceFlag);
                                        String showPriceStatus = jsonData.getString("price_showyesno");
                                        // The flag is inverted on the way in. "1" stores "no" and
                                        // any other value stores "yes".
                                        products.setPriceShow(showPriceStatus.equalsIgnoreCase("1") ? "no" : "yes");

                                        ArrayList<ProductDetailArrayModel> productDetailArrayModels = new ArrayList<>();
                                        // Each PrdDetail entry is one variant. The product-level
                                        // price fields are overwritten for every entry, so the
                                        // last variant's prices are the ones kept on the product.
                                        JSONArray productDetailArray = jsonData.getJSONArray("PrdDetail");
                                        String imgUrl = "";
                                        if (productDetailArray.length() > 0) {
                                            for (int k = 0; k < productDetailArray.length(); k++) {
                                                ProductDetailArrayModel prodModel = new ProductDetailArrayModel();
                                                String itemColorId = productDetailArray.getJSONObject(k).getString("item_color_id");
                                                prodModel.setItem_color_id(itemColorId);
                                                String itemSizeId = productDetailArray.getJSONObject(k).getString("item_size_id");
                                                prodModel.setItem_size_id(itemSizeId);
                                                String mrpValue = productDetailArray.getJSONObject(k).getString(ZallevikConstants.MRP);
                                                prodModel.setMRP(mrpValue);
                                                products.setProductOriginalPrice(mrpValue);
                                                // A discount applies when the percentage is neither
                                                // empty nor "0". For MRP 999 and 15 percent, res is
                                                // 149.85, the current price is round(849.15) = 849
                                                // and the saving is round(149.85) = 150. Non-numeric
                                                // strings throw NumberFormatException, which the
                                                // JSONException catch does not cover.
                                                if (!products.getDiscountedPercentage().equalsIgnoreCase("") && !products.getDiscountedPercentage().equalsIgnoreCase("0")) {
                                                    double amount = Double.parseDouble(mrpValue);
                                                    double res = (amount / 100.0) * (Double.parseDouble(products.getDiscountedPercentage()));
                                                    // The variant's MRP is replaced by the discounted
                                                    // price. The product keeps the undiscounted value in
                                                    // its original price field.
                                                    prodModel.setMRP(Math.round(amount - res) + "");
                                                    products.setProductCurrentPrice(Math.round(amount - res) + "");
                                                    products.setProductDiscountedPrice(Math.round(res) + "");
                                                } else {
                                                    prodModel.setMRP(mrpValue);
                                                    products.setProductCurrentPrice(mrpValue);
                                                    products.setProductDiscountedPrice("");
                                                }
                                                productDetailArrayModels.add(prodModel);
                                            }
                                        }
                                        products.setProductDetailArrayModels(productDetailArrayModels);
                                        ArrayList<ImagesModel> imageArrayProduct = new ArrayList<>();
                                        JSONArray productImageArray = jsonData.getJSONArray("PrdImage");
                                        if (productImageArray.length() > 0) {
                                            for (int l = 0; l < productImageArray.length(); l++) {
                                                ImagesModel images = new ImagesModel();
                                                // Image paths arrive relative, and ROOT_PATH_IMAGES
                                                // is prepended to each one.
                                                imgUrl = ZallevikConstants.ROOT_PATH_IMAGES + productImageArray.getJSONObject(l).getString("item_image_url");
                                                images.setItem_image_url(imgUrl);
                                                images.setId(productImageArray.getJSONObject(l).getString(ZallevikConstants.ID));
                                                imageArrayProduct.add(images);
                                            }
                                        } else {
                                            // Without images, imgUrl is the bare root path, which
                                            // serves below as the fallback main image.
                                            imgUrl = ZallevikConstants.ROOT_PATH_IMAGES;
                                        }
                                        products.setImagesModels(imageArrayProduct);
                                        products.setProviderId(jsonData.getString(ZallevikConstants.PROVIDER_ID));
                                        products.setKeyFeature(jsonData.getString(ZallevikConstants.KEY_FEATURE));
                                        products.setSpecification(jsonData.getString(ZallevikConstants.SPECIFICATION));
                                        // The main image is the first gallery entry. imgUrl is
                                        // read only when the gallery is empty.
                                        products.setImageUrl(imageArrayProduct.size() > 0 ? imageArrayProduct.get(0).getItem_image_url() : imgUrl);
                                        // "1" becomes "Yes". Every other value, including "0" or
                                        // an empty string, becomes "No".
                                        if (jsonData.getString(ZallevikConstants.CASH_ON_DELIVERY).equalsIgnoreCase("1")) {
                                            products.setCashOnDelivery("Yes");
                                        } else {
                                            products.setCashOnDelivery("No");
                                        }
                                        products.setEstimitedDeliverDays(jsonData.getString((ZallevikConstants.ESTIMATED_DELIVERY_DAYS)));
                                        products.setProductReturnType(jsonData.getString((ZallevikConstants.PRODUCT_RETURN_TYPE)));
                                        productDetails.add(products);
                                    }
                                    // The section keeps this list object itself, so reassigning
                                    // productDetails for the next subcategory does not alter it.
                                    sectionProductHeader.setProductDetailArrayModels(productDetails);
                                    allSampleData.add(sectionProductHeader);
                                }
                            }
                            // Runs once, after every section has been built.
                            setAdapterRecycler();
                        }
                    } else {
                        Toast.makeText(this, mstrResponse, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_CART) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to Cart", Toast.LENGTH_LONG).show();
                        // The shared count is raised by one locally rather than read from the
                        // reply. Other screens see the new value through the same static field.
                        MainHomeNavigation.myCartCount = MainHomeNavigation.myCartCount + 1;
                        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_SPACE) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to My Favourites", Toast.LENGTH_LONG).show();
                        // Success reloads the whole list, so product flags such as the favourite
                        // flag are reparsed from the server.
                        getCureByCondition();
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP) {
                // The reply body is used as the short link exactly as received, with no parsing.
                // The three-channel send step receives it next.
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
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        // Success needs status "1". The dialog may already be closed or never
                        // built, hence the two checks before dismissing.
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_WHATSAPP_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                        // Opens WhatsApp for the mobile input as it reads now. Dismissing the
                        // dialog leaves the field reference from showPopupDialog in place, so the
                        // text can still be read.
                        ZallevikUtils.openWhatsApp(this, enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                        // Same ending as the SMS+WhatsApp path: close the dialog, then open
                        // WhatsApp for the entered mobile number.
                        ZallevikUtils.openWhatsApp(this, enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SHORTEN_SMS) {
                // The SMS-only chain continues with the received short link.
                shortUrlToShare = mstrResponse;
                sendSmsServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_EMAIL) {
                // The email-only chain continues with the received short link.
                shortUrlToShare = mstrResponse;
                sendMailServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_WHATSAPP) {
                // The WhatsApp-only chain continues with the received short link.
                shortUrlToShare = mstrResponse;
                sendWhatsAppServer(shortUrlToShare);
            } else if (callbackID == CallbackID.WHATSAPP_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                        // The WhatsApp-only path also opens WhatsApp after a successful submit.
                        // The share text was copied to the clipboard beforehand.
                        ZallevikUtils.openWhatsApp(this, enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.EMAIL_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    // Email and SMS successes only close the dialog and show no confirmation.
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SMS_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null) {
                            if (dialogRecommend.isShowing()) {
                                dialogRecommend.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge because the shared count can change while another screen is in
        // front.
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
    }
    /**
     * The first call creates the adapter and a vertical LinearLayoutManager. Later calls pass the
     * new sections to notifySearchProduct, which relies on adapter being set whenever the
     * RecyclerView already has one.
     */
    private void setAdapterRecycler() {
        if (my_recycler_view.getAdapter() != null) {
            adapter.notifySearchProduct(allSampleData);
        } else {
            adapter = new RecyclerViewConditionAdapter(this, allSampleData, this,this);
            my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            my_recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Last step of the three-channel path. It builds the share sentence around the short link,
     * copies it to the clipboard, and posts the recommendation with mode "sms/email/whatsapp" and
     * both contact inputs under SMS_EMAIL_WHATSAPP_SUBMIT.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + SectionProductConditionRecycler.productDetailsModel.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@store.example";
        ZallevikUtils.copyText(CureByCondition.this, textCopied);
        // The mobile value is sent untrimmed while the email is trimmed. The stored phone and user
        // type fall back to "" and "customer", and the custom message is trimmed.
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), enterTypeMobile.getText().toString(), enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Same request as the three-channel step but with mode "sms/email". It does not copy to the
     * clipboard, and its success handler only closes the dialog.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + SectionProductConditionRecycler.productDetailsModel.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@store.example";
        Request request = ApiMethods.submitDataToServer("sms/email", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), enterTypeMobile.getText().toString(), enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * SMS+WhatsApp step. The email field is sent empty, the sentence is copied for pasting into
     * WhatsApp, and a success reply opens WhatsApp for the mobile number.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + SectionProductConditionRecycler.productDetailsModel.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@store.example";
        ZallevikUtils.copyText(CureByCondition.this, textCopied);
        Request request = ApiMethods.submitDataToServer("sms/whatsapp", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), enterTypeMobile.getText().toString(), "", "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Email-only step. The message field carries the short link alone instead of the composed
     * sentence, and the phone field is empty.
     */
    private void sendMailServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("email", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), "", enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * SMS-only step. Unlike the three-channel and SMS+WhatsApp steps, it trims the mobile input
     * before sending.
     */
    private void sendSmsServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + SectionProductConditionRecycler.productDetailsModel.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@store.example";
        Request request = ApiMethods.submitDataToServer("sms", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), enterTypeMobile.getText().toString().trim(), "", "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * WhatsApp-only step. The request is built first; then the sentence is copied and the user is
     * told to paste it. As in the email step, the message field carries only the short link.
     */
    private void sendWhatsAppServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("whatsapp", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getProviderId(), enterTypeMobile.getText().toString().trim(), "", "", "zallevik device", "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        String textCopied = "Stay Healthy!! You have been suggested the product " + SectionProductConditionRecycler.productDetailsModel.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@store.example";
        ZallevikUtils.copyText(CureByCondition.this, textCopied);
        Toast.makeText(CureByCondition.this, "Data Copied to Clipboard please paste it.", Toast.LENGTH_LONG).show();
        new WebServiceAsynctask(this, this, request, CallbackID.WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Receives button events from the adapter and from the guest phone prompt. A value containing
     * a space carries a number after it: "yes 12345" gives temp[1] = "12345", which is saved as
     * the stored phone before acting. Without a space, only "yes" (any case) leads to a request.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        if (buttonPressed.contains(" ")) {
            String[] temp = buttonPressed.split(" ");
            UtilityPreference.setValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, temp[1]);
            // 1111 is the value onRecommendButtonClicked passes to the phone prompt, so that reply
            // opens the recommend dialog instead of a cart or favourite request.
            if (position == 1111) {
                showPopupDialog();
            } else {
                if (requestID == CallbackID.ADD_TO_CART) {
                    // Sends the first variant's size and colour ids. A product with no PrdDetail
                    // entries sends neither, which addToCart turns into "0".
                    Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.EMAIL, ""), "1", SectionProductConditionRecycler.productDetailsModel.getProviderId(), "", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getFirstVariant().getItem_size_id(), SectionProductConditionRecycler.productDetailsModel.getFirstVariant().getItem_color_id());
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes").execute();
                } else {
                    // On this path the favourite request uses the number just entered and a user
                    // id defaulting to "". The branch without a space defaults the id to "0" and
                    // reads the phone from preferences.
                    Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_ID, ""), SectionProductConditionRecycler.productDetailsModel.getProductId(), temp[1]);
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes").execute();
                }
            }
        } else {
            if (buttonPressed.equalsIgnoreCase("yes")) {
                if (requestID == CallbackID.ADD_TO_CART) {
                    Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.EMAIL, ""), "1", SectionProductConditionRecycler.productDetailsModel.getProviderId(), "", SectionProductConditionRecycler.productDetailsModel.getProductId(), SectionProductConditionRecycler.productDetailsModel.getFirstVariant().getItem_size_id(), SectionProductConditionRecycler.productDetailsModel.getFirstVariant().getItem_color_id());
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes").execute();
                } else {
                    Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), SectionProductConditionRecycler.productDetailsModel.getProductId(), UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, ""));
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes").execute();
                }
            }
        }
    }
    /**
     * Records which row asked and decides whether a phone is needed first. Logged-in users and
     * guests with a saved phone go straight to the dialog; other guests get the number prompt,
     * whose reply returns through onButtonClicked with 1111.
     */
    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        recommendPosition = position;
        if (UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else {
            if (UtilityPreference.getValuePrefrence(CureByCondition.this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                DialogZallevik.showDialogOptionsEditText(CureByCondition.this, this, "Please enter your mobile number to enter as a guest and Recommendation to other.", "Alert!", 1111, 0);
            } else {
                showPopupDialog();
            }
        }
    }

    /**
     * Creates a new dialog on every call and rebinds every input field to it, so later sends and
     * link builders always read the most recent dialog.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(CureByCondition.this);
        dialogRecommend.setContentView(R.layout.recomendation_screen);
        // Because the dialog is not cancelable, back and outside taps do nothing. It closes only
        // through the cancel icon or a successful submit reply.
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

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact picker if READ_CONTACTS is already held, otherwise requests
                // the permission.
                checkPermissionTrack();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRecommend.dismiss();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WhatsApp button. A mobile number is required. With both fields filled, it runs
                // the three-channel chain after validation; with only the mobile filled, it runs
                // the SMS+WhatsApp chain.
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(CureByCondition.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsEmailWhatsappShorten();
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMail);
                    }
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(CureByCondition.this, "Please enter mobile number for Sharing via WhatsApp.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMobile);
                    }
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit button. The channel follows from which fields are filled: both gives
                // SMS+email, email only gives email, and mobile only gives SMS. Each choice is
                // validated first.
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(CureByCondition.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsEmailShorten();
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMail);
                    }
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(CureByCondition.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByCondition.this, enterTypeMobile);
                    }
                }
            }
        });

    }

    /**
     * Returns the localized error text, also storing it in error, when the input is empty.
     * Otherwise it returns "" and leaves error unchanged.
     */
    private String validateUser(String enterType) {
        if (enterType.isEmpty()) {
            error = getResources().getString(R.string.valid_enter_type);
            return error;
        } else {
            return "";
        }
    }

    /**
     * Launches the system contact picker. The chosen contact returns to onActivityResult under
     * PICK_CONTACT.
     */
    public void pickContactNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }
    /**
     * Starts the SMS-only chain. The long link is the stored BASE_URL (with a built-in default),
     * then the slug and id of the tapped product, then query fields for the
     * selected product, the number, a fixed email value and cartFlag. Shortening replies under
     * SHORTEN_SMS.
     */
    public void smsSubmit(String phoneNumber) {
        if (recommendPosition == 11111) {
            Toast.makeText(CureByCondition.this, "No Product to recommend.\nPlease try Again!", Toast.LENGTH_LONG).show();
        } else {
            cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
            // Query values are joined as raw text with no URL encoding, so the number and slug go
            // in exactly as given.
            String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=user@mail.example&user_mobile_no=" + phoneNumber + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
            new URLShort(this, this, CallbackID.SHORTEN_SMS).execute(url);
        }
    }
    /**
     * Email-only chain. It uses the same link layout with user_email set and user_mobile_no left
     * empty, and shortens it under SHORTEN_EMAIL, which leads to sendMailServer.
     */
    public void emailSubmit(String emailId) {
        cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=" + emailId + "&user_mobile_no=&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_EMAIL).execute(url);
    }
    /**
     * WhatsApp-only chain, with a link shaped like the one in smsSubmit, shortened under
     * SHORTEN_WHATSAPP, which leads to sendWhatsAppServer.
     */
    public void whatsappSubmit(String phoneNumber) {
        cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=user@mail.example&user_mobile_no=" + phoneNumber + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_WHATSAPP).execute(url);
    }

    /**
     * Three-channel chain. Both email and mobile are read directly from the dialog fields,
     * untrimmed, and placed in the link before shortening under SHORTEN_SMS_EMAIL_WHATSAPP.
     */
    private void smsEmailWhatsappShorten() {
        cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(url);
    }

    /**
     * Builds the same link as the three-channel chain but shortens it under SHORTEN_SMS_EMAIL,
     * which leads to sendSmsEmailServer instead.
     */
    private void smsEmailShorten() {
        cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL).execute(url);
    }

    /**
     * SMS+WhatsApp chain. It takes the mobile from the dialog and a fixed email value, and
     * shortens the link under SHORTEN_SMS_WHATSAPP.
     */
    private void smsWhatsappUrl() {
        cartFlag = SectionProductConditionRecycler.productDetailsModel.getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.store.example/home/product") + "/" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "/" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "?product_name=" + SectionProductConditionRecycler.productDetailsModel.getProductSlug() + "&pro_id=" + SectionProductConditionRecycler.productDetailsModel.getProductId() + "&provider_id=" + SectionProductConditionRecycler.productDetailsModel.getProviderId() + "&user_email=user@mail.example&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_WHATSAPP).execute(url);
    }

    /**
     * This screen requests only one permission, so the picker opens without checking requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    /**
     * Hands the denied permissions to the permission helper, along with the prompt text and the
     * settings and cancel labels.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MPermissions.checkDeniedPermissionsNeverAskAgain(this, "Ask Again for permission", R.string.setting, R.string.cancel, null, perms);
    }
    /**
     * Opens the picker at once when READ_CONTACTS is held. Otherwise it requests the permission
     * under RC_LOCATION_CONTACTS_PERM with an explanation.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (MPermissions.hasPermissions(this, perms)) {
            pickContactNumber();
        } else {
            MPermissions.requestPermissions(CureByCondition.this, "Allow Application to Read contacts.", RC_LOCATION_CONTACTS_PERM, perms);
        }
    }
    /**
     * Handles only a successful contact picker result. It
     * collects every phone row of the picked contact. When there are several numbers, a chooser
     * writes the picked one into the mobile input.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Cursor cursor = null;
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            String phoneNumber = "";
            List<String> allNumbers = new ArrayList<String>();
            int phoneIdx = 0;
            try {
                Uri result = data.getData();
                // The last segment of the returned contact Uri is the contact id, which is matched
                // against CONTACT_ID in the phone table.
                String id = result.getLastPathSegment();
                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                if (cursor.moveToFirst()) {
                    // Walks every row, so phoneNumber ends up holding the last number read.
                    while (cursor.isAfterLast() == false) {
                        phoneNumber = cursor.getString(phoneIdx);
                        allNumbers.add(phoneNumber);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Returning here still runs the finally block, so the chooser logic below runs
                // with whatever was collected, possibly nothing.
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The chooser items are the collected numbers in cursor order.
                final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(CureByCondition.this);
                builder.setTitle("Choose a number");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String selectedNumber = items[item].toString();
                        // The chosen number passes through validatePhoneNumber before it fills the
                        // mobile input, and the cursor is placed at its end.
                        phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(phn_no.length());
                    }
                });
                AlertDialog alert = builder.create();
                // With zero or one number no chooser appears, and phn_no is derived from
                // phoneNumber directly and fills the mobile input.
                if (allNumbers.size() > 1) {
                    alert.show();
                } else {
                    phn_no = ZallevikUtils.validatePhoneNumber(phoneNumber);
                    enterTypeMobile.setText(phn_no);
                    enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                }
                // An empty phoneNumber means the contact had no phone rows or the lookup failed.
                if (phoneNumber.length() == 0) {
                    Toast.makeText(CureByCondition.this,"No Number Found",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
