/*
 * Binds each product line of an order to a cart-style row. The row shows the product's name, SKU,
 * HSN code, size, colour swatch, price, discount, tax, struck-through MRP, quantity and image. It
 * reads the given list by position and does not change it. The cart layout's delete button and
 * total fields are hidden on every bind.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.OrderProductDetailModel;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter listing the products of an order.
 */
public class OrderProductListAdapter extends BaseAdapter {
    Context context;
    List<OrderProductDetailModel> orderProductDetailModels;
    ButtonClickListener listener;


    public OrderProductListAdapter(Context context, ButtonClickListener listener, List<OrderProductDetailModel> data) {
        this.context = context;
        this.listener = listener;
        // The caller's list is kept by reference, so getCount and getView always read its current
        // contents.
        orderProductDetailModels = data;
    }

    @Override
    public int getCount() {
        return orderProductDetailModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object, so getItem always returns null and callers must read the
        // list directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Views are found once per inflated row and kept in the tag. A recycled row reuses them,
        // and every shown field is overwritten below.
        if (view == null) {
            view = inflater.inflate(R.layout.cart_list_item, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) view.findViewById(R.id.item_name);
            holder.sku_cart = (TextView) view.findViewById(R.id.sku_cart);
            holder.hsn_code_cart = (TextView) view.findViewById(R.id.hsn_code_cart);
            holder.tax_type = (TextView) view.findViewById(R.id.tax_type);
            holder.size_cart = (TextView) view.findViewById(R.id.size_cart);
            holder.color_cart = (TextView) view.findViewById(R.id.color_cart_);
            holder.price_cart = (TextView) view.findViewById(R.id.price_cart);
            holder.discount_cart = (TextView) view.findViewById(R.id.discount_cart);
            holder.tax_cart = (TextView) view.findViewById(R.id.tax_cart);
            holder.qty_count = (TextView) view.findViewById(R.id.qty_count);
            holder.total_ = (TextView) view.findViewById(R.id.total_);
            holder.total_text = (TextView) view.findViewById(R.id.total_text);

            holder.delete_cart = (ImageView) view.findViewById(R.id.delete_cart);
            holder.image_icon = (ImageView) view.findViewById(R.id.image_icon);


            holder.price_off_cart = (TextView) view.findViewById(R.id.price_off_cart);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The cart layout's total fields stay hidden for order lines, even though total_text is
        // still given a value further down.
        holder.total_text.setVisibility(View.GONE);
        holder.total_.setVisibility(View.GONE);
        holder.item_name.setText(orderProductDetailModels.get(position).getItem_name());

        // Html.fromHtml renders the bold label. The value is appended unescaped, so any markup it
        // contains is rendered too.
        holder.sku_cart.setText(Html.fromHtml("<b>SKU  :</b>" + orderProductDetailModels.get(position).getProduct_sku()));
        holder.hsn_code_cart.setText(Html.fromHtml("<b>HSN  :</b>" + orderProductDetailModels.get(position).getProduct_hsn_code()));

        holder.size_cart.setText(Html.fromHtml("<b>Size  : </b>" + orderProductDetailModels.get(position).getSize_name()));
        // The colour code must be a form Color.parseColor accepts, such as "#FF0000". An
        // unparsable one throws IllegalArgumentException.
        holder.color_cart.setBackgroundColor(Color.parseColor(orderProductDetailModels.get(position).getColor_code()));
        // Amounts arrive as strings, are parsed as doubles and rounded to the nearest whole
        // number, so "499.5" shows as the rupee string, a space, then 500. Non-numeric text throws
        // NumberFormatException.
        holder.price_cart.setText(context.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderProductDetailModels.get(position).getProduct_price())));

        holder.discount_cart.setText(context.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderProductDetailModels.get(position).getProduct_discount_amt())) + " Off");

        holder.tax_type.setText(orderProductDetailModels.get(position).getProduct_tax_name());
        holder.tax_cart.setText(context.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderProductDetailModels.get(position).getProduct_tax_value())));
        // The MRP shows as the struck-through original price beside the paid price.
        holder.price_off_cart.setText(context.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderProductDetailModels.get(position).getProduct_mrp())));
        ZallevikUtils.setStrickeOnView(holder.price_off_cart);
        holder.qty_count.setText(orderProductDetailModels.get(position).getProduct_sales_qty());

        holder.total_text.setText(context.getResources().getString(R.string.rupee) + " " + Math.round(Double.parseDouble(orderProductDetailModels.get(position).getProduct_subtotal())));

        Picasso.with(context).load(orderProductDetailModels.get(position).getProduct_image()).error(R.drawable.zallevik_logo).into(holder.image_icon);

        // Order lines cannot be removed from this list, so the delete icon is hidden on every
        // bind.
        holder.delete_cart.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds a row's child views between binds. itemImage is never assigned, and the product image
     * goes through image_icon.
     */
    private class ViewHolder {
        public ImageView itemImage;
        protected TextView item_name, sku_cart, hsn_code_cart, color_cart, size_cart, price_cart, discount_cart, tax_cart, qty_count, total_, total_text,price_off_cart,tax_type;
        ImageView delete_cart, image_icon;
    }
}
