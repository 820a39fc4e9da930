/*
 * Lists every product of the order held in the static OrderProductRecycler.userOrderModel, under
 * an HTML-formatted summary of totals and the first delivery address. onCreate inflates the
 * layout, binds the views through ButterKnife, builds two strings with Html.fromHtml and hands the
 * order's product list to OrderProductListAdapter. The back button, wired by
 * OrderProductDetails$$ViewBinder, closes the activity.
 */
package com.zallevik;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.Adapter.OrderProductListAdapter;
import com.zallevik.Adapter.OrderProductRecycler;
import com.zallevik.Listener.ButtonClickListener;

public class OrderProductDetails extends Activity implements ButtonClickListener {

    @Bind(R.id.order_list)
    ListView orderListView;
    @Bind(R.id.order_no)
    TextView orderTextView;
    @Bind(R.id.shipping_address)
    TextView shippingAddress;
    @Bind(R.id.back_button)
    ImageView back_button;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_products);
        ButterKnife.bind(this);
        // <b> makes each label bold and <br> starts a new line; getOrder_method().toUpperCase()
        // throws if the method is null, and the coupon amount is read from the first product only,
        // so an empty product list throws.
        orderTextView.setText(Html.fromHtml("<b>Order No.</b>: \t\t\t\t\t  #"+ OrderProductRecycler.userOrderModel.getOrder_number() +
                "<br><b>Order Status : </b>  \t\t\t"+ OrderProductRecycler.userOrderModel.getOrder_status() +
                "<br><b>Mode Of Payment  : </b>  "+ OrderProductRecycler.userOrderModel.getOrder_method().toUpperCase() +
                "<br><b>Coupon Applied : </b>\t( - )"+getResources().getString(R.string.rupee)+" "+
                OrderProductRecycler.userOrderModel.getOrderProductDetailModels().get(0).getCoupon_discount_amt()+
                "<br><b>Total Discount  :</b> \t\t ( - )"+getResources().getString(R.string.rupee)+" "+
                OrderProductRecycler.userOrderModel.getTotal_discount() +
                "<br><b>Total Shipping  :</b>  \t\t  ( + )"+getResources().getString(R.string.rupee)+" "+
                OrderProductRecycler.userOrderModel.getTotalShipping() +
                "<br><b>Total Amount  :</b>  \t\t\t"+getResources().getString(R.string.rupee)+" "+OrderProductRecycler.userOrderModel.getTotal_pay()));

        // Every address part comes from delivery record 0 and is joined with ", " and line breaks,
        // giving name, street, then landmark, city, state and country on one line, then pin code,
        // mobile and GST number.
        shippingAddress.setText(Html.fromHtml("<b>Customer Name :</b>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getCustomer_name()+
                "<br>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getAddress()+", "+
                "<br>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getLandmark()+", "+
                OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getCity_name()+", "+
                OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getState_name()+", "+
                OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getCountry_name()+", "+
                "<br><b>PinCode: </b>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getPincode()+
                "<br><b> Mobile : </b>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getPhone_no()+
                "<br><b>Gst No. : </b>"+OrderProductRecycler.userOrderModel.getDeliveryDetails().get(0).getGst_number()));
        // The activity is passed twice, once as the context and once as a second argument; the
        // adapter is given the model's product list directly.
        orderListView.setAdapter(new OrderProductListAdapter(OrderProductDetails.this, OrderProductDetails.this, OrderProductRecycler.userOrderModel.getOrderProductDetailModels()));
    }

    /**
     * Bound to back_button by the binder's debounced click listener; finish() returns to whatever
     * activity is below this one in the back stack.
     */
    @OnClick(R.id.back_button)
    public void backButton(){
        finish();
    }

    /**
     * The body is empty, so calls made through ButtonClickListener have no effect on this screen.
     */
    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {

    }
}
