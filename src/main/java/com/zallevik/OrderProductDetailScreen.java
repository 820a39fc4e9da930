/*
 * Shows the first product line and the first delivery record of an order that another screen has
 * left in the static OrderProductRecycler.userOrderModel. onCreate inflates the layout, has
 * ButterKnife fill the @Bind fields through OrderProductDetailScreen$$ViewBinder, then copies
 * model values into those views and starts an image load. The cart badge and its icon share one
 * handler that restarts MainHomeNavigation. Nothing is read from the Intent, so the static model
 * must be set before this activity is started.
 */
package com.zallevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zallevik.Adapter.OrderProductRecycler;
import com.zallevik.Model.DeliveryDetail;
import com.zallevik.Model.OrderProductDetailModel;
import com.zallevik.Model.UserOrderModel;
import com.squareup.picasso.Picasso;

public class OrderProductDetailScreen extends Activity {

    @Bind(R.id.imgview)
    ImageView bigImage;
    @Bind(R.id.color_name)
    TextView color_details;
    @Bind(R.id.size_name)
    TextView Size;
    @Bind(R.id.estimated_days)
    TextView estimatedDays;
    @Bind(R.id.return_type)
    TextView returnType;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.product_current_price)
    TextView productCurrentPrice;
    @Bind(R.id.product_discounted_price)
    TextView productDiscountedPrice;
    @Bind(R.id.address_order)
    TextView addressOrder;
    @Bind(R.id.phone_txt)
    TextView phoneOrder;
    @Bind(R.id.email_txt)
    TextView emailOrder;
    @Bind(R.id.gst_txt)
    TextView gstOrder;
    @Bind(R.id.title)
    TextView titltScreen;
    DeliveryDetail deliveryData;
    OrderProductDetailModel orderProductDetailData;
    UserOrderModel userOrderDetailData;
    @Bind(R.id.customer_name)
    TextView cName;
    @Bind(R.id.actionbar_notifcation_textview)
    TextView badgeText;
    @Bind(R.id.badge_image)
    ImageView badge_image;
    /**
     * Holds the image address of the first product; it is assigned in onCreate just before Picasso
     * reads it.
     */
    String url = "";
    @Bind(R.id.date_detail)
    TextView shippingDate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // Must come after setContentView, because the binder searches the inflated content and
        // throws when a required id is not found there.
        ButterKnife.bind(this);
        titltScreen.setText("Order Detail");
        // Precondition: the static model is non-null and both of its lists hold at least one
        // entry, since every line below reads index 0 and an empty list throws
        // IndexOutOfBoundsException.
        userOrderDetailData= OrderProductRecycler.userOrderModel;
        // Pads the cart count with one space on each side, so a count of 3 shows as " 3 ".
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
        badge_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the icon tap to the badge text, so both views run the single handler
                // below.
                badgeText.performClick();

            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK empties the current task before
                // MainHomeNavigation starts, so Back cannot return to this screen; the intent
                // carries the extra "buy" with the value "buy".
                startActivity(new Intent(OrderProductDetailScreen.this, MainHomeNavigation.class).
                        putExtra("buy", "buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        cName.setText(userOrderDetailData.getDeliveryDetails().get(0).getCustomer_name());
        addressOrder.setText(userOrderDetailData.getDeliveryDetails().get(0).getAddress());
        phoneOrder.setText(userOrderDetailData.getDeliveryDetails().get(0).getPhone_no());
        emailOrder.setText(userOrderDetailData.getDeliveryDetails().get(0).getEmail_id());
        gstOrder.setText(userOrderDetailData.getDeliveryDetails().get(0).getGst_number());
        product_name.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getItem_name());
        // Both prices follow the same pattern of rupee string, a space, the amount, then "/-": an
        // MRP of 500 becomes the rupee sign, " 500/-".
        productCurrentPrice.setText(getResources().getString(R.string.rupee)+" "+userOrderDetailData.getOrderProductDetailModels().get(0).getProduct_mrp()+"/-");
        productDiscountedPrice.setText(getResources().getString(R.string.rupee)+" "+userOrderDetailData.getOrderProductDetailModels().get(0).getProduct_price()+"/-");
        // Joins the name and the code with a tab, so the name Red and the code R1 give "Red\t
        // Code: R1".
        color_details.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getColor_name()
                +"\t Code: "+userOrderDetailData.getOrderProductDetailModels().get(0).getColor_code());
        Size.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getSize_name());
        estimatedDays.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getEstimated_delivery_days());
        returnType.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getProduct_return_type_name());
        shippingDate.setText(userOrderDetailData.getOrderProductDetailModels().get(0).getShipping_date());
        url=userOrderDetailData.getOrderProductDetailModels().get(0).getProduct_image();
        // Picasso loads in the background and fills bigImage later; if the load fails, the
        // zallevik_logo drawable is shown instead.
        Picasso.with(this)
                .load(url)
                .error(R.drawable.zallevik_logo)
                .into(bigImage);
    }
}
