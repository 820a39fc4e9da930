/*
 * Runs a product search screen. The query from the launching intent, the search button, the
 * keyboard search key or a suggestion pick each send one request, and its JSON reply is parsed
 * into productDetails and shown in a grid. Every server call goes through WebServiceAsynctask or
 * URLShort and returns to onServiceResponse, which branches on the callback ID. Grid buttons
 * report back through onButtonClicked for cart and favourites, and through
 * onRecommendButtonClicked for sharing. Sharing runs in a fixed chain: the dialog checks the
 * input, a link builder sets cartFlag and asks URLShort to shorten the link, the short-link reply
 * starts a send*Server submit, and the submit reply closes the dialog and re-runs the search.
 * recommendPosition and the dialog's EditText fields are shared state that every step of this
 * chain reads.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import butterknife.OnClick;

import com.zallevik.Adapter.SearchProductGrid;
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
 * The activity is its own callback for web replies, grid buttons, share requests and permission
 * results, so all of them arrive at this one instance.
 */
public class SearchClass extends Activity implements WebServiceCallback, ButtonClickListener, RecommendListener, MPermissions.PermissionCallbacks {

    @Bind(R.id.search_grid_list)
    GridView searchProductGrid;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.search_edit)
    AutoCompleteTextView searchEdit;
    @Bind(R.id.searchButton)
    ImageView searchButton;
    @Bind(R.id.no_data_found)
    TextView noDataFound;
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;
    /**
     * The last query sent. It is set from the intent and then by searchData after a non-empty
     * entry, and it is quoted in the result heading.
     */
    String searchText = "";
    /**
     * Created on the first non-empty result and reused after that through notifySearchProduct.
     */
    SearchProductGrid myGridAdapter;
    @Bind(R.id.back_search)
    ImageView backButton;
    /**
     * Replaced by a new list on every search reply, so the grid positions passed to
     * onButtonClicked and onRecommendButtonClicked index the latest parsed results.
     */
    List<ProductDetailsModel> productDetails;
    /**
     * Replaced by each showPopupDialog call. Submit replies dismiss it only when it is non-null
     * and showing.
     */
    public Dialog dialogRecommend;
    /**
     * Holds the product ID, a dash and the current time in milliseconds, for example "42-123456".
     * Each link builder writes it, and it is sent both inside the link and in the submit request,
     * which ties the two together.
     */
    String cartFlag = "";
    /**
     * Request code that onActivityResult matches to recognise the contacts picker's result.
     */
    private final int PICK_CONTACT = 100;
    /**
     * 11111 means no product has been chosen yet. onRecommendButtonClicked overwrites it with the
     * grid position, and smsSubmit refuses to build a link while it is still 11111.
     */
    int recommendPosition = 11111;
    /**
     * Holds the raw body of the last URLShort reply, which is passed on to the matching
     * send*Server method.
     */
    String shortUrlToShare="";
    /**
     * These dialog views are looked up again on every showPopupDialog call, so they always refer
     * to the latest dialog. The share methods and onActivityResult read enterTypeMobile,
     * enterTypeMail and enterMessageCustom from here.
     */
    ImageView cancel, contact;
    TextInputLayout email_input, mobile_input;
    RadioGroup mRadioGroup;
    RadioButton sms_rb, whatsapp_rb;
    EditText enterMessageCustom;
    EditText enterTypeMobile, enterTypeMail;
    Button submit, whatsappButton;
    /**
     * error is written by validateUser. phn_no holds the normalised number chosen from a contact.
     */
    String error = "", phn_no = "";
    ImageView badge_image;
    /**
     * Request code for the READ_CONTACTS prompt, used by checkPermissionTrack and by its
     * annotation.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 101;

    /**
     * Sets up the screen and fires the first search at once, using the query from the "searchText"
     * extra. That extra must be present, because its length is used to place the cursor.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_class);
        // Binding must come after setContentView so that the view binder can find the views by ID.
        ButterKnife.bind(this);
        titleTextView.setText("Search Screen");
        // The cart count comes from MainHomeNavigation's static counter, padded with a space on
        // each side. The ADD_TO_CART reply increments that counter.
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
        searchText = getIntent().getStringExtra("searchText");
        noDataFound.setText("Search result for \"" + searchText + "\"");
        searchEdit.setText(searchText);
        searchEdit.setThreshold(0);
        searchEdit.setSelection(searchText.length());
        // Runs before the listeners are attached. The reply arrives later in onServiceResponse.
        searchDataFromServer(searchText);
        badge_image = (ImageView) findViewById(R.id.badge_image);
        // The badge icon forwards its click to badgeText, so both share one handler.
        badge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badgeText.performClick();
            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home screen with a "buy" extra in a fresh task that clears the
                // existing one, then finishes this activity.
                startActivity(new Intent(SearchClass.this, MainHomeNavigation.class).putExtra("buy", "buy")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        // The keyboard search key reuses the search button's click path. Other actions return
        // false, so their default handling still runs.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
        // Choosing a suggestion starts a search at once with the text the dropdown filled in.
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchButton.performClick();
            }
        });
        // Suggestions come from MainHomeNavigation.productArray. When that array is null or empty,
        // no adapter is set and the field shows no dropdown.
        if (MainHomeNavigation.productArray != null && MainHomeNavigation.productArray.length > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_dropdown_item,
                    R.id.text_line1, MainHomeNavigation.productArray);
            searchEdit.setAdapter(adapter);
        }
    }

    /**
     * Reached through the view binder's click listener on the back icon.
     */
    @OnClick(R.id.back_search)
    public void backScreen() {
        finish();
    }

    /**
     * Also reached through performClick from the keyboard action, a suggestion pick, and every
     * successful favourites or share reply. In each case it re-runs the search with whatever text
     * is in the field.
     */
    @OnClick(R.id.searchButton)
    public void searchData() {
        // The emptiness test is on the untrimmed text, while the stored and sent query are
        // trimmed. An entry of only spaces is therefore sent as an empty query.
        if (!searchEdit.getText().toString().isEmpty()) {
            searchText = searchEdit.getText().toString().trim();
            ZallevikUtils.hideKeyBoard(SearchClass.this, searchEdit);
            searchDataFromServer(searchEdit.getText().toString().trim());
        }
    }

    /**
     * The user ID defaults to "0" and the phone to an empty string when they are not stored. The
     * reply comes back under CallbackID.SEARCH_PRODUCT.
     */
    private void searchDataFromServer(String searchText) {
        Request request = ApiMethods.getSearchedProduct(searchText, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
        new WebServiceAsynctask(this, this, request, CallbackID.SEARCH_PRODUCT, "", "Please wait", "yes").execute();
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if (status) {
            if (callbackID == CallbackID.SEARCH_PRODUCT) {
                try {
                    // The list is replaced before parsing, and the grid receives it whatever the
                    // reply holds, so it shows the same products as the list.
                    productDetails = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    // Only a status of "1" is parsed. Any other status leaves the labels unchanged
                    // and empties the grid.
                    if (mystatus.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // An empty data array empties the grid and turns the label into a
                        // no-result message that quotes the current field text.
                        if (jsonArray.length() > 0) {
                            noDataFound.setText("Search result for \"" + searchText + "\"");
                            searchProductGrid.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProductDetailsModel products = new ProductDetailsModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                products.setProductId(jsonData.getString(ZallevikConstants.ID));
                                products.setProductName(jsonData.getString(ZallevikConstants.ITEM_NAME));
                                products.setDiscountedPercentage(jsonData.getString(ZallevikConstants.DISCOUNTED_PRICE));
                                products.setProductSlug(jsonData.getString(ZallevikConstants.ITEM_SLUG));
                                products.setMySpaceFlag(jsonData.getString(ZallevikConstants.MY_SPACE_FLAG));
                                // A "1" in price_showyesno stores "no" as priceShow; any other
                                // value stores "yes".
                                products.setPriceShow(jsonData.getString("price_showyesno").equalsIgnoreCase("1") ? "no" : "yes");
                                ArrayList<ProductDetailArrayModel> productDetailArrayModels = new ArrayList<>();
                                JSONArray productDetailArray = jsonData.getJSONArray("prod_details");
                                String imgUrl = "";
                                if (productDetailArray.length() > 0) {
                                    for (int j = 0; j < productDetailArray.length(); j++) {
                                        ProductDetailArrayModel prodModel = new ProductDetailArrayModel();
                                        prodModel.setItem_color_id(productDetailArray.getJSONObject(j).getString("item_color_id"));
                                        prodModel.setItem_size_id(productDetailArray.getJSONObject(j).getString("item_size_id"));
                                        String mrp = productDetailArray.getJSONObject(j).getString(ZallevikConstants.MRP);
                                        prodModel.setMRP(mrp);
                                        // The product-level prices are overwritten for each
                                        // variant, so they end up taken from the last entry in
                                        // prod_details.
                                        products.setProductOriginalPrice(mrp);
                                        // DISCOUNTED_PRICE is treated as a percentage off the
                                        // variant's MRP. For MRP "1000" and "15", res is
                                        // 1000/100*15 = 150, so the variant and current price
                                        // become "850" and the discounted price "150", both
                                        // rounded. An empty or "0" value keeps the MRP unchanged.
                                        if (!products.getDiscountedPercentage().equalsIgnoreCase("") && !products.getDiscountedPercentage().equalsIgnoreCase("0")) {
                                            double amount = Double.parseDouble(mrp);
                                            double res = (amount / 100) * Double.parseDouble(products.getDiscountedPercentage());
                                            prodModel.setMRP("" + Math.round(amount - res));
                                            products.setProductCurrentPrice("" + Math.round(amount - res));
                                            products.setProductDiscountedPrice("" + Math.round(res));
                                        } else {
                                            prodModel.setMRP(mrp);
                                            products.setProductCurrentPrice(mrp);
                                            products.setProductDiscountedPrice("");
                                        }
                                        productDetailArrayModels.add(prodModel);
                                    }
                                }
                                products.setProductDetailArrayModels(productDetailArrayModels);
                                ArrayList<ImagesModel> imageArrayProduct = new ArrayList<>();
                                // Image URLs are built by prefixing the root images path to each
                                // item_image_url.
                                JSONArray productImageArray = jsonData.getJSONArray("image_details");
                                if (productImageArray.length() > 0) {
                                    for (int j = 0; j < productImageArray.length(); j++) {
                                        ImagesModel images = new ImagesModel();
                                        imgUrl = ZallevikConstants.ROOT_PATH_IMAGES + productImageArray.getJSONObject(j).getString("item_image_url");
                                        images.setItem_image_url(imgUrl);
                                        images.setId(productImageArray.getJSONObject(j).getString(ZallevikConstants.ID));
                                        imageArrayProduct.add(images);
                                    }
                                } else {
                                    // With no images, the product's image URL is just the root
                                    // images path.
                                    imgUrl = ZallevikConstants.ROOT_PATH_IMAGES;
                                }
                                products.setImagesModels(imageArrayProduct);
                                products.setProviderId(jsonData.getString(ZallevikConstants.PROVIDER_ID));
                                products.setKeyFeature(jsonData.getString(ZallevikConstants.KEY_FEATURE));
                                products.setSpecification(jsonData.getString(ZallevikConstants.SPECIFICATION));
                                // With images, the main image is the first one, which already
                                // carries the root path prefix.
                                if (imageArrayProduct.size() > 0) {
                                    imgUrl = imageArrayProduct.get(0).getItem_image_url();
                                }
                                products.setImageUrl(imgUrl);
                                // A cash-on-delivery value of "1" gives "Yes"; any other value
                                // gives "No".
                                if (jsonData.getString(ZallevikConstants.CASH_ON_DELIVERY).equalsIgnoreCase("1")) {
                                    products.setCashOnDelivery("Yes");
                                } else {
                                    products.setCashOnDelivery("No");
                                }
                                products.setEstimitedDeliverDays(jsonData.getString(ZallevikConstants.ESTIMATED_DELIVERY_DAYS));
                                products.setProductReturnType(jsonData.getString(ZallevikConstants.PRODUCT_RETURN_TYPE));
                                productDetails.add(products);
                            }
                            // The first successful result creates the adapter. Later results hand
                            // the new list to the existing adapter.
                            if (searchProductGrid.getAdapter() != null) {
                                myGridAdapter.notifySearchProduct(productDetails);
                            } else {
                                myGridAdapter = new SearchProductGrid(this, productDetails, "search", this, this);
                                searchProductGrid.setAdapter(myGridAdapter);
                            }
                        } else {
                            noDataFound.setText("No Result found with \"" + searchEdit.getText().toString() + "\"\n " + getResources().getString(R.string.no_result_message));
                            if (searchProductGrid.getAdapter() != null) {
                                myGridAdapter.notifySearchProduct(productDetails);
                            }
                        }
                    } else if (searchProductGrid.getAdapter() != null) {
                        myGridAdapter.notifySearchProduct(productDetails);
                    }
                } catch (Exception e) {
                    // A missing key or an unparsable number stops parsing here. The exception is
                    // only logged, and the grid shows the products parsed before it.
                    if (searchProductGrid.getAdapter() != null) {
                        myGridAdapter.notifySearchProduct(productDetails);
                    }
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_CART) {
                // On success the static cart count goes up by one and the badge is redrawn;
                // otherwise the server's message is shown.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to Cart", Toast.LENGTH_LONG).show();
                        MainHomeNavigation.myCartCount++;
                        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_SPACE) {
                // A successful favourites add re-runs the search, so the grid is refreshed from
                // the server.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to My Favourites", Toast.LENGTH_LONG).show();
                        searchButton.performClick();
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP) {
                // Each SHORTEN_* reply, here and in the single-channel branches below, stores the
                // raw body as the short link. It then passes that link to the matching submit
                // method, which reads recommendPosition and the dialog fields again.
                shortUrlToShare = mstrResponse;
                sendSmsEmailWhatsAppServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_WHATSAPP) {
                shortUrlToShare = mstrResponse;
                sendSMSWhatsappServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL) {
                shortUrlToShare = mstrResponse;
                sendSmsEmailServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SMS_EMAIL_SUBMIT) {
                // All submit replies follow one pattern: on status "1", close the dialog if it is
                // showing and re-run the search. The WhatsApp variants then also open WhatsApp
                // with the trimmed mobile field, so that field must still hold the number.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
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
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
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
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
                        ZallevikUtils.openWhatsApp(this, enterTypeMobile.getText().toString().trim());
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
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
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    String mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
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
                    if (mystatus.equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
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
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        searchButton.performClick();
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (callbackID != CallbackID.SEARCH_PRODUCT) {
            // A failed cart, favourite or share request leaves the results and shows its error.
            Toast.makeText(this, mstrResponse, Toast.LENGTH_LONG).show();
        } else {
            // Failure path of the search: the raw body replaces the label text.
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(mstrResponse);
            searchProductGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the recommendation on all three channels. It builds the share text from the product
     * name and short link, copies it to the clipboard, and submits it with the mobile field, the
     * trimmed email field and the custom message. The reply arrives as SMS_EMAIL_WHATSAPP_SUBMIT.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(), enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Sends the same request as the three-channel version but with "sms/email", and the text is
     * not copied to the clipboard.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms/email", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(), enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Sends the mobile number only, with the email argument empty, and copies the text. The reply
     * arrives as SMS_WHATSAPP_SUBMIT.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Request request = ApiMethods.submitDataToServer("sms/whatsapp", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString(), "", "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Email only: the message argument is the bare short link rather than the composed text, and
     * the mobile argument is empty.
     */
    private void sendMailServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("email", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), "", enterTypeMail.getText().toString().trim(), "", "zallevik device", "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * SMS only: sends the trimmed mobile number and the composed text, without copying it to the
     * clipboard.
     */
    private void sendSmsServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString().trim(), "", "", "zallevik device", "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * The request carries only the short link as its message. The composed text is copied to the
     * clipboard and a toast asks the user to paste it, and the request is sent after that copy.
     */
    private void sendWhatsAppServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("whatsapp", productDetails.get(recommendPosition).getProductId(), productDetails.get(recommendPosition).getProviderId(), enterTypeMobile.getText().toString().trim(), "", "", "zallevik device", "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetails.get(recommendPosition).getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Toast.makeText(this, "Data Copied to Clipboard please paste it.", Toast.LENGTH_LONG).show();
        new WebServiceAsynctask(this, this, request, CallbackID.WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Handles the grid's cart and favourites buttons and the reply from the phone-number dialog. A
     * reply containing a space carries a phone number as its second word, which is saved as
     * PHONE_NUMBER before anything else. A plain "yes" uses the number already stored. Any other
     * reply does nothing.
     */
    @Override
    public void onButtonClicked(String buttonpressed, int position, int requestID) {
        if (buttonpressed.contains(" ")) {
            String[] temp = buttonpressed.split(" ");
            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, temp[1]);
            // 1111 is the number onRecommendButtonClicked passes to the phone-number dialog. This
            // reply therefore continues sharing by opening the recommendation dialog instead of
            // making a cart or favourites call.
            if (position == 1111) {
                showPopupDialog();
            } else {
                if (requestID == CallbackID.ADD_TO_CART) {
                    // Adds a quantity of "1" using the first variant's size and colour. A product
                    // with no prod_details entry sends neither, which addToCart turns into "0".
                    Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""), "1", productDetails.get(position).getProviderId(), "", productDetails.get(position).getProductId(), productDetails.get(position).getFirstVariant().getItem_size_id(), productDetails.get(position).getFirstVariant().getItem_color_id());
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes").execute();
                } else {
                    // On this path the user ID defaults to an empty string, and the phone comes
                    // straight from the reply.
                    Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, ""), productDetails.get(position).getProductId(), temp[1]);
                    new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes").execute();
                }
            }
        } else if (buttonpressed.equalsIgnoreCase("yes")) {
            if (requestID == CallbackID.ADD_TO_CART) {
                Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""), "1", productDetails.get(position).getProviderId(), "", productDetails.get(position).getProductId(), productDetails.get(position).getFirstVariant().getItem_size_id(), productDetails.get(position).getFirstVariant().getItem_color_id());
                new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes").execute();
            } else {
                // On this path the user ID defaults to "0", and the stored phone is used.
                Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), productDetails.get(position).getProductId(), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
                new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes").execute();
            }
        }
    }

    @Override
    public void onRecommendButtonClicked(String buttonpressed, int position) {
        recommendPosition = position;
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            DialogZallevik.showDialogOptionsEditText(this, this, "Please enter your mobile number to enter as a guest and Recommendation to other.", "Alert!", 1111, 0);
        } else {
            showPopupDialog();
        }
    }

    /**
     * Builds a fresh, non-cancelable dialog each time, so it closes only through the cancel icon
     * or a successful submit reply. The dialog's views are reassigned to the shared fields.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(SearchClass.this);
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
        // The contact icon goes through the permission check before the picker opens.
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
        // WhatsApp button: both fields empty shows a toast, and both filled with a valid email and
        // a mobile of at least 10 characters starts the three-channel chain. An empty mobile field
        // shows a toast, because WhatsApp needs a number.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SearchClass.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        // Mobile numbers are checked only for a length of at least 10 characters
                        // after trimming.
                        if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            Toast.makeText(SearchClass.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                        } else {
                            smsEmailWhatsappShorten();
                            ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMail);
                        }
                    }
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SearchClass.this, "Please enter mobile number for Sharing via WhatsApp.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMobile);
                    }
                }
            }
        });
        // Submit button: both fields start the SMS-plus-email chain, email only starts the email
        // chain, and mobile only starts the SMS chain. It applies the same email and length checks
        // as the WhatsApp button.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SearchClass.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        if (enterTypeMobile.getText().toString().trim().length() < 10) {
                            Toast.makeText(SearchClass.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                        } else {
                            smsEmailShorten();
                            ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMail);
                        }
                    }
                } else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(SearchClass.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(SearchClass.this, enterTypeMobile);
                    }
                }
            }
        });
    }

    /**
     * Returns the valid_enter_type string, also kept in error, when the input is empty, and an
     * empty string otherwise.
     */
    private String validateUser(String enterType) {
        if (enterType.isEmpty()) {
            error = getResources().getString(R.string.valid_enter_type);
            return error;
        }
        return "";
    }

    /**
     * The result returns to onActivityResult under PICK_CONTACT.
     */
    public void pickContactNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Builds the product link with the guest email placeholder and the given number and sets a new
     * cartFlag. It then asks URLShort to shorten the link; the reply comes back as SHORTEN_SMS.
     */
    public void smsSubmit(String phoneNumber) {
        if (recommendPosition == 11111) {
            Toast.makeText(this, "No Product to recommend.\nPlease try Again!", Toast.LENGTH_LONG).show();
        } else {
            cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
            // The base comes from the "BASE_URL" preference, with a fallback. The link is
            // base/slug/id plus query parameters for slug, ID, provider, email, mobile, ref_key,
            // auth_key and cartFlag, with values concatenated as given.
            String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                    + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                    + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@mail.example&user_mobile_no="
                    + phoneNumber + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
            new URLShort(this, this, CallbackID.SHORTEN_SMS).execute(url);
        }
    }

    /**
     * Builds the same link with the given email and an empty mobile parameter. It does not check
     * recommendPosition, so a product must already have been chosen.
     */
    public void emailSubmit(String emailId) {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=" + emailId + "&user_mobile_no="
                + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_EMAIL).execute(url);
    }

    /**
     * WhatsApp-only link builder. It answers with SHORTEN_WHATSAPP, whose reply goes to
     * sendWhatsAppServer.
     */
    public void whatsappSubmit(String phoneNumber) {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@mail.example&user_mobile_no="
                + phoneNumber + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_WHATSAPP).execute(url);
    }

    /**
     * Puts both untrimmed fields into the link. The reply arrives as SHORTEN_SMS_EMAIL_WHATSAPP
     * and leads to sendSmsEmailWhatsAppServer.
     */
    private void smsEmailWhatsappShorten() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no="
                + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(url);
    }

    /**
     * Builds the same link as the three-channel builder. The reply arrives as SHORTEN_SMS_EMAIL
     * and leads to sendSmsEmailServer.
     */
    private void smsEmailShorten() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no="
                + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL).execute(url);
    }

    /**
     * Uses the guest email placeholder with the mobile field. The reply arrives as
     * SHORTEN_SMS_WHATSAPP and leads to sendSMSWhatsappServer.
     */
    private void smsWhatsappUrl() {
        cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
        String url = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug()
                + "/" + productDetails.get(recommendPosition).getProductId() + "?product_name=" + productDetails.get(recommendPosition).getProductSlug()
                + "&pro_id=" + productDetails.get(recommendPosition).getProductId() + "&provider_id=" + productDetails.get(recommendPosition).getProviderId() + "&user_email=guest@mail.example&user_mobile_no="
                + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_WHATSAPP).execute(url);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, passes the denied permissions to checkDeniedPermissionsNeverAskAgain with the
        // settings and cancel labels.
        MPermissions.checkDeniedPermissionsNeverAskAgain(this, "Ask Again for permission", R.string.setting, R.string.cancel, null, perms);
    }

    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack() {
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (MPermissions.hasPermissions(this, perms)) {
            pickContactNumber();
        } else {
            MPermissions.requestPermissions(this, "Allow Application to Read contacts.",
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<String>();
                try {
                    Uri result = data.getData();
                    String id = result.getLastPathSegment();
                    cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{id}, null);

                    // phoneNumber ends up holding the last number read.
                    int phoneIdx = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            phoneNumber = cursor.getString(phoneIdx);
                            allNumbers.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    } else {
                        Toast.makeText(this, "No Number Selected",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Whatever was read so far is still offered below.
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Several numbers: let the user pick one.
                    final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a number");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            String selectedNumber = items[item].toString();
                            // The chosen number is normalised by validatePhoneNumber and written
                            // to the mobile field, with the cursor placed at its end.
                            phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }
                    });
                    AlertDialog alert = builder.create();
                    // The chooser is shown only for two or more numbers. With one number or none,
                    // phn_no is set from phoneNumber and fills the mobile field.
                    if (allNumbers.size() > 1) {
                        alert.show();
                    } else {
                        phn_no = ZallevikUtils.validatePhoneNumber(phoneNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                    }
                    if (phoneNumber.length() == 0) {
                        // no numbers found..
                    }
                }
            }
        }
    }
}
