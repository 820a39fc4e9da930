/*
 * Lists product recommendations, each row showing the product image and title, the email and
 * mobile number from the model, a date, and icons for the communication channels. Contact rows and
 * channel icons are shown or hidden from the model's fields on every bind, because holders are
 * reused. A tap on the image or the title stores the recommendation in the static
 * recommendedModels and opens ProductDetails with the item id and name as extras.
 * notifyRecommendedList swaps the contents of the list given to the constructor in place.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Model.RecommendationModel;
import com.zallevik.ProductDetails;
import com.zallevik.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference from the constructor; this is the list that notifyRecommendedList empties
     * and refills.
     */
    List<RecommendationModel> recommendationModels;
    String isFrom;
    ButtonClickListener listener;
    RecommendListener recommendListener;

    public RecommendedAdapter(List<RecommendationModel> recommendationModel, String fromFlag, ButtonClickListener listener, RecommendListener recommendListener) {

        this.recommendationModels = recommendationModel;
        this.isFrom = fromFlag;
        this.listener = listener;
        this.recommendListener = recommendListener;


    }

    /**
     * Clears and refills the constructor's list itself, so the caller's list changes too, and then
     * redraws every row.
     */
    public void notifyRecommendedList(List<RecommendationModel> recommendationModel) {
        recommendationModels.clear();
        recommendationModels.addAll(recommendationModel);
        notifyDataSetChanged();
    }

    /**
     * Static, so it is shared by all instances and holds whichever recommendation was tapped last
     * in any of them.
     */
    public static RecommendationModel recommendedModels;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView emailText, mobileText, communicationType, productTitle, dateTimeText;
        ImageView productImage, smsImage, whatsappImage, emailImage;
        LinearLayout linear2, linear3;

        public MyViewHolder(View view) {
            super(view);

            smsImage = (ImageView) view.findViewById(R.id.share_img2);
            whatsappImage = (ImageView) view.findViewById(R.id.share_img1);
            linear2 = (LinearLayout) view.findViewById(R.id.lin_hori2);
            linear3 = (LinearLayout) view.findViewById(R.id.lin_hori3);
            emailImage = (ImageView) view.findViewById(R.id.share_img3);
            productTitle = (TextView) view.findViewById(R.id.prod_title);
            mobileText = (TextView) view.findViewById(R.id.mobile_text);
            emailText = (TextView) view.findViewById(R.id.email_text);
            dateTimeText = (TextView) view.findViewById(R.id.date_text);
            productImage = (ImageView) view.findViewById(R.id.recommended_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_list_item, parent, false);
        // Stored for Picasso and startActivity in onBindViewHolder; a holder is always created
        // before it is bound.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.emailText.setText(recommendationModels.get(position).getUser_email());

        holder.mobileText.setText(recommendationModels.get(position).getUser_mobile_no());

        holder.productTitle.setText(recommendationModels.get(position).getItem_name());

        // getCreatedAt is shown as given, inside italic and bold tags that Html.fromHtml turns
        // into styling.
        holder.dateTimeText.setText(Html.fromHtml("<i><b>Date : </b>" + recommendationModels.get(position).getCreatedAt() + "</i>"));

        // With no email, the mobile row is shown and the email row hidden. With no mobile, the
        // reverse. When both are present both rows are shown.
        if(recommendationModels.get(position).getUser_email().equalsIgnoreCase("")){
            holder.linear2.setVisibility(View.GONE);
            holder.linear3.setVisibility(View.VISIBLE);
        }else if(recommendationModels.get(position).getUser_mobile_no().equalsIgnoreCase("")){
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear3.setVisibility(View.GONE);
        }else{
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear3.setVisibility(View.VISIBLE);
        }

        // Matching ignores case and compares each value whole. For example "SMS/Email" matches the
        // third branch, which shows the sms and email icons and hides whatsapp, while
        // "sms/whatsapp" shows sms and whatsapp and hides email.
        if ( recommendationModels.get(position).getCommunication_type().equalsIgnoreCase("sms")) {
            holder.smsImage.setVisibility(View.VISIBLE);
            holder.whatsappImage.setVisibility(View.GONE);
            holder.emailImage.setVisibility(View.GONE);
        } else if  (recommendationModels.get(position).getCommunication_type().equalsIgnoreCase("email")) {
            holder.smsImage.setVisibility(View.GONE);
            holder.whatsappImage.setVisibility(View.GONE);
            holder.emailImage.setVisibility(View.VISIBLE);
        } else if  (recommendationModels.get(position).getCommunication_type().equalsIgnoreCase("sms/email")) {
            holder.emailImage.setVisibility(View.VISIBLE);
            holder.whatsappImage.setVisibility(View.GONE);
            holder.smsImage.setVisibility(View.VISIBLE);
        }else if  (recommendationModels.get(position).getCommunication_type().equalsIgnoreCase("sms/whatsapp")) {
            holder.emailImage.setVisibility(View.GONE);
            holder.whatsappImage.setVisibility(View.VISIBLE);
            holder.smsImage.setVisibility(View.VISIBLE);
        }else if  (recommendationModels.get(position).getCommunication_type().equalsIgnoreCase("sms/email/whatsapp")) {
            holder.smsImage.setVisibility(View.VISIBLE);
            holder.whatsappImage.setVisibility(View.VISIBLE);
            holder.emailImage.setVisibility(View.VISIBLE);
        }

        // Forwards to the title's click so both views share one navigation path; changing the
        // title handler changes what the image does too.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.productTitle.performClick();
            }
        });

        holder.productTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full model goes through the static field while only the id and name travel
                // as extras. The screen is started from the context taken from the parent in
                // onCreateViewHolder.
                recommendedModels = recommendationModels.get(position);
                context.startActivity(new Intent(context, ProductDetails.class)
                        .putExtra("id", recommendedModels.getItem_id())
                        .putExtra("name", recommendationModels.get(position).getItem_name()));
            }
        });

        // Picasso loads the image URL asynchronously into the view and puts the logo drawable in
        // its place if loading fails.
        Picasso.with(context)
                .load(recommendationModels.get(position).getItem_image_url())
                .error(R.drawable.zallevik_logo)
                .into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return (recommendationModels != null) ? recommendationModels.size() : 0;
    }

}
