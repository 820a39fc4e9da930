/*
 * Shows a list of orders as rows with the order number, rounded amount and discount, payment mode,
 * status and an optional date, each label made bold through Html.fromHtml. The list passed to the
 * constructor is held by reference, so notifyOrderList replaces its contents in place before
 * redrawing. Tapping a row stores that order in the static userOrderModel and opens
 * OrderProductDetails with no extras, so the static field is the only link to the chosen order.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.DeliveryDetail;
import com.zallevik.Model.OrderProductDetailModel;
import com.zallevik.Model.UserOrderModel;
import com.zallevik.OrderProductDetails;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;

import java.util.List;

public class OrderProductRecycler extends RecyclerView.Adapter<OrderProductRecycler.MyViewHolder> {

    public static UserOrderModel userOrderModel;
    private List<UserOrderModel> myList;
    String isFrom;
    Context context;
    public static OrderProductDetailModel orderProductDetailModel;
    public static DeliveryDetail deliveryDetailModel;
    ButtonClickListener listener;

    /**
     * Empties and refills the held list rather than swapping the reference, so the caller that
     * passed it to the constructor sees the same new contents.
     */
    public void notifyOrderList(List<UserOrderModel> userOrderModels) {
        myList.clear();
        myList.addAll(userOrderModels);
        notifyDataSetChanged();
    }

    public OrderProductRecycler(List<UserOrderModel> myList) {
        this.myList = myList;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView orderno, productPrice, productDiscountedPrice, orderStatus, paymentMethod, date;
        LinearLayout linearMain;

        public MyViewHolder(View view) {
            super(view);

            orderno = (TextView) view.findViewById(R.id.order_no);
            productPrice = (TextView) view.findViewById(R.id.price_txt);
            productDiscountedPrice = (TextView) view.findViewById(R.id.discounted_txt);
            paymentMethod = (TextView) view.findViewById(R.id.payment_mthd);
            orderStatus = (TextView) view.findViewById(R.id.order_status);
            date = (TextView) view.findViewById(R.id.date_txt);
            linearMain = (LinearLayout) view.findViewById(R.id.linear1);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_list, parent, false);
        // Kept for onBindViewHolder, which needs it for string resources and to start the details
        // screen; RecyclerView creates a holder before it binds one, so this is set by then.
        context=parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.orderno.setText(Html.fromHtml("<b>Order No :</b>     #" + myList.get(position).getOrder_number()));
        // Totals arrive as strings and are parsed, then rounded to a whole number: "1499.6"
        // becomes 1500 and "1499.4" becomes 1499. A value that is not a number, including "",
        // makes parseDouble throw NumberFormatException.
        holder.productPrice.setText(Html.fromHtml("<b>Amount :</b>    " + context.getResources().getString(R.string.rupee)+" " + Math.round(Double.parseDouble(myList.get(position).getTotal_pay()))));
        holder.productDiscountedPrice.setText(Html.fromHtml("<b>Discount :</b>   " + context.getResources().getString(R.string.rupee)+" " + Math.round(Double.parseDouble(myList.get(position).getTotal_discount()))));
        holder.paymentMethod.setText(Html.fromHtml("<b>Mode Of Payment:</b> " + myList.get(position).getOrder_method()));
        holder.orderStatus.setText(Html.fromHtml("<b>Order Status :</b> " + myList.get(position).getOrder_status()));
        // An empty add time skips parsing. Otherwise it must be a whole number for Long.parseLong,
        // and the first two elements of the returned array are joined with a space.
        if (!myList.get(position).getAdd_time().equalsIgnoreCase("")) {
            String[] date_time = ZallevikUtils.getCurrentDateTime(Long.parseLong(myList.get(position).getAdd_time()));
            holder.date.setText(Html.fromHtml("<b>Date : </b><i>" + date_time[0] + " " + date_time[1] + "</i>"));

        } else {
            // Holders are reused, so the text is cleared here; without this, a row with no time
            // would show the date of the order it displayed last.
            holder.date.setText("");
        }

        holder.linearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound, and the model is read
                // through it at tap time.
                userOrderModel=myList.get(position);
                context.startActivity(new Intent(context, OrderProductDetails.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return (myList != null) ? myList.size() : 0;
    }


}
