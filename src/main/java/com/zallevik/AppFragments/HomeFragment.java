/*
 * Builds the home screen: a list of sections under an auto-turning banner, plus a cart count kept
 * in MainHomeNavigation.myCartCount. onCreateView inflates the layout and binds the views.
 * onActivityCreated then chooses between cached preference strings and network requests by
 * comparing a saved timestamp with a ten-minute window, and starts the banner. Network replies
 * come back to onServiceResponse, keyed by CallbackID, while cached strings go through
 * parseCategory and parseBodyPartData, which read the same formats as the matching branches. Every
 * step appends to the shared allSampleData list, which setRecycleViewAdapter hands to a new
 * adapter.
 */
package com.zallevik.AppFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.RecyclerViewDataAdapter;
import com.zallevik.Adapter.SlidingImage_Adapter;
import com.zallevik.HttpMethods.ApiMethods;
import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.HttpMethods.WebServiceAsynctask;
import com.zallevik.Listener.WebServiceCallback;
import com.zallevik.MainHomeNavigation;
import com.zallevik.Model.ImageBannerModel;
import com.zallevik.Model.SectionDataModel;
import com.zallevik.Model.SingleItemModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.NetworkUtility;
import com.zallevik.UtilityZallevik.UtilityPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen built from a chain of requests: category list, then body parts, then featured
 * products, then combo deals. Each step appends one section to allSampleData, and the list is only
 * attached to the RecyclerView at the end of the chain, or earlier when body parts come from cache
 * and there is no network, or when a step's reply cannot be read.
 */
public class HomeFragment  extends Fragment implements WebServiceCallback {

    /**
     * Sections in display order. Replaced by a new empty list in onActivityCreated and tryAgain,
     * so each chain starts from nothing.
     */
    List<SectionDataModel> allSampleData;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes, measured against the "lastUpdated" preference.
     */
    long CACHE_TIME = 10*60*1000;
    /**
     * Static, so the banner position is kept across fragment instances and a recreated fragment
     * carries on from the page last reached.
     */
    private static int currentPage = 0;
    /**
     * Set in init to the banner list size, six here; the banner runnable wraps to page 0 when
     * currentPage reaches it.
     */
    private static int NUM_PAGES = 0;
    /**
     * Turns the banner; started with the view in init and cancelled with it in onDestroyView.
     */
    private Timer swipeTimer;
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and are read both in
     * onActivityCreated and in the reply handlers.
     */
    @Bind(R.id.recycler_view)
    RecyclerView my_recycler_view;

    @Bind(R.id.try_again_image)
    ImageView try_again;

    @Bind(R.id.loader)
    ProgressBar loaderProgress;

