/*
 * Shows one product, taken from a static model held by whichever list screen the launch intent
 * names, and turns the user's taps into server requests about that product: a rating lookup, add
 * to cart or buy, add to favourites, an enquiry, login or registration, and sharing a
 * recommendation link by SMS, email or WhatsApp. Every request goes through WebServiceAsynctask or
 * URLShort with this activity as the callback and a CallbackID, and onServiceResponse routes each
 * reply by that ID. Login state, phone, user id and names live in UtilityPreference and are read
 * fresh at each action. Dialog views are stored in fields when a popup opens, so handlers that
 * read them assume that popup was built first.
 */
package com.zallevik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.ImageProductAdapter;
import com.zallevik.Adapter.MyFavouriteGrid;
import com.zallevik.Adapter.SearchProductGrid;
import com.zallevik.Adapter.SectionProductConditionRecycler;
import com.zallevik.Adapter.ViewPagerAdapter;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.URLShort;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.OnItemClickViewPager;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MarshmellowPermissions.AfterPermissionGranted;
import com.zallevik.MarshmellowPermissions.MPermissions;
import com.zallevik.Model.ImagesModel;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.zallevik.ViewsUtils.ShowHidePasswordEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own network callbacks, prompt-dialog buttons, recommend buttons,
 * runtime permission results, the enquiry form's date and time pickers and image-page taps, so
 * every such event lands in a method of this class.
 */
