/*
 * Shows cart lines in a RecyclerView from a list the adapter holds by reference, turning each
 * MyCartModel's string prices into rounded rupee amounts. notifyCartProduct swaps the contents in
 * place and redraws all rows. Removing a line is only reported: the delete icon calls the
 * ButtonClickListener with "delete", the row position and 0, and the listener must change the data
 * and then call notifyCartProduct.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.MyCartModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.SingleItemRowHolder> {
    String[] qtyArray = new String[10];
    int positionQty = 0;
    private List<MyCartModel> itemsList;
    private Context mContext;
    ButtonClickListener listener;

    public MyCartAdapter(Context context, List<MyCartModel> itemsList, ButtonClickListener listener) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.listener = listener;
        // j runs from 1 to 10, so qtyArray[0] is "1" and qtyArray[9] is "10".
        for (int j = 1; j <= 10; j++) {
            qtyArray[j - 1] = "" + j;
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated with a null parent, so the inflater does not apply the root's layout
        // parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_list_item, null);
        return new SingleItemRowHolder(v);
    }


    /**
     * The list is cleared and refilled rather than replaced, so the adapter keeps the same List
     * object; notifyDataSetChanged then rebinds every visible row.
     */
    public void notifyCartProduct(List<MyCartModel> newList) {
        itemsList.clear();
        itemsList.addAll(newList);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        MyCartModel singleItem = itemsList.get(position);

        holder.item_name.setText(singleItem.getProductName());
        // Html.fromHtml renders the label in bold, followed by the plain value.
        holder.sku_cart.setText(Html.fromHtml("<b>SKU  :</b>" + singleItem.getProduct_sku()));
        holder.hsn_code_cart.setText(Html.fromHtml("<b>HSN  :</b>"+ singleItem.getProduct_hsn_code()));
        holder.size_cart.setText(Html.fromHtml( "<b>Size  : </b>"+ singleItem.getSize_name()));
        // Color.parseColor accepts forms like "#FF0000" and throws IllegalArgumentException on a
        // string it cannot read, which fails the whole bind.
        holder.color_cart.setBackgroundColor(Color.parseColor(singleItem.getColor_code()));
        // Prices arrive as strings; parseDouble and then Math.round give a whole rupee value, e.g.
        // "249.6" shows as the rupee sign, a space and 250, while a non-numeric string throws
        // NumberFormatException.
        holder.price_cart.setText(mContext.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble( singleItem.getPrice())));
        holder.discount_cart.setText(mContext.getResources().getString(R.string.rupee) + " " +  Math.round(Double.parseDouble( singleItem.getDiscount_amt())) + " Off" );
        holder.tax_type.setText( singleItem.getTax_type());
        holder.tax_cart.setText(mContext.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble( singleItem.getTaxvalue())));
        holder.price_off_cart.setText(mContext.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble( singleItem.getMrp())));
        ZallevikUtils.setStrickeOnView(holder.price_off_cart);
        holder.qty_count.setText(singleItem.getQty());
        holder.total_text.setText(mContext.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble( singleItem.getSubtotal())));
        // Picasso loads the image asynchronously into the recycled ImageView and shows
        // zallevik_logo if loading fails.
        Picasso.with(mContext).load(singleItem.getProduct_image()).error(R.drawable.zallevik_logo).into(holder.image_icon);

        // The position sent is the one captured at bind time; code 0 marks a cart-line delete for
        // the listener.
        holder.delete_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClicked("delete",position,0);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds the child views found once per inflated row, so binding does no lookups.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage;
        protected TextView item_name, sku_cart, hsn_code_cart, size_cart, color_cart, price_cart, discount_cart, tax_cart;
        protected TextView  qty_count, total_text, tax_type, price_off_cart;
        ImageView delete_cart;
        ImageView image_icon;


        public SingleItemRowHolder(View view) {
            super(view);
            this.item_name = (TextView) view.findViewById(R.id.item_name);
            this.sku_cart = (TextView) view.findViewById(R.id.sku_cart);
            this.hsn_code_cart = (TextView) view.findViewById(R.id.hsn_code_cart);
            this.tax_type = (TextView) view.findViewById(R.id.tax_type);
            this.size_cart = (TextView) view.findViewById(R.id.size_cart);
            this.color_cart = (TextView) view.findViewById(R.id.color_cart_);
            this.price_cart = (TextView) view.findViewById(R.id.price_cart);
            this.discount_cart = (TextView) view.findViewById(R.id.discount_cart);
            this.tax_cart = (TextView) view.findViewById(R.id.tax_cart);
            qty_count = (TextView) view.findViewById(R.id.qty_count);
            total_text = (TextView) view.findViewById(R.id.total_text);
            delete_cart = (ImageView) view.findViewById(R.id.delete_cart);
            image_icon = (ImageView) view.findViewById(R.id.image_icon);
            this.price_off_cart = (TextView) view.findViewById(R.id.price_off_cart);


        }
    }

}