    @Bind(R.id.pager)
    ViewPager mPager;
    private ArrayList<ImageBannerModel> imageModelArrayList;
    /**
     * populateList reads indexes 0 to 5, so this array must hold at least six drawables.
     */
    private int[] myImageList = new int[]{R.drawable.banner1,
            R.drawable.banner2,R.drawable.banner3,R.drawable.banner4,R.drawable.banner5,R.drawable.banner6};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_main_two, container, false);
        // Binding here, before onActivityCreated, makes the views usable by the cache check and
        // the requests that follow.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        allSampleData = new ArrayList<SectionDataModel>();
        // The preference is only ever written as a decimal string of currentTimeMillis. The
        // default "0" makes the elapsed time huge, so a first run always takes the network path.
        long lastUpdatedTime = Long.parseLong(UtilityPreference.getValuePrefrence(getContext(),"lastUpdated","0"));

        // Example: updated 4 minutes ago gives 240000 < 600000, so cached data is tried; updated
        // 12 minutes ago gives 720000, so the category request is sent.
        if ((System.currentTimeMillis() - lastUpdatedTime ) < CACHE_TIME) {
            // An empty category string inside the window means the last category reply could not
            // be parsed (see the CATEGORY_LIST catch), so the request is made again.
            if(!UtilityPreference.getValuePrefrence(getContext(),"category","").equalsIgnoreCase("")){
                loaderProgress.setVisibility(View.VISIBLE);
                parseCategory(UtilityPreference.getValuePrefrence(getContext(),"category",""));
            }else{
                if(NetworkUtility.isNetworkAvailable(getContext())){
                    getCategoryData();
                }else{
                    Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
                    loaderProgress.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                }

            }
        } else {
            /* last updated time is older than CACHE_TIME */
            if(NetworkUtility.isNetworkAvailable(getContext())){
                getCategoryData();
            }else{
                Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
                loaderProgress.setVisibility(View.GONE);
                try_again.setVisibility(View.VISIBLE);
            }
        }


        imageModelArrayList = new ArrayList<>();
        // Six banner models, one per drawable in myImageList.
        imageModelArrayList = populateList();
        // The banner does not depend on the section chain, so it starts while those requests are
        // still in flight.
        init();
    }

    /**
     * Reads a cached category reply the same way the CATEGORY_LIST branch does, but writes no
     * preferences. It then moves to body parts, from cache when a body-part string is stored,
     * otherwise from the network.
     */
    private void parseCategory(String category) {
        try {
            try_again.setVisibility(View.GONE);
            JSONObject jsonMain = new JSONObject(category);
            String myStatus = jsonMain.getString(ZallevikConstants.STATUS);
            ArrayList<SingleItemModel> singleItem;
            SectionDataModel dm;
            if (myStatus.equalsIgnoreCase("1")) {
                dm = new SectionDataModel();
                dm.setHeaderTitle("Find Cure By Condition");
                singleItem = new ArrayList<SingleItemModel>();
                JSONArray jsonDataArray = jsonMain.getJSONArray("data");
                // An empty data array adds no section, yet the chain still goes on to body parts.
                if (jsonDataArray.length() > 0) {
                    for (int i = 0; i < jsonDataArray.length(); i++) {
                        JSONObject jsonDataObject = jsonDataArray.getJSONObject(i);
                        // Arguments: name, thumbnail URL under ROOT_PATH_IMAGES, id, and two empty
                        // strings; product sections fill those last two with the MRP and the
                        // discounted price.
                        singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.CATEGORY_NAME), ZallevikConstants.ROOT_PATH_IMAGES + jsonDataObject.getString(ZallevikConstants.CATEGORY_THUMB_IMAGE),jsonDataObject.getString(ZallevikConstants.ID),"",""));
                    }
                    dm.setAllItemsInSection(singleItem);
                    allSampleData.add(dm);

                }
                // The body-part cache has no timestamp of its own; it is read whenever the
                // category came from cache, that is, within the window started by the last
                // category reply.
                if(!UtilityPreference.getValuePrefrence(getContext(),"bodypart","").equalsIgnoreCase("")){
                    parseBodyPartData(UtilityPreference.getValuePrefrence(getContext(), "bodypart", ""));

                }else{
                    getBodyPartData();

                }

            }else{
                // A status other than "1" stops the chain here and sets no adapter.
                try_again.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            // Raised for a malformed string or a missing key; the retry image is the only sign to
            // the user.
            try_again.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Reads a cached body-part reply the same way the BODY_PARTS branch does, then goes on to the
     * featured list when online. Offline, it shows the sections gathered so far instead.
     */
    private void parseBodyPartData(String bodypart) {
        try {
            JSONObject jsonBodyObject = new JSONObject(bodypart);
            if(jsonBodyObject.getString(ZallevikConstants.STATUS).equalsIgnoreCase("1")){
                try_again.setVisibility(View.GONE);
                ArrayList<SingleItemModel> singleItem;
                SectionDataModel dm = new SectionDataModel();
                dm.setHeaderTitle("Find Cure By Body Part");
                singleItem = new ArrayList<SingleItemModel>();
                JSONArray jsonDataArray = jsonBodyObject.getJSONArray("data");
                if (jsonDataArray.length() > 0) {
                    for (int i = 0; i < jsonDataArray.length(); i++) {
                        JSONObject jsonDataObject = jsonDataArray.getJSONObject(i);
                        singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.BODY_PART_NAME), ZallevikConstants.ROOT_PATH_IMAGES + jsonDataObject.getString(ZallevikConstants.BODY_PART_IMAGE_THUMB),jsonDataObject.getString(ZallevikConstants.ID),"",""));
                    }
                    dm.setAllItemsInSection(singleItem);
                    allSampleData.add(dm);

                }
            }else{
                try_again.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), jsonBodyObject.getString(ZallevikConstants.MESSAGE), Toast.LENGTH_SHORT).show();
            }

            // This runs after both status outcomes, so a cached failure status still lets the
            // chain continue.
            if(NetworkUtility.isNetworkAvailable(getContext())){
                getFeatureList();
            }else{
                Toast.makeText(getContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                loaderProgress.setVisibility(View.GONE);
                // Offline here, the list shows only the category and body-part sections.
                setRecycleViewAdapter();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wraps each drawable id in an ImageBannerModel for SlidingImage_Adapter. The count is fixed
     * at six, not taken from the array length.
     */
    private ArrayList<ImageBannerModel> populateList(){

        ArrayList<ImageBannerModel> list = new ArrayList<>();

        for(int i = 0; i < 6; i++){
            ImageBannerModel imageModel = new ImageBannerModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }

        return list;
    }

    /**
     * Restarts the chain from the category request, ignoring any cached data, and also refreshes
     * the cart count. The sections are collected afresh, so those a failed chain had already
     * gathered are not shown twice.
     */
    @OnClick(R.id.try_again_image)
    public void tryAgain(){
        allSampleData = new ArrayList<SectionDataModel>();
        getCategoryData();
        getCartCount();
    }

    /**
     * Refreshes the cart count whenever any activity started from this fragment returns, whatever
     * the request and result codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCartCount();
    }

    private void getCartCount(){
        // Defaults of "0" for the user id and "" for the phone number are sent when those
        // preferences are missing. The reply goes to the MY_CART branch of onServiceResponse.
        Request request = ApiMethods.getMyCart(UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.USER_ID,"0"),UtilityPreference.getValuePrefrence(getContext(), ZallevikConstants.PHONE_NUMBER,""));
        new WebServiceAsynctask(getContext(), this, request, CallbackID.MY_CART, getResources().getString(R.string.loader_title), "Get My Cart Count","no").execute();

    }

    private void init() {

        // The adapter receives the six-entry banner list built by populateList.
        mPager.setAdapter(new SlidingImage_Adapter(getContext(),imageModelArrayList));
        final float density = getResources().getDisplayMetrics().density;
        NUM_PAGES =imageModelArrayList.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Post-increment shows currentPage, then advances it. With six pages it shows 0, 1, ...,
        // 5; then currentPage equals 6, is reset to 0, and page 0 follows page 5.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // Fires every 3000 ms after a 3000 ms delay. Each onActivityCreated call starts one timer,
        // and onDestroyView cancels it.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. Posting to the Handler, which was
                // created on the main thread in onActivityCreated, moves the page change onto the
                // UI thread where views may be changed.
                handler.post(Update);
            }
        }, 3000, 3000);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeTimer.cancel();
    }

    /**
     * Starts the chain. tryAgain calls this directly, with no network check of its own, so the
     * check is made here. Only this step shows the loader; later steps leave it as it is.
     */
    private void getCategoryData(){
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
            loaderProgress.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }else {
            // getContext() is null once the fragment is detached; then no request is sent and
            // nothing on screen changes.
            if (getContext() != null) {
                loaderProgress.setVisibility(View.VISIBLE);
                Request request = ApiMethods.getCategoryList();
                // Passing this as the callback with CATEGORY_LIST routes the reply to that branch
                // of onServiceResponse.
                new WebServiceAsynctask(getContext(), this, request, CallbackID.CATEGORY_LIST, getResources().getString(R.string.loader_title), getResources().getString(R.string.get_category_message),"no").execute();

            }
        }
    }
    /**
     * Second step, called from parseCategory or the CATEGORY_LIST branch; its reply arrives with
     * BODY_PARTS.
     */
    private void getBodyPartData(){
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
            loaderProgress.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }else {
            if (getContext() != null) {
                Request request = ApiMethods.getBodyParts();
                new WebServiceAsynctask(getContext(), this, request, CallbackID.BODY_PARTS, getResources().getString(R.string.loader_title), getResources().getString(R.string.get_category_message),"no").execute();

            }
        }
    }
    /**
     * Third step; its reply arrives with FEATURE_LIST and is parsed with product prices.
     */
    private void getFeatureList(){
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
            loaderProgress.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }else {
            if (getContext() != null) {
                Request request = ApiMethods.getFeatureData();
                new WebServiceAsynctask(getContext(), this, request, CallbackID.FEATURE_LIST, getResources().getString(R.string.loader_title), getResources().getString(R.string.get_category_message),"no").execute();

            }
        }
    }
    /**
     * Last step; its COMBO_DEALS reply ends the chain by setting the adapter.
     */
    private void getComboDeals(){
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(),"Please Check your Internet connectivity",Toast.LENGTH_LONG).show();
            loaderProgress.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }else {
            if (getContext() != null) {
                Request request = ApiMethods.getComboData();
                new WebServiceAsynctask(getContext(), this, request, CallbackID.COMBO_DEALS, getResources().getString(R.string.loader_title), getResources().getString(R.string.get_category_message),"no").execute();

            }
        }
    }


    /**
     * A new adapter and a vertical LinearLayoutManager are created on every call, so the list
     * shows allSampleData as it stands at that moment. It is called at the end of the chain and on
     * the early exits that show partial data.
     */
    private void setRecycleViewAdapter() {
        RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(getContext(), allSampleData);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        my_recycler_view.setAdapter(adapter);
    }

    private void disableEnableTouch(boolean isEnableTouch){
    }


    /**
     * Dispatches on callbackID. Each successful step issues the next request, so the section order
     * in the list follows the chain order. A false status shows a toast and the retry image and
     * stops the chain.
     */
    @Override
    public void onServiceResponse(boolean status, String mstrResponse, int callbackID) {
        // A reply that comes after the user has left Home has no screen or preferences to fill.
        if (getContext() == null) {
            return;
        }
        // status false comes from WebServiceAsynctask for a request that did not produce a usable
        // reply; any step, including the cart request, ends up in the else branch.
        if (status) {
            if(callbackID == CallbackID.CATEGORY_LIST){
                try {
                    try_again.setVisibility(View.GONE);
                    JSONObject jsonMain = new JSONObject(mstrResponse);
                    String myStatus = jsonMain.getString(ZallevikConstants.STATUS);
                    ArrayList<SingleItemModel> singleItem;
                    SectionDataModel dm;
                    if (myStatus.equalsIgnoreCase("1")) {
                        dm = new SectionDataModel();
                        dm.setHeaderTitle("Find Cure By Condition");
                        singleItem = new ArrayList<SingleItemModel>();
                        JSONArray jsonDataArray = jsonMain.getJSONArray("data");
                        if (jsonDataArray.length() > 0) {
                            for (int i = 0; i < jsonDataArray.length(); i++) {
                                JSONObject jsonDataObject = jsonDataArray.getJSONObject(i);
                                singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.CATEGORY_NAME), ZallevikConstants.ROOT_PATH_IMAGES + jsonDataObject.getString(ZallevikConstants.CATEGORY_THUMB_IMAGE),jsonDataObject.getString(ZallevikConstants.ID),"",""));
                            }
                            dm.setAllItemsInSection(singleItem);
                            allSampleData.add(dm);

                        }
                        // Both entries are written only for status "1", so the ten-minute window
                        // starts at this reply, and a failed status writes nothing.
                        UtilityPreference.setValuePrefrence(getContext(),"lastUpdated",""+System.currentTimeMillis());
                        UtilityPreference.setValuePrefrence(getContext(),"category",mstrResponse);
                        getBodyPartData();

                    }else{
                        try_again.setVisibility(View.VISIBLE);
                        // This branch shows the raw reply text; the other branches show its
                        // MESSAGE value.
                        Toast.makeText(getContext(), mstrResponse, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // The category cache is cleared but lastUpdated is stamped now. For the next
                    // ten minutes onActivityCreated therefore finds an empty category inside the
                    // window and requests it again.
                    UtilityPreference.setValuePrefrence(getContext(),"category","");
                    UtilityPreference.setValuePrefrence(getContext(),"lastUpdated",""+System.currentTimeMillis());
                    try_again.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            //this is for get the cart count.
            }else if(callbackID == CallbackID.MY_CART){
                try {
                    JSONObject jsonObj = new JSONObject(mstrResponse);
                    // Uses the literal "status" key, not ZallevikConstants.STATUS as the other
                    // branches do.
                    String mystatus = jsonObj.getString("status");
                    if(mystatus.equalsIgnoreCase("1")) {
                        // The count is the number of entries in data; an empty array or a status
                        // other than "1" sets it to 0.
                        JSONArray cartCount = jsonObj.getJSONArray("data");
                        if(cartCount.length()>0){
                            MainHomeNavigation.myCartCount = cartCount.length();
                        }else{
                            MainHomeNavigation.myCartCount = 0;
                        }

                    }else {
                        MainHomeNavigation.myCartCount = 0;
                    }
                } catch (Exception e) {
                     // Catching Exception leaves myCartCount at its previous value on any failure.
                     e.printStackTrace();
                }

            }else if(callbackID == CallbackID.BODY_PARTS){
                try {
                    JSONObject jsonBodyObject = new JSONObject(mstrResponse);
                    String myStatus = jsonBodyObject.getString(ZallevikConstants.STATUS);
                    if(myStatus.equalsIgnoreCase("1")){
                        try_again.setVisibility(View.GONE);
                        ArrayList<SingleItemModel> singleItem;
                        SectionDataModel dm = new SectionDataModel();
                        dm.setHeaderTitle("Find Cure By Body Part");
                        singleItem = new ArrayList<SingleItemModel>();
                        JSONArray jsonDataArray = jsonBodyObject.getJSONArray("data");
                        if (jsonDataArray.length() > 0) {
                            for (int i = 0; i < jsonDataArray.length(); i++) {
                                JSONObject jsonDataObject = jsonDataArray.getJSONObject(i);
                                singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.BODY_PART_NAME), ZallevikConstants.ROOT_PATH_IMAGES + jsonDataObject.getString(ZallevikConstants.BODY_PART_IMAGE_THUMB),jsonDataObject.getString(ZallevikConstants.ID),"",""));
                            }
                            dm.setAllItemsInSection(singleItem);
                            allSampleData.add(dm);
                            // Stored only when status is "1" and data is not empty; an empty
                            // body-part list is fetched again next time.
                            UtilityPreference.setValuePrefrence(getContext(),"bodypart",mstrResponse);

                        }
                    }else{
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), jsonBodyObject.getString(ZallevikConstants.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                    // Called after both status outcomes, so a failed body-part status still lets
                    // the chain continue.
                    getFeatureList();

                } catch (JSONException e) {
                    // A parse failure clears the cache and ends the chain: the sections gathered so
                    // far are shown, with the retry image.
                    UtilityPreference.setValuePrefrence(getContext(),"bodypart","");
                    loaderProgress.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    setRecycleViewAdapter();
                    e.printStackTrace();
                }

            }else if(callbackID == CallbackID.FEATURE_LIST){
                try {
                    JSONObject jsonBodyObject = new JSONObject(mstrResponse);
                    String myStatus = jsonBodyObject.getString(ZallevikConstants.STATUS);
                    if(myStatus.equalsIgnoreCase("1")){
                        try_again.setVisibility(View.GONE);
                        ArrayList<SingleItemModel> singleItem;
                        SectionDataModel dm = new SectionDataModel();
                        dm.setHeaderTitle("Zallevik Top Picks");
                        singleItem = new ArrayList<SingleItemModel>();
                        JSONArray jsonDataArray = jsonBodyObject.getJSONArray("data");
                        JSONObject jsonDataObject;
                        if (jsonDataArray.length() > 0) {
                            for (int i = 0; i < jsonDataArray.length(); i++) {
                                jsonDataObject = jsonDataArray.getJSONObject(i);
                                // This branch reads "prod_details" and "image_details"; the combo
                                // branch reads "product_details" and "product_images" for the same
                                // roles.
                                JSONArray productDetailArray = jsonDataObject.getJSONArray("prod_details");
                                String mrp="";
                                String imgUrl="";
                                if(productDetailArray.length()>0){
                                    // Only the last entry's MRP is kept, rounded to a whole
                                    // number. An MRP of 199.6 becomes "200". With no entries, mrp
                                    // stays "" and no discount is worked out from it below.
                                    for(int j =0 ;j<productDetailArray.length();j++){
                                        JSONObject rateObj = productDetailArray.getJSONObject(j);
                                        mrp = ""+Math.round(Double.parseDouble(rateObj.getString("MRP")));
                                    }
                                }
                                JSONArray productImageArray = jsonDataObject.getJSONArray("image_details");
                                if(productImageArray.length()>0){
                                    for(int j=0;j<productImageArray.length();j++){
                                        JSONObject imagesObject = productImageArray.getJSONObject(j);
                                        // Only the first image URL is kept. With no images, imgUrl
                                        // is ROOT_PATH_IMAGES alone.
                                        if(imgUrl.equalsIgnoreCase("")){
                                            imgUrl =ZallevikConstants.ROOT_PATH_IMAGES+imagesObject.getString("item_image_url");
                                        }
                                    }

                                }else {
                                    imgUrl =ZallevikConstants.ROOT_PATH_IMAGES;

                                }
                                String discount = jsonDataObject.getString(ZallevikConstants.DISCOUNTED_PRICE);
                                String newPrice = "";
                                // The discount is read as a percentage of the rounded MRP. For MRP
                                // 200 and discount 15: 200 - 200/100 * 15 = 170, so newPrice is
                                // "170". When the discount is "" or "0", or there is no MRP,
                                // newPrice stays empty.
                                if(!discount.equalsIgnoreCase("")&&!discount.equalsIgnoreCase("0")&&!mrp.equalsIgnoreCase("")) {
                                    double amount = Double.parseDouble(mrp);
                                    double res = (amount / 100) * Double.parseDouble(discount);
                                    newPrice = (""+Math.round(amount-res));
                                }

                                singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.FEATURE_PRODUCT_NAME), imgUrl,jsonDataObject.getString(ZallevikConstants.ID),mrp,newPrice));
                            }
                            dm.setAllItemsInSection(singleItem);
                            allSampleData.add(dm);

                        }
                    }else{
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), jsonBodyObject.getString(ZallevikConstants.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                    // Called after both status outcomes, as with body parts.
                    getComboDeals();


                } catch (JSONException e) {
                    // Unlike body parts, nothing is cached for this step, so there is nothing to
                    // clear; the sections gathered so far are shown.
                    loaderProgress.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    setRecycleViewAdapter();
                    e.printStackTrace();
                }

            }else if(callbackID == CallbackID.COMBO_DEALS){
                try {
                    JSONObject jsonBodyObject = new JSONObject(mstrResponse);
                    String myStatus = jsonBodyObject.getString(ZallevikConstants.STATUS);
                    if(myStatus.equalsIgnoreCase("1")){
                        try_again.setVisibility(View.GONE);
                        ArrayList<SingleItemModel> singleItem;
                        SectionDataModel dm = new SectionDataModel();
                        dm.setHeaderTitle("Combo Deals");
                        singleItem = new ArrayList<SingleItemModel>();
                        JSONArray jsonDataArray = jsonBodyObject.getJSONArray("data");
                        JSONObject jsonDataObject;
                        if (jsonDataArray.length() > 0) {
                            for (int i = 0; i < jsonDataArray.length(); i++) {
                                jsonDataObject = jsonDataArray.getJSONObject(i);
                                // MRP rounding, first-image choice and the percentage discount
                                // follow the same rules as the featured branch, with different
                                // keys.
                                JSONArray productDetailArray = jsonDataObject.getJSONArray("product_details");
                                String mrp="";
                                String imgUrl="";
                                if(productDetailArray.length()>0){
                                    for(int j =0 ;j<productDetailArray.length();j++){
                                        JSONObject rateObj = productDetailArray.getJSONObject(j);
                                        mrp = ""+Math.round(Double.parseDouble(rateObj.getString("MRP")));
                                    }
                                }
                                JSONArray productImageArray = jsonDataObject.getJSONArray("product_images");
                                if(productImageArray.length()>0){
                                    for(int j=0;j<productImageArray.length();j++){
                                        JSONObject imagesObject = productImageArray.getJSONObject(j);
                                        if(imgUrl.equalsIgnoreCase("")){
                                            imgUrl =ZallevikConstants.ROOT_PATH_IMAGES+imagesObject.getString("item_image_url");
                                        }
                                    }

                                }else {
                                    imgUrl =ZallevikConstants.ROOT_PATH_IMAGES;

                                }
                                String discount = jsonDataObject.getString(ZallevikConstants.DISCOUNTED_PRICE);
                                String newPrice = "";
                                if(!discount.equalsIgnoreCase("")&&!discount.equalsIgnoreCase("0")&&!mrp.equalsIgnoreCase("")) {
                                    double amount = Double.parseDouble(mrp);
                                    double res = (amount / 100) * Double.parseDouble(discount);
                                    newPrice = (""+Math.round(amount-res));
                                }

                                singleItem.add(new SingleItemModel(jsonDataObject.getString(ZallevikConstants.FEATURE_PRODUCT_NAME), imgUrl,jsonDataObject.getString(ZallevikConstants.ID),mrp,newPrice));
                            }
                            dm.setAllItemsInSection(singleItem);
                            allSampleData.add(dm);

                        }
                        // The loader is hidden here, at the end of a successful chain. Earlier
                        // exits leave it visible unless a no-network, failed or unreadable reply
                        // hides it.
                        loaderProgress.setVisibility(View.GONE);

                    }else{
                        try_again.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), jsonBodyObject.getString(ZallevikConstants.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both status outcomes, so the list is shown even when the combo
                    // step fails.
                    setRecycleViewAdapter();


                } catch (JSONException e) {
                    loaderProgress.setVisibility(View.GONE);
                    try_again.setVisibility(View.VISIBLE);
                    setRecycleViewAdapter();
                    e.printStackTrace();
                }

            }
        }else{
            // The reply text is appended to the message. No adapter is set, so sections gathered
            // earlier in the chain stay hidden until a retry.
            Toast.makeText(getContext(),"Something went wrong."+mstrResponse,Toast.LENGTH_SHORT).show();
            loaderProgress.setVisibility(View.GONE);
            try_again.setVisibility(View.VISIBLE);
        }

    }
}