public class ProductDetailScreen extends Activity implements ButtonClickListener, WebServiceCallback, RecommendListener, MPermissions.PermissionCallbacks,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, OnItemClickViewPager {
    /**
     * The annotated views below are filled by ButterKnife.bind in onCreate; any access before that
     * call finds null.
     */
    @Bind(R.id.back_search)
    ImageView backButton;
    @Bind(R.id.title)
    TextView titltScreen;
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;
    /**
     * Not bound by annotation; onCreate looks it up by hand just before setting its click
     * listener.
     */
    ImageView badge_image;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.product_discounted_price)
    TextView productDiscountedPrice;
    @Bind(R.id.product_original_price)
    TextView productOldPrice;
    @Bind(R.id.product_current_price)
    TextView productCurrentPrice;
    @Bind(R.id.my_space_product)
    ImageView mySpaceIcon;
    @Bind(R.id.recommend_product)
    ImageView recommendIcon;
    @Bind(R.id.add_to_cart)
    Button addToCartButton;
    @Bind(R.id.buy_now)
    Button buyNowButton;
    @Bind(R.id.linear2)
    LinearLayout priceLinear;
    @Bind(R.id.linear3)
    LinearLayout ratingLinear;
    @Bind(R.id.ratings)
    RatingBar ratings;
    @Bind(R.id.ratings_text)
    TextView ratings_text;
    @Bind(R.id.star)
    TextView ratings_star_text;
    @Bind(R.id.login_warning_text)
    TextView loginWarningText;
    @Bind(R.id.login_user)
    Button loginButton;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.SliderDots)
    LinearLayout sliderDotspanel;
    /**
     * Holds the product specification as HTML, while features_details holds the key features.
     */
    @Bind(R.id.description_detail)
    WebView description_detail;
    @Bind(R.id.features_details)
    WebView features_details;
    @Bind(R.id.enquiry_text)
    TextView enquiryText;
    /**
     * Shows the delivery days, cash-on-delivery flag and return policy as small HTML, with one
     * line for each.
     */
    @Bind(R.id.product_information)
    TextView product_information;
    //Dots dynamic
    private ImageView[] dots;
    /**
     * Number of page indicator dots, taken from the pager adapter's count; dots has exactly this
     * many entries, and onPageSelected loops over all of them.
     */
    private int dotscount;
    /**
     * Assigned by reference from the source list screen's static productDetailsModel, so flag
     * changes made through that static field show up here too.
     */
    ProductDetailsModel productDetailData;
    ImageProductAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        // Must run right after setContentView so the annotated views exist before any of them is
        // used below.
        ButterKnife.bind(this);

        // With the "enquiry" extra the enquiry popup opens at once, because performClick fires the
        // @OnClick handler bound to enquiryText. This happens before the product fields are
        // filled, which the popup only needs later, when its submit button reads product_name.
        if (getIntent().hasExtra("enquiry")) {
            enquiryText.performClick();
        }
        titltScreen.setText("Product Detail");
        // The cart count is a static counter in MainHomeNavigation, shown with one space on each
        // side; the cart callbacks below raise it and rewrite this text in the same format.
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
        badge_image = (ImageView) findViewById(R.id.badge_image);
        // Tapping the icon forwards to the badge text, so both run the same action.
        badge_image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        badgeText.performClick();
                    }
                });
        badgeText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the home screen with the "buy" extra as the root of a new task,
                        // clearing the existing task, then closes this screen.
                        startActivity(new Intent(ProductDetailScreen.this, MainHomeNavigation.class).
                                putExtra("buy", "buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
        // Picks which list screen's static productDetailsModel supplies the product; isFromScreen
        // records the choice so the ADD_TO_SPACE reply can set the flag on that same static model.
        // No list hands on a product for "top" or "combo" launches, so the screen closes.
        if (getIntent().hasExtra("condition")) {
            isFromScreen = "condition";
            productDetailData = SectionProductConditionRecycler.productDetailsModel;
        } else if (getIntent().hasExtra("top") || getIntent().hasExtra("combo")) {
            finish();
            return;
        } else if (getIntent().hasExtra("favourite")) {
            isFromScreen = "favourite";
            productDetailData = MyFavouriteGrid.productDetailsModel;
        } else {
            isFromScreen = "search";
            productDetailData = SearchProductGrid.productDetailsModel;
        }
        // The rating request starts before the rest of the screen is filled; its reply arrives
        // later in onServiceResponse under CallbackID.RATING and shows or hides the rating row.
        getRatings(productDetailData.getProductId());
        product_name.setText(productDetailData.getProductName());
        // Prices are strings from the model, shown as the rupee string resource, a space, the
        // value and "/-"; for example "499" becomes the rupee sign followed by " 499/-".
        productCurrentPrice.setText(getResources().getString(R.string.rupee) + " " + productDetailData.getProductCurrentPrice() + "/-");
        // An empty original price, or none for a product with no variant, gives empty text rather
        // than a bare rupee sign. The discount follows the same rule but ends in " Off" instead of "/-".
        productOldPrice.setText(TextUtils.isEmpty(productDetailData.getProductOriginalPrice()) ? "" : getResources().getString(R.string.rupee) +
                " " + productDetailData.getProductOriginalPrice() + "/-");
        productDiscountedPrice.setText(TextUtils.isEmpty(productDetailData.getProductDiscountedPrice()) ? "" : getResources().getString(R.string.rupee) +
                " " + productDetailData.getProductDiscountedPrice() + " Off");
        // Both WebViews get the same settings: no cache, app cache off, network images blocked, no
        // geolocation, no saved form data and no initial focus. Each HTML body is wrapped in a
        // justified paragraph and passed to loadData as UTF-8.
        WebSettings webSetting = features_details.getSettings();
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCacheEnabled(false);
        webSetting.setBlockNetworkImage(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setGeolocationEnabled(false);
        webSetting.setNeedInitialFocus(false);
        webSetting.setSaveFormData(false);
        String keyFeatures = "<html><body><p align=\"justify\">" + productDetailData.getKeyFeature() + "</p></body></html>";
        features_details.loadData(keyFeatures, "text/html", "utf-8");

        // Same configuration as the features view above, applied to the specification view.
        WebSettings webSettings = description_detail.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        String text = "<html><body><p align=\"justify\">" + productDetailData.getSpecification() + "</p></body></html>";
        description_detail.loadData(text, "text/html", "utf-8");
        // Built as HTML so the br tags become line breaks once Html.fromHtml parses the text.
        String product_text = "Estimated Delivery Time - " + productDetailData.getEstimitedDeliverDays() + "<br> Cash On Delivery Available - " + productDetailData.getCashOnDelivery() + "<br> Return Policy - " + productDetailData.getProductReturnType();
        product_information.setText(Html.fromHtml(product_text));


        // The original price is struck through. It is then hidden when it equals the trimmed
        // current price, ignoring case: current " 499" with original "499" hides it, while "499"
        // with "599" keeps it visible. A product with no variant has no price and hides it too.
        ZallevikUtils.setStrickeOnView(productOldPrice);
        if (productDetailData.getProductCurrentPrice() == null || productDetailData.getProductCurrentPrice().trim().equalsIgnoreCase(productDetailData.getProductOriginalPrice())) {
            productOldPrice.setVisibility(View.GONE);
        } else {
            productOldPrice.setVisibility(View.VISIBLE);
        }
        // The favourite icon reflects the model's flag, where "yes" in any case means the product
        // is already added; a successful ADD_TO_SPACE reply later switches the icon to the
        // selected one.
        if (productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")) {
            mySpaceIcon.setImageResource(R.drawable.my_space_sl_icon);
        } else {
            mySpaceIcon.setImageResource(R.drawable.my_space_un_icon);
        }
        // Builds the pager's image list. The model's image list is used when it is non-empty;
        // otherwise a one-entry list is made from the single image URL. Either way the list ends
        // with at least one entry.
        String strUrl = "";
        if (productDetailData.getImagesModels() != null && productDetailData.getImagesModels().size() > 0) {
            imagesModelsList = productDetailData.getImagesModels();
            strUrl = productDetailData.getImagesModels().get(0).getItem_image_url();
        } else {
            imagesModelsList = new ArrayList<>();
            ImagesModel imgModel = new ImagesModel();
            imgModel.setItem_image_url(productDetailData.getImageUrl());
            imagesModelsList.add(imgModel);
            strUrl = productDetailData.getImageUrl();
        }
        // Only the first URL is tested, so a gallery whose first entry is empty or the literal
        // text "null" is replaced as a whole by the single image. For example, three entries whose
        // first URL is "null" become one entry.
        if (strUrl.equalsIgnoreCase("null") || strUrl.equalsIgnoreCase("")) {
            imagesModelsList = new ArrayList<>();
            ImagesModel imgModel = new ImagesModel();
            imgModel.setItem_image_url(productDetailData.getImageUrl());
            imagesModelsList.add(imgModel);
            strUrl = productDetailData.getImageUrl();
        }


        // When price display is on, the price row and buy controls show and the enquiry link
        // hides; otherwise the reverse holds. A product is therefore either purchasable or
        // enquiry-only on this screen, never both.
        if (productDetailData.getPriceShow().equalsIgnoreCase("yes")) {

            priceLinear.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.VISIBLE);
            addTocartLinear.setVisibility(View.VISIBLE);
            buyNowButton.setVisibility(View.VISIBLE);
            enquiryText.setVisibility(View.GONE);

        } else {

            priceLinear.setVisibility(View.GONE);
            addTocartLinear.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            enquiryText.setVisibility(View.VISIBLE);

        }



        // The adapter receives this activity as its OnItemClickViewPager, so a tapped image
        // reaches onItemCLickPosition.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, imagesModelsList, this);
        viewPager.setAdapter(viewPagerAdapter);
        // Creates one dot per page with a margin of 8 on the left and right, all inactive; the
        // first dot is then marked active to match page 0.
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Resets every dot to inactive, then marks the selected one; for example, selecting
            // page 2 of 4 leaves only dots[2] active.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The login prompt text and button start hidden whatever the login state.
        loginWarningText.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);


    }

    /**
     * Fetches the average rating for the product id; the reply comes back through
     * onServiceResponse with CallbackID.RATING.
     */
    private void getRatings(String productId) {
        Request request = ApiMethods.getAverageRating(productId);
        new WebServiceAsynctask(this, this, request, CallbackID.RATING,
                getResources().getString(R.string.loader_title), "Please wait", "no").execute();
    }

    /**
     * Bound by ButterKnife, and also triggered through performClick in onCreate when the "enquiry"
     * extra is present.
     */
    @OnClick(R.id.enquiry_text)
    public void enquiryClick() {
        enquiryPopup();
    }

    /**
     * Views of the enquiry dialog, reassigned each time enquiryPopup builds a new dialog;
     * onTimeSet writes the chosen moment into dateTimeText.
     */
    Dialog enquiryDialog;
    EditText enquiryName, enquiryEmail, enquiryPhoneno, enquiryProductName, enquiryMessage;
    Button enquiryBtn, cancelBtn;
    ImageView dateImage;
    TextView dateTimeText;
    LinearLayout dateTimeLinear;

    /**
     * Builds a fresh enquiry dialog on each call. For a logged-in user the name and phone inputs
     * are hidden, those values are read from preferences, and the email input is prefilled. The
     * date row opens a date picker whose result chains to a time picker. The submit button checks
     * email, message and date-time in that order and then sends the enquiry.
     */
    private void enquiryPopup() {
        enquiryDialog = new Dialog(this);
        // Resizes the dialog when the keyboard opens so the lower inputs stay reachable.
        enquiryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        enquiryDialog.setContentView(R.layout.enquiry_popup);
        enquiryDialog.setCancelable(false);

        enquiryName = (EditText) enquiryDialog.findViewById(R.id.name_Enquiry);
        enquiryPhoneno = (EditText) enquiryDialog.findViewById(R.id.phone_Enquiry);
        enquiryProductName = (EditText) enquiryDialog.findViewById(R.id.product_name_Enquiry);
        enquiryEmail = (EditText) enquiryDialog.findViewById(R.id.email_Enquiry);
        enquiryMessage = (EditText) enquiryDialog.findViewById(R.id.message_Enquiry);
        enquiryBtn = (Button) enquiryDialog.findViewById(R.id.enquiry_button);
        cancelBtn = (Button) enquiryDialog.findViewById(R.id.enquiry_cancel);
        dateImage = (ImageView) enquiryDialog.findViewById(R.id.product_date_img);
        dateTimeText = (TextView) enquiryDialog.findViewById(R.id.date_time_txt);
        dateTimeLinear = (LinearLayout) enquiryDialog.findViewById(R.id.linear_date_time_enquiry);

        // Logged-in state is the preference string "yes", and the default "no" treats a missing
        // entry as a guest. The values stored in strName, strPhoneno and strEmail here persist in
        // fields; enquiryApi sends the phone its caller hands it.
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            strName = UtilityPreference.getValuePrefrence(this, ZallevikConstants.FIRST_NAME, "") + " " + UtilityPreference.getValuePrefrence(this, ZallevikConstants.LAST_NAME, "");
            strPhoneno = UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "");
            strEmail = UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, "");
            enquiryEmail.setText(strEmail);
            enquiryName.setVisibility(View.GONE);
            enquiryPhoneno.setVisibility(View.GONE);
        } else {
            enquiryName.setVisibility(View.VISIBLE);
            enquiryPhoneno.setVisibility(View.VISIBLE);
        }


        // Seeds the date picker with today's date, storing year, month and day in fields; the
        // chosen date arrives in onDateSet on this activity.
        dateTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ProductDetailScreen.this, ProductDetailScreen.this, year, month, day);
                datePickerDialog.show();

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enquiryDialog.dismiss();
            }
        });

        enquiryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Checks stop at the first field that is empty after trimming, in the order email,
                // message, date-time; the request goes out only when all three are filled.
                if (enquiryEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter Email", Toast.LENGTH_LONG).show();
                } else if (enquiryMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter Comment", Toast.LENGTH_LONG).show();
                } else if (dateTimeText.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter Date and Time", Toast.LENGTH_LONG).show();
                } else {
                    String name = enquiryName.getVisibility() == View.VISIBLE ? enquiryName.getText().toString() : strName;
                    String phn = enquiryPhoneno.getVisibility() == View.VISIBLE ? enquiryPhoneno.getText().toString() : strPhoneno;
                    enquiryApi(name.trim(), enquiryEmail.getText().toString(), phn, product_name.getText().toString().trim());
                }

            }
        });
        enquiryDialog.setCanceledOnTouchOutside(true);
        enquiryDialog.show();
    }

    String strName, strPhoneno, strEmail;

    /**
     * Builds the request from the live dialog inputs for email, message and date-time, the
     * phone its caller hands in, the name argument, a fixed literal and the
     * product name shown on screen. The reply arrives under CallbackID.ENQUIRY, which dismisses
     * the dialog when status is "1" and otherwise shows the server's message.
     */
    private void enquiryApi(String strName, String strEmail, String strPhone, String strProductName) {
        Request request = ApiMethods.getEnquiryDetail(strName, enquiryEmail.getText().toString(), strPhone, enquiryMessage.getText().toString(), dateTimeText.getText().toString(), "prdnofound", product_name.getText().toString());
        new WebServiceAsynctask(ProductDetailScreen.this, this, request, CallbackID.ENQUIRY,
                getResources().getString(R.string.loader_title), "Please wait", "yes").execute();
    }

    /**
     * Logged-in users, and guests whose phone is already stored, go straight to the recommend
     * dialog. Other guests are first asked for a mobile number, with 1111 passed to the prompt,
     * and onButtonClicked reopens the recommend dialog when it receives position 1111.
     */
    @OnClick(R.id.recommend_product)
    public void recommendProduct() {
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else {

            if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                DialogZallevik.showDialogOptionsEditText(this, this, "Please enter your mobile number to enter as a guest and Recommendation to other.",
                        "Alert!", 1111, 0);
            } else {
                showPopupDialog();
            }

        }
    }

    /**
     * Sends nothing and shows a toast when the model's flag is already "yes". Otherwise logged-in
     * users and guests with a stored phone send addToSpace with the stored user id (default "0")
     * and phone. A guest without a phone is prompted first, and onButtonClicked sends the request
     * after storing the entered number.
     */
    @OnClick(R.id.my_space_product)
    public void addToSpace() {


        // Stays null on the toast and prompt paths; addProductToMySpace ignores a null request.
        Request request = null;
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            if (productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")) {
                Toast.makeText(this, "Already Added to My Favourite.", Toast.LENGTH_LONG).show();
            } else {
                request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                        productDetailData.getProductId(), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
                addProductToMySpace(request);
            }
        } else {
            if (productDetailData.getMySpaceFlag().equalsIgnoreCase("yes")) {
                Toast.makeText(this, "Already Added to My Favourite.", Toast.LENGTH_LONG).show();
            } else {
                if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                    DialogZallevik.showDialogOptionsEditText(this, this, "Please enter your mobile number to enter as a guest and add product to \"My Favourite\" for future Recommendation to other.",
                            "Alert!", 0, CallbackID.ADD_TO_SPACE);
                } else {
                    request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                            productDetailData.getProductId(), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
                    addProductToMySpace(request);
                }
            }
        }
    }

    /**
     * The null check lets callers pass the result of a branch that built no request; the reply
     * arrives under CallbackID.ADD_TO_SPACE.
     */
    private void addProductToMySpace(Request request) {
        if (request != null) {
            new WebServiceAsynctask(ProductDetailScreen.this, this, request, CallbackID.ADD_TO_SPACE,
                    getResources().getString(R.string.loader_title), "Adding to My Favourites", "no").execute();
        }
    }

    @OnClick(R.id.login_user)
    public void login() {
        loginPopup();
    }

    /**
     * Buy and add-to-cart send the same request and differ only in callback ID: a successful BUY
     * reply jumps to the home screen with the "buy" extra, while ADD_TO_CART stays here and bumps
     * the badge.
     */
    @OnClick(R.id.buy_now)
    public void buyProduct() {
        addProductToCart("buy");
    }

    @OnClick(R.id.add_to_cart)
    public void addToCart() {

        addProductToCart("cart");
    }

    /**
     * Views of the login dialog, which holds three panels: sign-in, registration and password
     * reset. showLogin, showRegistration and showForgotPassword switch between them and must run
     * only after loginPopup has looked these views up.
     */
    Dialog loginDialog;
    TextView title_text_login, login_reg, submit_signUp;
    LinearLayout signInLinear, signUpLinear;
    EditText name_Reg, last_name_Reg, mobile_Reg, email_Reg;
    ShowHidePasswordEditText password_reg, confirmPassword_reg;
    Button submitReg, cancelReg;

    /**
     * Builds a fresh login dialog and wires every button to its panel switch or request. No panel
     * switch runs here, so the panel visible at first is whichever one the layout sets.
     */
    private void loginPopup() {
        loginDialog = new Dialog(this);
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

        // Prefills the registration mobile input with the phone stored by a guest prompt or an
        // earlier remembered login.
        if (!UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
            mobile_Reg.setText(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
            mobile_Reg.setSelection(UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").length() - 1);
        }

        //add for Radio login registration
        radioGroupLogin = (RadioGroup) loginDialog.findViewById(R.id.radioGroupLogin);
        radioGroupReg = (RadioGroup) loginDialog.findViewById(R.id.radioGroupReg);
        radio_customer_login = (RadioButton) loginDialog.findViewById(R.id.customer_radio_login);
        radio_affiliate_login = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio_login);
        radio_customer = (RadioButton) loginDialog.findViewById(R.id.customer_radio);
        radio_affiliate = (RadioButton) loginDialog.findViewById(R.id.affiliate_radio);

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
        // login_reg, submit_signUp, signin_btn and signup_btn only move between panels; none of
        // them sends a request.
        login_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLogin();
            }
        });
        submit_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showRegistration();
            }
        });
        // Validation stops at the first failing rule, in this order: first name, last name, mobile
        // present and at least 10 characters, email present and accepted by
        // ZallevikUtils.isValidEmail, password present and at least 4 characters, confirmation
        // present and equal. Every check uses trimmed text, and the equality test minds case, so
        // "abcd" and "abcd " count as a match but "Abcd" and "abcd" do not.
        submitReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter your first Name", Toast.LENGTH_LONG).show();
                } else if (last_name_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter your last Name", Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter Mobile Number", Toast.LENGTH_LONG).show();
                } else if (mobile_Reg.getText().toString().trim().length() < 10) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter valid Mobile Number", Toast.LENGTH_LONG).show();
                } else if (email_Reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter your email Id", Toast.LENGTH_LONG).show();
                } else if (!ZallevikUtils.isValidEmail(email_Reg.getText().toString().trim())) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter valid email Id", Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter your password", Toast.LENGTH_LONG).show();
                } else if (password_reg.getText().toString().trim().length() < 4) {
                    Toast.makeText(ProductDetailScreen.this, "Password should be more then 4 character", Toast.LENGTH_LONG).show();
                } else if (confirmPassword_reg.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please enter your confirm password", Toast.LENGTH_LONG).show();
                } else if (!password_reg.getText().toString().trim().equals(confirmPassword_reg.getText().toString().trim())) {
                    Toast.makeText(ProductDetailScreen.this, "Password and Confirm password does not matched", Toast.LENGTH_LONG).show();
                } else {
                    registerNewUser();
                }
            }
        });
        loginDialog.setCanceledOnTouchOutside(true);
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
        // forgot_linear must be looked up before any panel switch runs, because showLogin and
        // showRegistration also hide it; every tap comes after loginDialog.show at the end, so
        // this order holds.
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

        submit_forgot = (Button) loginDialog.findViewById(R.id.submit_forgot);
        cancel_forgot = (Button) loginDialog.findViewById(R.id.cancel_forgot);

        // The reset panel's submit checks the email input and sends the reset request; its cancel
        // closes the whole login dialog.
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
        loginDialog.show();
    }

    RadioGroup radioGroupLogin, radioGroupReg;
    RadioButton radio_customer_login, radio_affiliate_login, radio_customer, radio_affiliate;
    CheckBox isLoginRemember;
    EditText emailForgot;
    TextView signin_btn, signup_btn;
    TextView forgot_text, already_member_frgt, new_user_frgt;
    Button submit_forgot, cancel_forgot;
    LinearLayout forgot_linear, forgot_btn_linear, bottom_forgot_signin_lin, bottom_forgot_sign_up_lin;

    /**
     * The account type comes from the registration radio group: the customer radio gives
     * "customer", and any other state, including nothing checked, gives "affiliate". The request
     * also carries a value from ZallevikUtils.getRandomOtp, and the reply arrives under
     * CallbackID.REGISTRATION.
     */
    private void registerNewUser() {
        String customerType = "";
        if (radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }

        Request requestRegistration = ApiMethods.registerUser(email_Reg.getText().toString().trim(), password_reg.getText().toString().trim()
                , name_Reg.getText().toString().trim(), last_name_Reg.getText().toString().trim(), mobile_Reg.getText().toString().trim(), customerType, ZallevikUtils.getRandomOtp());
        new WebServiceAsynctask(this, this, requestRegistration, CallbackID.REGISTRATION,
                "", "Please wait while Registering you.", "yes").execute();
    }

    /**
     * The emptiness check does not trim, so an input of only spaces is sent to the server.
     */
    private void forgotPassword() {
        if (emailForgot.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email.", Toast.LENGTH_SHORT).show();
        } else {
            forgotPasswordRequest(emailForgot.getText().toString());
        }
    }

    /**
     * Sends the reset request for the given address with callback ID FORGOT.
     */
    private void forgotPasswordRequest(String emailForgot) {
        Request request = ApiMethods.forgotPassword(emailForgot);
        new WebServiceAsynctask(this, this, request, CallbackID.FORGOT,
                getResources().getString(R.string.loader_title), "Please wait", "yes").execute();
    }

    RelativeLayout bottom_sign_up_relative;
    LinearLayout login_linear_buttons, reg_linear_button;

    /**
     * Shows only the registration panel and its buttons and focuses the first-name input. Each of
     * the three show methods sets all six containers, so calling any one of them fully decides
     * which panel is visible.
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
     * Shows the sign-in panel together with the sign-up link row and the sign-in buttons, and
     * focuses the email input.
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
     * Shows only the reset panel, titled "Reset", and hides both button rows and the sign-up link.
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
     * Checks the raw text without trimming, so spaces count as input; the two-argument overload
     * does the sending.
     */
    public void loginUser() {
        if (email.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter email.", Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter password.", Toast.LENGTH_SHORT).show();
        } else {
            loginUser(email.getText().toString(), password.getText().toString());
        }
    }

    EditText email;
    ShowHidePasswordEditText password;
    Button submitLogin, cancelLogin;

    /**
     * The account type comes from the login radio group: "customer" only when the customer radio
     * is checked, "affiliate" otherwise. Registration also ends here, after the REGISTRATION reply
     * has checked the login radio that matches the registration choice.
     */
    private void loginUser(String email, String password) {
        String customerType = "";
        if (radioGroupLogin.getCheckedRadioButtonId() == R.id.customer_radio_login) {
            customerType = "customer";
        } else {
            customerType = "affiliate";
        }

        Request request = ApiMethods.loginUser(email, password, customerType);
        new WebServiceAsynctask(this, this, request, CallbackID.LOGIN,
                getResources().getString(R.string.loader_title), "Please wait", "yes").execute();
    }

    /**
     * Sends quantity "1", the stored user id (default "0"), phone and email, the product and
     * provider ids, and the size and color ids of the first entry in getProductDetailArrayModels.
     * A product with no entry sends neither, which addToCart turns into "0".
     */
    private void addProductToCart(String buyOrCart) {
        Request request = ApiMethods.addToCart(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.EMAIL, ""),
                "1", productDetailData.getProviderId(), "",
                productDetailData.getProductId(),
                productDetailData.getFirstVariant().getItem_size_id(),
                productDetailData.getFirstVariant().getItem_color_id());

        if (buyOrCart.equalsIgnoreCase("buy")) {
            new WebServiceAsynctask(ProductDetailScreen.this, this, request, CallbackID.BUY,
                    getResources().getString(R.string.loader_title), "Adding to My Cart", "no").execute();
        } else {
            new WebServiceAsynctask(ProductDetailScreen.this, this, request, CallbackID.ADD_TO_CART,
                    getResources().getString(R.string.loader_title), "Adding to My Cart", "no").execute();
        }
    }

    private void setAdapterImages() {
    }

    @OnClick(R.id.back_search)
    public void goBack() {
        finish();
    }

    /**
     * Shown and hidden together with the buy buttons in onCreate.
     */
    @Bind(R.id.linear_add)
    LinearLayout addTocartLinear;
    /**
     * Static, so the list outlives this activity and other classes can read it by name; onCreate
     * replaces it each time a product screen opens.
     */
    public static List<ImagesModel> imagesModelsList;

    /**
     * Replies with status false are ignored entirely; otherwise callbackID picks the branch. JSON
     * replies count as success only when the "status" field is the string "1". The SHORTEN_* IDs
     * carry the shortened URL as plain text and start the matching send, whose own reply comes
     * back here under a *_SUBMIT ID.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        if (status) {
            // Marks the user logged in as soon as status is "1". Phone, user id, names and email
            // are stored only when the stay-signed-in box is checked; otherwise only REMEMBER is
            // set to "no", and any values stored earlier are left as they were.
            if (callbackID == CallbackID.LOGIN) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "yes");
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if (isLoginRemember.isChecked()) {
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.REMEMBER, "yes");
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, jsonArray.getJSONObject(0).getString("phone_mobile_no"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.USER_ID, jsonArray.getJSONObject(0).getString(ZallevikConstants.ID));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.FIRST_NAME, jsonArray.getJSONObject(0).getString("fname"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.LAST_NAME, jsonArray.getJSONObject(0).getString("lname"));
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.EMAIL, jsonArray.getJSONObject(0).getString("email"));
                        } else {
                            UtilityPreference.setValuePrefrence(this, ZallevikConstants.REMEMBER, "no");
                        }
                        Toast.makeText(this, "Welcome " + jsonArray.getJSONObject(0).getString("fname") + " " + jsonArray.getJSONObject(0).getString("lname"), Toast.LENGTH_LONG).show();
                        // The dialog is checked before dismissal because this branch also runs for
                        // the automatic login after registration.
                        if (loginDialog != null && loginDialog.isShowing()) {
                            loginDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(this, "Incorrect Username or Password, Please enter the correct credentials", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to login " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }

            } else if (callbackID == CallbackID.RATING) {
                // The average arrives as a string inside "data" and is parsed to a float, so "4.5"
                // gives 4.5. A status other than "1", or a value that fails to parse, hides the
                // rating row.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Float rate = Float.parseFloat(jsonObj.getJSONObject("data").getString("average"));
                        ratingShow(true, rate);
                    } else {
                        ratingShow(false, 0f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ratingShow(false, 0f);
                }

            } else if (callbackID == CallbackID.REGISTRATION) {

                // On success the app logs in straight away with the email and password just
                // registered; the LOGIN branch then handles the result and closes the dialog.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        radioGroupLogin.check(radioGroupReg.getCheckedRadioButtonId() == R.id.customer_radio
                                ? R.id.customer_radio_login : R.id.affiliate_radio_login);
                        loginUser(email_Reg.getText().toString().trim(), password_reg.getText().toString().trim());
                    } else {
                        Toast.makeText(this, "Unable to Register user " + mstrResponse, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to Register " + mstrResponse, Toast.LENGTH_LONG).show();
                    UtilityPreference.clearPrefrence(this);
                }

            } else if (callbackID == CallbackID.BUY) {
                // On success, increments the shared cart count, updates the badge, reopens the
                // home screen in a new cleared task with the "buy" extra and closes this screen;
                // a reply that fails to parse shows the same failure toast as another status.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Successfully Added", Toast.LENGTH_LONG).show();
                        MainHomeNavigation.myCartCount = MainHomeNavigation.myCartCount + 1;
                        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
                        startActivity(new Intent(this, MainHomeNavigation.class).
                                putExtra("buy", "buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    } else {
                        Toast.makeText(this, "Unable to Add " + mstrResponse, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to Add " + mstrResponse, Toast.LENGTH_LONG).show();
                }
            } else if (callbackID == CallbackID.ENQUIRY) {
                // Closes the enquiry dialog on success. On failure the server's "message" is shown
                // and the dialog stays open so the user can retry.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "We will contact You soon.", Toast.LENGTH_LONG).show();
                        if (enquiryDialog != null && enquiryDialog.isShowing()) {
                            enquiryDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (callbackID == CallbackID.ADD_TO_CART) {
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to My Cart", Toast.LENGTH_LONG).show();
                        MainHomeNavigation.myCartCount = MainHomeNavigation.myCartCount + 1;
                        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
                    } else {
                        Toast.makeText(this, "Unable to Add to My Cart", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to Add to My Cart", Toast.LENGTH_LONG).show();
                }
            } else if (callbackID == CallbackID.ADD_TO_SPACE) {
                // Besides changing the icon, sets the flag on the static model of the screen named
                // by isFromScreen, so both the list screen and a second tap here see "yes". An
                // empty isFromScreen falls through to the search grid's model.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        Toast.makeText(this, "Added to My Favourite", Toast.LENGTH_LONG).show();
                        mySpaceIcon.setImageResource(R.drawable.my_space_sl_icon);
                        if (isFromScreen.equalsIgnoreCase("condition")) {
                            SectionProductConditionRecycler.productDetailsModel.setMySpaceFlag("yes");
                        } else if (isFromScreen.equalsIgnoreCase("favourite")) {
                            MyFavouriteGrid.productDetailsModel.setMySpaceFlag("yes");
                        } else {
                            SearchProductGrid.productDetailsModel.setMySpaceFlag("yes");
                        }

                    } else {
                        Toast.makeText(this, "Unable to Add to My Favourite", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP) {
                // The shortener's raw reply is kept in shortUrlToShare and embedded in the message
                // that the matching send method builds.
                shortUrlToShare = mstrResponse;
                sendSmsEmailWhatsAppServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_WHATSAPP) {
                shortUrlToShare = mstrResponse;
                sendSMSWhatsappServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SHORTEN_SMS_EMAIL) {
                shortUrlToShare = mstrResponse;
                sendSmsEmailServer(shortUrlToShare);
            } else if (callbackID == CallbackID.SMS_EMAIL_SUBMIT) {
                // SMS-and-email sharing only closes the dialog on success; the WhatsApp variants
                // below also open WhatsApp for the entered mobile number.
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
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
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
                        // enterTypeMobile still refers to the recommend dialog's input after
                        // dismissal, so the number typed there is the one WhatsApp opens with.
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
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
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
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
                        }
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
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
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
                    if (jsonObj.getString("status").equalsIgnoreCase("1")) {
                        if (dialogRecommend != null && dialogRecommend.isShowing()) {
                            dialogRecommend.dismiss();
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

    /**
     * Shows or hides the whole rating row. When shown, the value is printed with a star suffix, so
     * 4.5 becomes "4.5*", and the bar is set to the same value.
     */
    private void ratingShow(boolean isShowRating, Float rate) {
        if (isShowRating) {
            ratingLinear.setVisibility(View.VISIBLE);
            ratings.setVisibility(View.VISIBLE);
            ratings_star_text.setVisibility(View.VISIBLE);
            ratings_text.setVisibility(View.VISIBLE);
            ratings_star_text.setText(rate + "*");
            ratings.setRating(rate);
        } else {
            ratingLinear.setVisibility(View.GONE);
            ratings.setVisibility(View.GONE);
            ratings_star_text.setVisibility(View.GONE);
            ratings_text.setVisibility(View.GONE);
        }
    }


    /**
     * When buttonPressed contains a space, its second word is stored as the phone number; for
     * example "yes 12345" gives temp[1] = "12345". Position 1111, the value the recommend prompts
     * pass, reopens the recommend dialog, and any other position sends addToSpace with that
     * number. A bare "yes" with no space sends addToSpace using the phone already stored.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        if (buttonPressed.contains(" ")) {
            String[] temp = buttonPressed.split(" ");
            // Stored permanently, so later recommend and favourite taps skip the guest prompt.
            UtilityPreference.setValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, temp[1]);
            if (position == 1111) {
                showPopupDialog();
            } else {
                Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, ""),
                        productDetailData.getProductId(), temp[1]);
                new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE,
                        "Please Wait.", "Adding to \"My Favourite\"", "yes").execute();
            }
        } else if (buttonPressed.equalsIgnoreCase("yes")) {
            Request request = ApiMethods.addToSpace(UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                    productDetailData.getProductId(), UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""));
            new WebServiceAsynctask(this, this, request, CallbackID.ADD_TO_SPACE,
                    "Please Wait.", "Adding to \"My Favourite\"", "yes").execute();
        }
    }

    /**
     * Same gate as recommendProduct: logged-in users and guests with a stored phone see the
     * dialog, and other guests get the phone prompt tagged 1111.
     */
    @Override
    public void onRecommendButtonClicked(String buttonPressed, int position) {
        if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
            showPopupDialog();
        } else {

            if (UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                DialogZallevik.showDialogOptionsEditText(this, this, "Please enter your mobile number to enter as a guest and Recommendation to other.",
                        "Alert!", 1111, 0);
            } else {
                showPopupDialog();
            }

        }

    }

    /**
     * Views of the recommend dialog, reassigned by each showPopupDialog; the send methods and the
     * WhatsApp reply branches read enterTypeMobile, enterTypeMail and enterMessageCustom from
     * these fields.
     */
    public Dialog dialogRecommend;
    ImageView contact, cancel;
    EditText enterTypeMobile, enterTypeMail, enterMessageCustom;
    RadioGroup mRadioGroup;
    RadioButton sms_rb, whatsapp_rb;
    Button submit, whatsappButton;
    String currentImage = "";
    /**
     * Set to the product id, "-" and the current time in milliseconds each time a share link is
     * built, for example "42-123456"; the same value goes into both the link and the later submit
     * request.
     */
    String cartFlag = "";
    /**
     * Request code for the contact picker, checked in onActivityResult.
     */
    private final int PICK_CONTACT = 100;
    TextInputLayout email_input, mobile_input;

    /**
     * The Submit button sends by email, by SMS, or by both, depending on which inputs are filled.
     * The WhatsApp button does the same with WhatsApp added, and it requires a mobile number.
     */
    private void showPopupDialog() {
        dialogRecommend = new Dialog(this);

        dialogRecommend.setContentView(R.layout.recomendation_screen);
        // Not cancelable, so neither the back key nor an outside touch closes it; only the cancel
        // image or a successful submit reply dismisses it.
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

        // The contact icon goes through the READ_CONTACTS check before the picker opens.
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
        // Both inputs empty is rejected. When both are filled, the email must be valid and the
        // mobile at least 10 trimmed characters, and the share goes through
        // smsEmailWhatsappShorten. A mobile alone of at least 10 characters goes through
        // smsWhatsappUrl.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if ((!enterTypeMail.getText().toString().equalsIgnoreCase("")) && (!enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {//both email and mobile filled
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        // Shortening runs asynchronously, so the keyboard is hidden right after
                        // the request starts, and the send happens when the SHORTEN reply arrives.
                        smsEmailWhatsappShorten();
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMail);
                    }//both fields have data
                } else if (enterTypeMobile.getText().toString().equalsIgnoreCase("")) {//only email id added
                    Toast.makeText(ProductDetailScreen.this, "Please enter mobile number for Sharing via WhatsApp.", Toast.LENGTH_LONG).show();
                } else if ((!enterTypeMail.getText().toString().equalsIgnoreCase("")) && (enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {//only email id added
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && (!enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {// only mobile no search
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsWhatsappUrl();
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMobile);
                    }
                }
            }
        });
        // Same input rules as the WhatsApp button, but both filled goes through smsEmailShorten,
        // email alone through emailSubmit and mobile alone through smsSubmit. Emptiness is tested
        // on raw text while the length test trims, so " 98765 " is non-empty yet fails at 5
        // characters.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterTypeMail.getText().toString().equalsIgnoreCase("") && enterTypeMobile.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ProductDetailScreen.this, "Please Enter Mobile Number Or Email Id.", Toast.LENGTH_LONG).show();
                } else if ((!enterTypeMail.getText().toString().equalsIgnoreCase("")) && (!enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {//both email and mobile filled
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsEmailShorten();
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMail);
                    }//both fields have data
                } else if ((!enterTypeMail.getText().toString().equalsIgnoreCase("")) && (enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {//only email id added
                    if (!ZallevikUtils.isValidEmail(enterTypeMail.getText().toString())) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Email Id.", Toast.LENGTH_LONG).show();
                    } else {
                        emailSubmit(enterTypeMail.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMail);
                    }
                } else if (enterTypeMail.getText().toString().equalsIgnoreCase("") && (!enterTypeMobile.getText().toString().equalsIgnoreCase(""))) {// only mobile no search
                    if (enterTypeMobile.getText().toString().trim().length() < 10) {
                        Toast.makeText(ProductDetailScreen.this, "Please Enter valid Mobile Number.", Toast.LENGTH_LONG).show();
                    } else {
                        smsSubmit(enterTypeMobile.getText().toString());
                        ZallevikUtils.hideKeyBoard(ProductDetailScreen.this, enterTypeMobile);
                    }
                }
            }
        });
    }

    /**
     * Latest shortened link; each SHORTEN_* reply overwrites it before the send method runs.
     */
    String shortUrlToShare = "";

    /**
     * Builds the share message around the short link and copies it to the clipboard. It then sends
     * the mobile, email, product and provider ids, stored user id, phone, user type (default
     * "customer") and custom message under the mode "sms/email/whatsapp", and the reply returns as
     * SMS_EMAIL_WHATSAPP_SUBMIT.
     */
    private void sendSmsEmailWhatsAppServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetailData.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Request request = ApiMethods.submitDataToServer("sms/email/whatsapp", productDetailData.getProductId(),
                productDetailData.getProviderId(), enterTypeMobile.getText().toString(),
                enterTypeMail.getText().toString().trim(), "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Same as the combined method above, but with mode "sms/email", no clipboard copy, and reply
     * ID SMS_EMAIL_SUBMIT.
     */
    private void sendSmsEmailServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetailData.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms/email", productDetailData.getProductId(),
                productDetailData.getProviderId(), enterTypeMobile.getText().toString(),
                enterTypeMail.getText().toString().trim(), "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_EMAIL_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Copies the message and sends mode "sms/whatsapp" with an empty email; WhatsApp opens only
     * after the SMS_WHATSAPP_SUBMIT reply reports success.
     */
    private void sendSMSWhatsappServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetailData.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Request request = ApiMethods.submitDataToServer("sms/whatsapp", productDetailData.getProductId(),
                productDetailData.getProviderId(), enterTypeMobile.getText().toString(),
                "", "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Unlike the SMS variants, the message field carries the bare short link rather than the
     * composed text, and the mobile is sent empty.
     */
    private void sendMailServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("email", productDetailData.getProductId(),
                productDetailData.getProviderId(), "",
                enterTypeMail.getText().toString().trim(), "", "zallevik device",
                "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.EMAIL_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * Sends the trimmed mobile with the composed message under mode "sms"; the SMS_SUBMIT reply
     * only closes the dialog.
     */
    private void sendSmsServer(String shortUrlToShare) {
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetailData.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        Request request = ApiMethods.submitDataToServer("sms", productDetailData.getProductId(),
                productDetailData.getProviderId(), enterTypeMobile.getText().toString().trim(),
                "", "", "zallevik device",
                "zallevik device", textCopied, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        new WebServiceAsynctask(this, this, request, CallbackID.SMS_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    /**
     * The request is built first, with the bare short link as its message. The composed text goes
     * to the clipboard along with a toast asking the user to paste it, and WhatsApp opens after
     * WHATSAPP_SUBMIT succeeds.
     */
    private void sendWhatsAppServer(String shortUrlToShare) {
        Request request = ApiMethods.submitDataToServer("whatsapp", productDetailData.getProductId(),
                productDetailData.getProviderId(), enterTypeMobile.getText().toString().trim(),
                "", "", "zallevik device",
                "zallevik device", shortUrlToShare, "test", "test", cartFlag, UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_ID, "0"),
                UtilityPreference.getValuePrefrence(this, ZallevikConstants.PHONE_NUMBER, ""), UtilityPreference.getValuePrefrence(this, ZallevikConstants.USER_TYPE, "customer"), enterMessageCustom.getText().toString().trim());
        String textCopied = "Stay Healthy!! You have been suggested the product " + productDetailData.getProductName() + ". Click " + shortUrlToShare + " to see more details. Contact us support@shop.example";
        ZallevikUtils.copyText(this, textCopied);
        Toast.makeText(this, "Data Copied to Clipboard please paste it.", Toast.LENGTH_LONG).show();
        new WebServiceAsynctask(this, this, request, CallbackID.WHATSAPP_SUBMIT,
                getResources().getString(R.string.loader_title), getResources().getString(R.string.sendRecommendMessage), "yes").execute();
    }

    //Pick Contact from Phone Contact List

    public void pickContactNumber() {
        // The chosen contact comes back in onActivityResult under request code PICK_CONTACT.
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * The link is built from the "BASE_URL" preference (which has a built-in default), then
     * "/slug/id", then query fields for the slug, product and provider ids, a fixed guest email,
     * the given mobile, the ref key and a fresh cartFlag. The shortener's reply returns under
     * SHORTEN_SMS and goes to sendSmsServer.
     */
    public void smsSubmit(String phoneNumber) {

        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=guest@mail.example&user_mobile_no=" + phoneNumber + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS).execute(urlWithBaseUrl);
    }

    /**
     * Same link shape with the given email and an empty mobile; the short link returns under
     * SHORTEN_EMAIL and goes to sendMailServer.
     */
    public void emailSubmit(String emailId) {

        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + emailId + "&user_mobile_no=" + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_EMAIL).execute(urlWithBaseUrl);
    }

    /**
     * Same link as smsSubmit with the given number; the short link returns under SHORTEN_WHATSAPP
     * and goes to sendWhatsAppServer.
     */
    public void whatsappSubmit(String phoneNumber) {

        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=guest@mail.example&user_mobile_no=" + phoneNumber + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_WHATSAPP).execute(urlWithBaseUrl);

    }

    /**
     * Puts both dialog inputs into the link untrimmed; the short link returns under
     * SHORTEN_SMS_EMAIL_WHATSAPP and goes to sendSmsEmailWhatsAppServer.
     */
    private void smsEmailWhatsappShorten() {
        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL_WHATSAPP).execute(urlWithBaseUrl);
    }

    /**
     * Builds the same link as the method above and differs only in its callback ID,
     * SHORTEN_SMS_EMAIL, which leads to sendSmsEmailServer without WhatsApp.
     */
    private void smsEmailShorten() {
        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=" + enterTypeMail.getText().toString() + "&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_EMAIL).execute(urlWithBaseUrl);
    }

    /**
     * Mobile-only link with the fixed guest email; the short link returns under
     * SHORTEN_SMS_WHATSAPP and goes to sendSMSWhatsappServer.
     */
    private void smsWhatsappUrl() {
        String baseUrl = UtilityPreference.getValuePrefrence(this, "BASE_URL", "https://www.shop.example/home/product");
        cartFlag = productDetailData.getProductId() + "-" + System.currentTimeMillis();
        String urlWithBaseUrl = baseUrl + "/" + productDetailData.getProductSlug() + "/" +
                productDetailData.getProductId() + "?product_name=" + productDetailData.getProductSlug() +
                "&pro_id=" + productDetailData.getProductId() + "&provider_id=" + productDetailData.getProviderId() +
                "&user_email=guest@mail.example&user_mobile_no=" + enterTypeMobile.getText().toString() + "&ref_code=&ref_key=android" +
                "&auth_key=zallevik device&cart_flag=" + cartFlag;
        new URLShort(this, this, CallbackID.SHORTEN_SMS_WHATSAPP).execute(urlWithBaseUrl);
    }

    /**
     * Opens the contact picker for any granted request code; checkPermissionTrack is the only
     * method in this class that requests a permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        pickContactNumber();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the denied permissions to MPermissions, along with the settings and cancel labels
        // for its prompt.
        MPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "Ask Again for permission",
                R.string.setting, R.string.cancel, null, perms);
    }

    private static final int RC_LOCATION_CONTACTS_PERM = 101;

    /**
     * Opens the picker at once when READ_CONTACTS is already held, and otherwise requests it under
     * RC_LOCATION_CONTACTS_PERM, the same code this method's annotation carries.
     */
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

    String phn_no = "";
    /**
     * Set in onCreate to "condition", "favourite" or "search", and left empty for "top" and
     * "combo" launches.
     */
    String isFromScreen = "";
    String error = "";


    /**
     * The picked contact's id is the last segment of the returned URI, and every phone row with
     * that contact id is collected. More than one number shows a chooser that writes the formatted
     * choice into the mobile input. Exactly one number goes into the mobile input directly; with
     * none, a "No Number Found" toast appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT) {
            // Any result other than RESULT_OK, such as a cancelled pick, leaves the inputs
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                String phoneNumber = "";
                List<String> allNumbers = new ArrayList<String>();
                try {
                    Uri result = data.getData();
                    String id = result.getLastPathSegment();
                    cursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                            new String[]{id}, null);
                    // phoneNumber ends up holding the last row read, which is the value the
                    // single-number path uses.
                    int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            phoneNumber = cursor.getString(phoneIdx);
                            allNumbers.add(phoneNumber);
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block also runs after a failed query, so an error raised before
                    // any number is read ends in the same "No Number Found" toast.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The chooser is built in every case but shown only when more than one number
                    // was found.
                    final CharSequence[] items = allNumbers.toArray(new String[allNumbers.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose a number");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            String selectedNumber = items[item].toString();
                            phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                            enterTypeMobile.setText(phn_no);
                            enterTypeMobile.setSelection(phn_no.length());
                        }
                    });
                    AlertDialog alert = builder.create();
                    if (allNumbers.size() > 1) {
                        alert.show();
                    } else {
                        String selectedNumber = phoneNumber.toString();
                        phn_no = ZallevikUtils.validatePhoneNumber(selectedNumber);
                        enterTypeMobile.setText(phn_no);
                        enterTypeMobile.setSelection(enterTypeMobile.getText().length());
                    }

                    if (phoneNumber.length() == 0) {
                        Toast.makeText(this, "No Number Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * year, month, day, hour and minute seed the pickers with the current moment; the *Final
     * fields keep the user's choice, and onTimeSet combines them into dateTimeText.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;
    int yearFinal;
    int monthFinal;
    int dayFinal;
    int hourFinal;
    int minuteFinal;

    /**
     * The picker's month is zero-based, hence the +1, so month 0 is stored as 1. A 24-hour time
     * picker then opens, seeded with the current hour and minute.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int yearpick, int monthpick, int daypick) {
        yearFinal = yearpick;
        monthFinal = monthpick + 1;
        dayFinal = daypick;

        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourpick, int minutepick) {
        hourFinal = hourpick;
        minuteFinal = minutepick;
        // Written as year-month-day, two spaces, then hour:minute without zero padding, so hour 9
        // and minute 5 show as "9:5".
        dateTimeText.setText(yearFinal + "-" + monthFinal + "-" + dayFinal + "  " + hourFinal + ":" + minuteFinal);

        // reject a date and time in the past
        Long currentTime = System.currentTimeMillis();
        // The text is reformatted through ZallevikUtils and converted to milliseconds; a moment
        // earlier than now clears the field, and the enquiry submit check then rejects it.
        String selecteddate = ZallevikUtils.changeDateFormat(dateTimeText.getText().toString().trim(), "yyyy-MM-dd HH:mm", "dd-MMM-yyyy hh:mm a");
        Long selectMilli = ZallevikUtils.getMillisecondsFromDate(selecteddate);
        if (currentTime > selectMilli) {
            dateTimeText.setText("");
            Toast.makeText(this, "Please select future date and time", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the full image view with the tapped page's index in the "currentPosition" extra.
     */
    @Override
    public void onItemCLickPosition(int position) {
        startActivity(new Intent(this, ProductImage.class)
                .putExtra("currentPosition", position));
    }
}
