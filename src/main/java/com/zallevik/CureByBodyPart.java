/*
 * Shows the products linked to one body part in a grid, and lets the user add any of them to the
 * cart or to favourites, or recommend one to someone else by SMS, email or WhatsApp. onCreate
 * reads the body-part id from the launching intent, and getCureByBodyPart sends the list request.
 * Every network result, whatever started it, comes back through onServiceResponse, which branches
 * on the callback id. A recommendation takes two hops: a long product link is built and sent
 * through URLShort, the shortened-link callback posts a share record to the server, and the submit
 * callback closes the dialog and reloads the list. productDetails, recommendPosition, cartFlag and
 * the dialog's input fields are the state these steps share, so the list must be loaded and a
 * product chosen before any share method runs.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zallevik.Model.SectionDataModel;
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
 * Receives four kinds of callback. Web responses arrive in onServiceResponse, cart and favourite
 * actions and the guest phone prompt's result in onButtonClicked, and recommend taps in
 * onRecommendButtonClicked. Contact-permission results arrive through the MPermissions callbacks.
 * The grid adapter and DialogZallevik are handed this activity as their listener, so all these paths
 * end up in the methods below.
 */
public class CureByBodyPart extends Activity implements WebServiceCallback ,ButtonClickListener,RecommendListener, MPermissions.PermissionCallbacks {
    TextView titleScreen,noDataFound,bodyPartText;
    GridView cureGrid;
    /**
     * bodyPartId is read once from the intent in onCreate and reused on every reload. cartFlag
     * is rebuilt for each share as "productId-currentMillis", for example "245-" followed by the
     * clock value. It goes both into the long link and into the submit request, so the server can
     * match the two.
     */
    String bodyPartId = "",cartFlag="";
    SearchProductGrid cureGridAdapter;
    ImageView backButton,contact,badge_image;
    /**
     * Rebuilt from scratch on each product-list response and handed to the grid. Its indices line
     * up with the grid positions that onButtonClicked receives and that recommendPosition stores.
     */
    List<ProductDetailsModel> productDetails;
    TextView badgeText;
    private static final int RC_LOCATION_CONTACTS_PERM = 101;
    public Dialog dialogRecommend;
    TextInputLayout mobile_input,email_input;
    RadioGroup mRadioGroup;
    EditText enterTypeMobile,enterTypeMail,enterMessageCustom;
    RadioButton sms_rb,whatsapp_rb;
    Button submit,whatsappButton;
    ImageView cancel;
    List<SectionDataModel> allSampleData;
    /**
     * Matched in onActivityResult, so only results from the contact picker started in
     * pickContactNumber are handled there.
     */
    private final int PICK_CONTACT = 100;
    // 11111 means no product has been chosen for recommendation yet
    int recommendPosition = 11111;
    /**
     * Holds the most recent shortened link. Each SHORTEN_* branch of onServiceResponse sets it
     * just before calling the matching send method.
     */
    String  shortUrlToShare="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cure_by_body_part);
        badgeText = (TextView) findViewById(R.id.actionbar_notifcation_textview);
        badge_image = (ImageView) findViewById(R.id.badge_image);
        // The badge shows the cart count kept in the static field on MainHomeNavigation, padded
        // with one space on each side. The add-to-cart branch below increments that same shared
        // field.
        badgeText.setText(" "+MainHomeNavigation.myCartCount+" ");
        bodyPartId=getIntent().getStringExtra("body_part_id");
        noDataFound=(TextView)findViewById(R.id.no_data_found);
        cureGrid=(GridView)findViewById(R.id.gridview_cure);
        titleScreen=(TextView)findViewById(R.id.title);
        backButton=(ImageView)findViewById(R.id.back_search) ;
        bodyPartText=(TextView)findViewById(R.id.body_part);
        // The body-part name comes from the intent and is only displayed; the request uses the id
        // read above.
        bodyPartText.setText(getIntent().getStringExtra("body_part_name"));
        titleScreen.setText("Cure By Body Part");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        badge_image=(ImageView)findViewById(R.id.badge_image);
        // The badge image only forwards its tap to the badge text, so both views share the one
        // handler defined next.
        badge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badgeText.performClick();
            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home navigation with a "buy" extra and clears the task, so going back
                // from the cart does not return to this screen. This screen is also finished
                // explicitly.
                startActivity(new Intent(CureByBodyPart.this,MainHomeNavigation.class).putExtra("buy","buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        // The list load starts as soon as the views are wired. Its result is what fills
        // productDetails for every later action.
        getCureByBodyPart();
    }

    /**
     * Builds the list request from the body-part id plus the stored user id and phone number, each
     * falling back to "0" when not saved. It is run with PRODUCT_LIST, so the reply lands in the
     * first branch of onServiceResponse. The method is called again after a successful favourite
     * add and after every successful share, which redraws the grid from fresh server data.
     */
    private void getCureByBodyPart() {
        Request  request = ApiMethods.getProductByBodyPart(bodyPartId, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "0"));
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(this, this, request, CallbackID.PRODUCT_LIST, "", "Please wait", "yes");
        myAsyncTask.execute();
    }

    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        String mystatus = "";
        if (status) {
            if (callbackID == CallbackID.PRODUCT_LIST) {
                try {
                    // A fresh list is created for every list response, and the adapter is handed
                    // this new list further down instead of editing the old one, also when the
                    // reply fails, is empty or breaks off, so the grid shows what the list holds.
                    productDetails=new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    // A status other than "1" empties the grid and leaves the empty-state text as
                    // it was.
                    if (mystatus.equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if(jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProductDetailsModel products=new ProductDetailsModel();
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                products.setProductId(jsonData.getString(ZallevikConstants.ID));
                                products.setProductName(jsonData.getString(ZallevikConstants.ITEM_NAME));
                                products.setDiscountedPercentage(jsonData.getString(ZallevikConstants.DISCOUNTED_PRICE));
                                products.setProductSlug(jsonData.getString(ZallevikConstants.ITEM_SLUG));
                                products.setMySpaceFlag(jsonData.getString(ZallevikConstants.MY_SPACE_FLAG));
                                // A "price_showyesno" value of "1" stores priceShow as "no"; any
                                // other value stores "yes".
                                products.setPriceShow(jsonData.getString("price_showyesno").equalsIgnoreCase("1")?"no":"yes");
                                ArrayList<ProductDetailArrayModel> productDetailArrayModels=new ArrayList<>();
                                // Each variant gets its own model, but the product-level price
                                // fields are overwritten on every pass. The product therefore ends
                                // up with the prices of the last variant in the array.
                                JSONArray productDetailArray=jsonData.getJSONArray("prod_details");
                                String imgUrl="";
                                if (productDetailArray.length()>0){
                                    for (int j=0;j<productDetailArray.length();j++){
                                        ProductDetailArrayModel prodModel=new ProductDetailArrayModel();
                                        prodModel.setItem_color_id(productDetailArray.getJSONObject(j).getString("item_color_id"));
                                        prodModel.setItem_size_id(productDetailArray.getJSONObject(j).getString("item_size_id"));
                                        String mrp=productDetailArray.getJSONObject(j).getString(ZallevikConstants.MRP);
                                        prodModel.setMRP(mrp);
                                        products.setProductOriginalPrice(mrp);
                                        // The discount is a percentage of the MRP and is skipped
                                        // when empty or "0". For example, MRP 1200 at 15 gives res
                                        // = 1200 / 100 × 15 = 180, so the current price is
                                        // round(1020) = 1020 and the discount amount is 180. A
                                        // non-numeric MRP or percentage throws
                                        // NumberFormatException, which the outer catch turns into
                                        // dropping the whole response.
                                        if (!products.getDiscountedPercentage().equalsIgnoreCase("")&&!products.getDiscountedPercentage().equalsIgnoreCase("0")){
                                            double amount=Double.parseDouble(mrp);
                                            double res  = (amount/100) * Double.parseDouble(products.getDiscountedPercentage());
                                            prodModel.setMRP(""+Math.round(amount-res));
                                            products.setProductCurrentPrice(""+Math.round(amount-res));
                                            products.setProductDiscountedPrice(""+Math.round(res));
                                        }else {
                                            prodModel.setMRP(mrp);
                                            products.setProductCurrentPrice(mrp);
                                            products.setProductDiscountedPrice("");
                                        }
                                        productDetailArrayModels.add(prodModel);
                                    }
                                }
                                products.setProductDetailArrayModels(productDetailArrayModels);
                                ArrayList<ImagesModel> imageArrayProduct=new ArrayList<>();
                                // Each image path is prefixed with ROOT_PATH_IMAGES. When a
                                // product has no images, imgUrl is set to the bare root path and
                                // the images list stays empty.
                                JSONArray productImageArray=jsonData.getJSONArray("image_details");
                                if (productImageArray.length()>0){
                                    for (int j=0;j<productImageArray.length();j++) {
                                        ImagesModel images=new ImagesModel();
                                        imgUrl = ZallevikConstants.ROOT_PATH_IMAGES + productImageArray.getJSONObject(j).getString("item_image_url");
                                        images.setItem_image_url(imgUrl);
                                        images.setId(productImageArray.getJSONObject(j).getString(ZallevikConstants.ID));
                                        imageArrayProduct.add(images);
                                    }
                                }else {
                                    imgUrl = ZallevikConstants.ROOT_PATH_IMAGES ;
                                }
                                products.setImagesModels(imageArrayProduct);
                                products.setProviderId(jsonData.getString(ZallevikConstants.PROVIDER_ID));
                                products.setKeyFeature(jsonData.getString(ZallevikConstants.KEY_FEATURE));
                                products.setSpecification(jsonData.getString(ZallevikConstants.SPECIFICATION));
                                // The first image becomes the thumbnail. Otherwise imgUrl keeps
                                // its current value: the root path when there were no images.
                                if(imageArrayProduct.size()>0)
                                    imgUrl=imageArrayProduct.get(0).getItem_image_url();
                                products.setImageUrl(imgUrl);
                                // The cash-on-delivery flag "1" is stored as "Yes"; every other
                                // value is stored as "No".
                                if(jsonData.getString(ZallevikConstants.CASH_ON_DELIVERY).equalsIgnoreCase("1"))
                                    products.setCashOnDelivery("Yes");
                                else
                                    products.setCashOnDelivery("No");
                                products.setEstimitedDeliverDays(jsonData.getString(ZallevikConstants.ESTIMATED_DELIVERY_DAYS));
                                products.setProductReturnType(jsonData.getString(ZallevikConstants.PRODUCT_RETURN_TYPE));
                                productDetails.add(products);
                            }
                            // Once an adapter is attached it is reused and given the new list.
                            // Only the first response creates the adapter, in "bodyPart" mode,
                            // with this activity passed as both of its listeners.
                            if(cureGrid.getAdapter()!=null){
                                cureGridAdapter.notifySearchProduct(productDetails);
                            }
                            else {
                                cureGridAdapter=new SearchProductGrid(this, productDetails,"bodyPart",this,this);
                                cureGrid.setAdapter(cureGridAdapter);
                            }
                        }else {
                            // An empty data array reveals the empty-state text and empties any
                            // adapter already attached.
                            noDataFound.setVisibility(View.VISIBLE);
                            if(cureGrid.getAdapter()!=null)
                                cureGridAdapter.notifySearchProduct(productDetails);
                        }
                    }else if(cureGrid.getAdapter()!=null){
                        cureGridAdapter.notifySearchProduct(productDetails);
                    }
                } catch (Exception e) {
                    if(cureGrid.getAdapter()!=null)
                        cureGridAdapter.notifySearchProduct(productDetails);
                    e.printStackTrace();
                }
            }else if (callbackID == CallbackID.ADD_TO_CART) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to Cart", Toast.LENGTH_LONG).show();
                        // The count lives in a static field on MainHomeNavigation, so the change
                        // is seen there too. The badge here is refreshed at once.
                        MainHomeNavigation.myCartCount++;
                        badgeText.setText(" "+MainHomeNavigation.myCartCount+" ");
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (callbackID == CallbackID.ADD_TO_SPACE) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to My Favourites", Toast.LENGTH_LONG).show();
                        // The list is reloaded so the products, including their my-space flag, are
                        // shown as the server now has them.
                        getCureByBodyPart();
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP) {
                // The response body itself is taken as the shortened link. It goes straight into
                // the send step for the SMS plus email plus WhatsApp path.
                shortUrlToShare = mstrResponse;
                sendSmsEmailWhatsAppServer(shortUrlToShare);
            }
            else  if (callbackID == CallbackID.SHORTEN_SMS_WHATSAPP) {
                shortUrlToShare=mstrResponse;
                sendSMSWhatsappServer(shortUrlToShare);
            }
            else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL) {
                shortUrlToShare=mstrResponse;
                sendSmsEmailServer(shortUrlToShare);
            }
            else if (callbackID == CallbackID.SMS_EMAIL_SUBMIT) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        // The dialog is dismissed only if it still exists and is showing. After
                        // that the list is reloaded.
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if (callbackID == CallbackID.SMS_WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                        // Opens WhatsApp for the number still held in the dialog's mobile field.
                        // The send step copied the message to the clipboard earlier, ready to
                        // paste.
                        ZallevikUtils.openWhatsApp(this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(callbackID == CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                        ZallevikUtils.openWhatsApp(this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if (callbackID==CallbackID.SHORTEN_SMS){
                // For each single-channel path, the shortened link is stored and passed on to that
                // channel's send step.
                shortUrlToShare=mstrResponse;
                sendSmsServer(shortUrlToShare);
            }else if (callbackID==CallbackID.SHORTEN_EMAIL){
                shortUrlToShare=mstrResponse;
                sendMailServer(shortUrlToShare);
            }else if (callbackID==CallbackID.SHORTEN_WHATSAPP){
                shortUrlToShare=mstrResponse;
                sendWhatsAppServer(shortUrlToShare);
            } else if (callbackID==CallbackID.WHATSAPP_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                        // As in the other WhatsApp paths, the chat opens only after the server has
                        // accepted the share record.
                        ZallevikUtils.openWhatsApp(this,enterTypeMobile.getText().toString().trim());
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if (callbackID==CallbackID.EMAIL_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (callbackID==CallbackID.SMS_SUBMIT){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    mystatus = jsonObj.getString("status");
                    if (mystatus.equalsIgnoreCase("1")) {
                        if(dialogRecommend!=null&&dialogRecommend.isShowing())
                            dialogRecommend.dismiss();
                        getCureByBodyPart();
                    }else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    @Override
    public void onButtonClicked(String buttonPressed, int position,int requestID) {
        // A space in the result means a guest entered a mobile number in the dialog
        if (buttonPressed.contains(" ")){
            String temp[]=buttonPressed.split(" ");
            UtilityPreference.setValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, temp[1]);
            // 1111 is the code that onRecommendButtonClicked passes to the phone prompt. It marks
            // the number as entered for a recommendation, so the share dialog opens now that a
            // phone number is saved.
            if (position==1111){
                showPopupDialog();
            }else {
                if (requestID == CallbackID.ADD_TO_CART) {
                    // Adds quantity "1" of the product, using the first variant's size id and
                    // colour id. A product with no variant sends neither, which addToCart turns
                    // into "0". The reply is handled in the ADD_TO_CART branch.
                    Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.EMAIL, ""), "1", productDetails.get(position).getProviderId(), "", productDetails.get(position).getProductId(), productDetails.get(position).getFirstVariant().getItem_size_id(), productDetails.get(position).getFirstVariant().getItem_color_id());
                    WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes");
                    myAsyncTask.execute();
                } else {
                    // The favourites call is given the number just typed in (temp[1]) rather than
                    // reading it back from preferences.
                    Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, ""), productDetails.get(position).getProductId(), temp[1]);
                    WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes");
                    myAsyncTask.execute();
                }
            }
        }
        else if (buttonPressed.equalsIgnoreCase("yes")) {
            if (requestID == CallbackID.ADD_TO_CART) {
                Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"), UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.EMAIL, ""), "1", productDetails.get(position).getProviderId(), "", productDetails.get(position).getProductId(), productDetails.get(position).getFirstVariant().getItem_size_id(), productDetails.get(position).getFirstVariant().getItem_color_id());
                WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.ADD_TO_CART, "Please Wait.", "Adding to \"Cart\"", "yes");
                myAsyncTask.execute();
            } else {
                Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"), productDetails.get(position).getProductId(), UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""));
                WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.ADD_TO_SPACE, "Please Wait.", "Adding to My Favourites", "yes");
                myAsyncTask.execute();
            }
        }
    }

    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        recommendPosition=position;
        if(UtilityPreference.getValuePrefrence(CureByBodyPart.this,ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")){
            showPopupDialog();
        }
        else if(UtilityPreference.getValuePrefrence(CureByBodyPart.this,ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")){
            DialogZallevik.showDialogOptionsEditText(CureByBodyPart.this, CureByBodyPart.this, "Please enter your mobile number to enter as a guest and Recommendation to other.", "Alert!", 1111,0);
        }
        else{
            showPopupDialog();
        }
    }
    private void showPopupDialog(){
        // A new dialog is built on every call, and all the view fields are reassigned. The
        // handlers and the later submit callbacks therefore read the newest dialog's inputs.
        // Because it cannot be cancelled, only the cancel icon or a successful submit closes it.
        dialogRecommend=new Dialog(CureByBodyPart.this);
        dialogRecommend.setContentView(R.layout.recomendation_screen);
        dialogRecommend.setCancelable(false);
        dialogRecommend.show();
        email_input=(TextInputLayout)dialogRecommend.findViewById(R.id.email_input);
        mobile_input=(TextInputLayout)dialogRecommend.findViewById(R.id.mobile_input);
        mRadioGroup=(RadioGroup)dialogRecommend.findViewById(R.id.rgroup);
        enterTypeMobile=(EditText)dialogRecommend.findViewById(R.id.enter_type);
        enterTypeMail=(EditText)dialogRecommend.findViewById(R.id.enter_type_mail);
        enterMessageCustom=(EditText) dialogRecommend.findViewById(R.id.enter_type_message);
        sms_rb=(RadioButton)dialogRecommend.findViewById(R.id.sms_radio);
        whatsapp_rb=(RadioButton)dialogRecommend.findViewById(R.id.whatsapp_radio);
        contact=(ImageView)dialogRecommend.findViewById(R.id.contact_pick);
        submit=(Button)dialogRecommend.findViewById(R.id.signin_btn);
        whatsappButton=(Button)dialogRecommend.findViewById(R.id.signin_btn_);
        cancel=(ImageView)dialogRecommend.findViewById(R.id.cancel_btn);
        // Picking a contact first goes through the contacts permission check. The picker opens
        // from there, either at once or after the permission is granted.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionTrack();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRecommend.dismiss();
            }
        });
        // The WhatsApp button checks the inputs in order. Both fields empty shows a prompt. Both
        // filled requires a valid email and a trimmed mobile of at least 10 characters, then
        // shares by SMS, email and WhatsApp. Email without mobile asks for a mobile number. Mobile
        // alone, if at least 10 characters long, shares by SMS and WhatsApp.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(CureByBodyPart.this, "Please Enter Mobile Number Or Email Id.", Toast .LENGTH_LONG).show();
                }  else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Email Id.", Toast .LENGTH_LONG).show();
                    }
                    else if(enterTypeMobile.getText().toString().trim().length()<10){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Mobile Number.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        smsEmailWhatsappShorten();
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMail);
                    }
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(CureByBodyPart.this, "Please enter mobile number for Sharing via WhatsApp.", Toast .LENGTH_LONG).show();
                }
                else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Email Id.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(enterTypeMobile.getText().toString().trim().length()<10){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Mobile Number.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMobile);
                    }
                }
            }
        });
        // The submit button applies the same input checks without WhatsApp. Both fields valid
        // shares by SMS and email, email alone shares by email, and mobile alone shares by SMS.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(CureByBodyPart.this, "Please Enter Mobile Number Or Email Id.", Toast .LENGTH_LONG).show();
                }  else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Email Id.", Toast .LENGTH_LONG).show();
                    }
                   else if(enterTypeMobile.getText().toString().trim().length()<10){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Mobile Number.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        smsEmailShorten();
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMail);
                    }
                }else if (!enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Email Id.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMail);
                    }
                }else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && !enterTypeMobile.getText().toString().equalsIgnoreCase("")){
                    if(enterTypeMobile.getText().toString().trim().length()<10){
                        Toast.makeText(CureByBodyPart.this, "Please Enter valid Mobile Number.", Toast .LENGTH_LONG).show();
                    }
                    else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(CureByBodyPart.this, enterTypeMobile);
                    }
                }
            }
        });
    }

    /**
     * Returns the valid_enter_type resource text and also stores it in error when the input is
     * empty. For any other input it returns "" and leaves error unchanged.
     */
    private String validateUser(String enterType) {
        String message = "";
        if (enterType.isEmpty()) {
            message = getResources().getString(R.string.valid_enter_type);
            error = message;
        }
        return message;
    }

    public void pickContactNumber(){
        // The picker returns a contact URI. onActivityResult reads its last path segment as the
        // contact id to look up phone numbers.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }
    private void smsEmailWhatsappShorten() {
        // The long link is the BASE_URL preference (with its built-in default) plus the product
        // slug and id as path parts. A query follows with the slug, product id, provider id, both
        // entered contacts, fixed ref and auth fields, and the new cartFlag. The values are joined
        // as raw text.
        cartFlag=productDetails.get(recommendPosition).getProductId()+"-"+System.currentTimeMillis();
        String longUrl=UtilityPreference.getValuePrefrence(CureByBodyPart.this,"BASE_URL","https://www.shop.example/home/product")+"/"+productDetails.get(recommendPosition).getProductSlug()+"/"+productDetails.get(recommendPosition).getProductId()
                +"?product_name="+productDetails.get(recommendPosition).getProductSlug()+"&pro_id="+productDetails.get(recommendPosition).getProductId()+
                "&provider_id="+productDetails.get(recommendPosition).getProviderId()+
                "&user_email="+enterTypeMail.getText().toString()+"&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag="+ cartFlag;
        // The shortener reports back with SHORTEN_SMS_EMAIL_WHATSAPP, which leads to
        // sendSmsEmailWhatsAppServer. recommendPosition and the dialog fields must still hold the
        // same product and inputs when that reply arrives.
        new URLShort(this,this,CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(longUrl);
    }
    private void smsEmailShorten() {
        cartFlag=productDetails.get(recommendPosition).getProductId()+"-"+System.currentTimeMillis();
        String longUrl=UtilityPreference.getValuePrefrence(CureByBodyPart.this,"BASE_URL","https://www.shop.example/home/product")+"/"+productDetails.get(recommendPosition).getProductSlug()+"/"+productDetails.get(recommendPosition).getProductId()
                +"?product_name="+productDetails.get(recommendPosition).getProductSlug()+"&pro_id="+productDetails.get(recommendPosition).getProductId()+
                "&provider_id="+productDetails.get(recommendPosition).getProviderId()+
                "&user_email="+enterTypeMail.getText().toString()+"&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag="+ cartFlag;
        // Same link as the three-channel path. Only the callback id differs, which routes the
        // reply to sendSmsEmailServer.
        new URLShort(this,this,CallbackID.SHORTEN_SMS_EMAIL).execute(longUrl);
    }
    private void smsWhatsappUrl() {
        cartFlag=productDetails.get(recommendPosition).getProductId()+"-"+System.currentTimeMillis();
        // The mobile-only path puts a fixed guest email into the link in place of an entered
        // address.
        String longUrl=UtilityPreference.getValuePrefrence(CureByBodyPart.this,"BASE_URL","https://www.shop.example/home/product")+"/"+productDetails.get(recommendPosition).getProductSlug()+"/"+productDetails.get(recommendPosition).getProductId()
                +"?product_name="+productDetails.get(recommendPosition).getProductSlug()+"&pro_id="+productDetails.get(recommendPosition).getProductId()+
                "&provider_id="+productDetails.get(recommendPosition).getProviderId()+
                "&user_email=guest@mail.example&user_mobile_no="+enterTypeMobile.getText().toString()+
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag="+ cartFlag;
        new URLShort(this,this,CallbackID.SHORTEN_SMS_WHATSAPP).execute(longUrl);
    }
    public void smsSubmit(String phoneNumber){
        // Here the 11111 start value is checked before any product lookup, so a dialog opened
        // without a chosen product only shows a toast.
        if (recommendPosition==11111){
            Toast.makeText(this, "No Product to recommend.\nPlease try Again!", Toast.LENGTH_LONG).show();
        }else {
            cartFlag = productDetails.get(recommendPosition).getProductId() + "-" + System.currentTimeMillis();
            String longUrl = UtilityPreference.getValuePrefrence(CureByBodyPart.this, "BASE_URL", "https://www.shop.example/home/product") + "/" + productDetails.get(recommendPosition).getProductSlug() + "/" + productDetails.get(recommendPosition).getProductId()
                    + "?product_name=" + productDetails.get(recommendPosition).getProductSlug() + "&pro_id=" + productDetails.get(recommendPosition).getProductId() +
                    "&provider_id=" + productDetails.get(recommendPosition).getProviderId() +
                    "&user_email=guest@mail.example&user_mobile_no=" + phoneNumber +
                    "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag=" + cartFlag;
            new URLShort(this, this, CallbackID.SHORTEN_SMS).execute(longUrl);
        }
    }

    public void emailSubmit(String emailId){
        cartFlag=productDetails.get(recommendPosition).getProductId()+"-"+System.currentTimeMillis();
        // The email-only link leaves user_mobile_no empty. The typed email is passed in as a
        // parameter instead of read from the field.
        String longUrl=UtilityPreference.getValuePrefrence(CureByBodyPart.this,"BASE_URL","https://www.shop.example/home/product")+"/"+productDetails.get(recommendPosition).getProductSlug()+"/"+productDetails.get(recommendPosition).getProductId()
                +"?product_name="+productDetails.get(recommendPosition).getProductSlug()+"&pro_id="+productDetails.get(recommendPosition).getProductId()+
                "&provider_id="+productDetails.get(recommendPosition).getProviderId()+
                "&user_email="+emailId+"&user_mobile_no="+
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag="+ cartFlag;
        new URLShort(this,this,CallbackID.SHORTEN_EMAIL).execute(longUrl);
    }
    public void whatsappSubmit(String phoneNumber){
        cartFlag=productDetails.get(recommendPosition).getProductId()+"-"+System.currentTimeMillis();
        // Builds the same guest-email link as the mobile-only path. The reply is routed by
        // SHORTEN_WHATSAPP to sendWhatsAppServer.
        String longUrl=UtilityPreference.getValuePrefrence(CureByBodyPart.this,"BASE_URL","https://www.shop.example/home/product")+"/"+productDetails.get(recommendPosition).getProductSlug()+"/"+productDetails.get(recommendPosition).getProductId()
                +"?product_name="+productDetails.get(recommendPosition).getProductSlug()+"&pro_id="+productDetails.get(recommendPosition).getProductId()+
                "&provider_id="+productDetails.get(recommendPosition).getProviderId()+
                "&user_email=guest@mail.example&user_mobile_no="+phoneNumber+
                "&ref_code=&ref_key=android&auth_key=zallevik device&cart_flag="+ cartFlag;
        new URLShort(this,this,CallbackID.SHORTEN_WHATSAPP).execute(longUrl);
    }
    private void sendSmsEmailWhatsAppServer(String shortUrl) {
        // The shared text is the product name plus the short link. It is copied to the clipboard
        // so it can be pasted once WhatsApp opens in the submit callback.
        String textCopied="Stay Healthy!! You have been suggested the product "+productDetails.get(recommendPosition).getProductName()+". Click "+shortUrl+" to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(CureByBodyPart.this,textCopied);
        // Records the share under channel "sms/email/whatsapp" with the entered mobile and trimmed
        // email, the message text, cartFlag, the stored user id, phone and user type, and the
        // custom message. The reply comes back as SMS_EMAIL_WHATSAPP_SUBMIT.
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),enterTypeMobile.getText().toString(),enterTypeMail.getText().toString().trim(),"","zallevik device","zallevik device",textCopied,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }

    private void sendSmsEmailServer(String shortUrl) {
        // No clipboard copy is needed on this path, because no WhatsApp step follows its submit.
        String textCopied="Stay Healthy!! You have been suggested the product "+productDetails.get(recommendPosition).getProductName()+". Click "+shortUrl+" to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms/email", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),enterTypeMobile.getText().toString(),enterTypeMail.getText().toString().trim(),"","zallevik device","zallevik device",textCopied,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.SMS_EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }

    private void sendSMSWhatsappServer(String shortUrl) {
        String textCopied="Stay Healthy!! You have been suggested the product "+productDetails.get(recommendPosition).getProductName()+". Click "+shortUrl+" to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(CureByBodyPart.this,textCopied);
        // Channel "sms/whatsapp" sends an empty email. The text was copied above for the WhatsApp
        // chat that opens after success.
        Request request = ApiMethods.submitDataToServer("sms/whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),enterTypeMobile.getText().toString(),"","","zallevik device","zallevik device",textCopied,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.SMS_WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }

    private void sendMailServer(String shortUrl) {
        // The email channel sends only the bare short link as the message text, not the full
        // sentence used by the other paths.
        Request request = ApiMethods.submitDataToServer("email", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),"",enterTypeMail.getText().toString().trim(),"","zallevik device","zallevik device",shortUrl,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.EMAIL_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }

    private void sendSmsServer(String shortUrl) {
        String textCopied="Stay Healthy!! You have been suggested the product "+productDetails.get(recommendPosition).getProductName()+". Click "+shortUrl+" to see more details. Contact us support@shop.example";
        // The SMS channel sends the full sentence and the trimmed mobile number. Its submit reply
        // only closes the dialog and reloads.
        Request request = ApiMethods.submitDataToServer("sms", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),enterTypeMobile.getText().toString().trim(),"","","zallevik device","zallevik device",textCopied,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.SMS_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }

    private void sendWhatsAppServer(String shortUrl) {
        // The request is built with the bare short link. The full sentence is then copied to the
        // clipboard with a toast before the request runs, so the text is ready when WhatsApp opens
        // after success.
        Request request = ApiMethods.submitDataToServer("whatsapp", productDetails.get(recommendPosition).getProductId(),
                productDetails.get(recommendPosition).getProviderId(),enterTypeMobile.getText().toString().trim(),"","","zallevik device","zallevik device",shortUrl,"test","test",cartFlag, UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.PHONE_NUMBER, ""),UtilityPreference.getValuePrefrence(CureByBodyPart.this, ZallevikConstants.USER_TYPE, "customer"),enterMessageCustom.getText().toString().trim());
        String textCopied="Stay Healthy!! You have been suggested the product "+productDetails.get(recommendPosition).getProductName()+". Click "+shortUrl+" to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(CureByBodyPart.this,textCopied);
        Toast.makeText(this, "Data Copied to Clipboard please paste it." , Toast.LENGTH_LONG).show();
        WebServiceAsynctask myAsyncTask = new WebServiceAsynctask(CureByBodyPart.this, CureByBodyPart.this, request, CallbackID.WHATSAPP_SUBMIT, getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes");
        myAsyncTask.execute();
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once the contacts permission is granted, the picker opens directly.
        pickContactNumber();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial goes to MPermissions, which checks whether the permission was permanently
        // denied. The setting and cancel string resources are passed in for that prompt.
        MPermissions.checkDeniedPermissionsNeverAskAgain(CureByBodyPart.this, "Ask Again for permission", R.string.setting, R.string.cancel, null, perms);
    }
    /**
     * error receives the text set by validateUser. phn_no holds the last number picked from
     * contacts and put into the mobile field.
     */
    String error="",phn_no="";
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void checkPermissionTrack(){
        String[] perms = {Manifest.permission.READ_CONTACTS};
        // With the permission already held, the picker opens now. Otherwise a request is made
        // under RC_LOCATION_CONTACTS_PERM, and the result arrives in the two callbacks above.
        if (MPermissions.hasPermissions(CureByBodyPart.this, perms)) {
            pickContactNumber();
        }
        else {
            MPermissions.requestPermissions(CureByBodyPart.this, "Allow Application to Read contacts.",RC_LOCATION_CONTACTS_PERM, perms);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, is ignored.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
            Cursor cursor = null;
            String phoneNumber = "";
            List<String> allNumbers = new ArrayList<String>();
            int phoneIdx = 0;
            try {
                Uri result = data.getData();
                String id = result.getLastPathSegment();
                // All phone rows for the picked contact id are queried, and only the NUMBER column
                // is read from them.
                cursor = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{id}, null);
                phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (cursor.moveToFirst()) {
                    // Walks every row, so a contact with several numbers yields them all.
                    // phoneNumber ends up holding the last one read.
                    while (cursor.isAfterLast() == false) {
                        phoneNumber = cursor.getString(phoneIdx);
                        allNumbers.add(phoneNumber);
                        cursor.moveToNext();
                    }
                }
            }catch (Exception e){
                // Returning from the catch still runs the finally block first. The number handling
                // below therefore runs even after a failed lookup, with whatever numbers were
                // collected before the failure.
                return;
            }
            finally {
                if (cursor != null) {
                    // The cursor is closed before the dialog work, whether the query worked or
                    // failed.
                    cursor.close();
                }
                final CharSequence[] items = allNumbers
                        .toArray(new String[allNumbers.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(CureByBodyPart.this);
                builder.setTitle("Choose a number");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        String selectedNumber = items[item].toString();
                        phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(phn_no.length());
                    }

                });
                AlertDialog alert = builder.create();
                // With two or more numbers the user picks one from the list, and that choice goes
                // through validatePhoneNumber into the mobile field. With one number it goes
                // straight in. With none, phoneNumber is "" and that result is written to the
                // field.
                if (allNumbers.size() > 1) {
                    alert.show();
                } else {
                    phn_no = ZallevikUtils.validatePhoneNumber(phoneNumber);
                    enterTypeMobile.setText(phn_no);
                    enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                }
                // Tested against the last number read, so the toast appears only when the contact
                // had no phone rows at all.
                if (phoneNumber.length() == 0) {
                    Toast.makeText(this, "No Number Found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
