/*
 * Lists delivery addresses at checkout, reading every row straight from the static
 * CheckOutProduct.cartAddressesList, so that list must be updated before the ListView is
 * refreshed. Each row shows name, address and phone, and marks the default address with orange
 * colours and a tick. Taps are not handled here: delete and deliver taps go to the
 * ButtonClickListener with an action string, the row position and a code (11 for delete, 10 for
 * the deliver button), and the listener decides what each action does.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevik.CheckOutProduct;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.CartAddress;
import com.zallevik.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    Context context;
    ButtonClickListener listener;

    public AddressAdapter(Context context, ButtonClickListener listener, List<CartAddress> cartAddresses) {

        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // The count follows the shared static list, which getView also indexes, so both see the
        // same entries; if that list shrinks without a refresh, get(position) throws
        // IndexOutOfBoundsException.
        return CheckOutProduct.cartAddressesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Child views are looked up only when a new row is inflated; a recycled convertView
        // carries its ViewHolder in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cart_address_item, null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name_address);
            holder.address = (TextView) convertView.findViewById(R.id.address_cart);
            holder.phone = (TextView) convertView.findViewById(R.id.phone_cart);
            holder.deliverText = (TextView) convertView.findViewById(R.id.deliver_here);
            holder.rel_selected_address = (RelativeLayout) convertView.findViewById(R.id.rel_selected_address);
            holder.deleteAddress = (ImageView) convertView.findViewById(R.id.delete_cart_address);
            holder.tickIcon = (ImageView) convertView.findViewById(R.id.tick_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is set on each call because a recycled view still shows the values of the
        // row it last held.
        holder.name.setText(CheckOutProduct.cartAddressesList.get(position).getCustomerName());
        // Address, landmark and pincode are joined with commas and parsed as HTML, e.g. "12 Main
        // St", "Near Park", "560001" shows as 12 Main St,Near Park,560001, and any tags in them
        // render as formatting.
        holder.address.setText(Html.fromHtml(CheckOutProduct.cartAddressesList.get(position).getAddress() + "," + CheckOutProduct.cartAddressesList.get(position).getLandmark() +
                "," + CheckOutProduct.cartAddressesList.get(position).getPincode()));
        holder.phone.setText(CheckOutProduct.cartAddressesList.get(position).getPhoneNo());

        // Both branches set the text, both colours and the tick visibility, so a recycled row
        // never keeps the default-address styling of another row.
        if (CheckOutProduct.cartAddressesList.get(position).getDefaultAddress()) {
            holder.deliverText.setText("Continue");
            holder.deliverText.setBackgroundColor(context.getResources().getColor(R.color.orange_application));
            holder.rel_selected_address.setBackgroundColor(context.getResources().getColor(R.color.orange_application));
            holder.tickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deliverText.setText("Deliver Here");
            holder.deliverText.setBackgroundColor(context.getResources().getColor(R.color.application_color));
            holder.rel_selected_address.setBackgroundColor(context.getResources().getColor(R.color.grey_color));
            holder.tickIcon.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so the captured position always matches the row
        // now shown.
        holder.deleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onButtonClicked("delete", position, 11);

            }
        });

        holder.deliverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The default flag is read when the tap happens, not when the row was bound; a
                // default address sends "dismiss", any other sends "update_address", both with
                // code 10.
                if (CheckOutProduct.cartAddressesList.get(position).getDefaultAddress()) {
                    listener.onButtonClicked("dismiss", position, 10);
                } else {
                    listener.onButtonClicked("update_address", position, 10);
                }


            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views and is stored as that row view's tag.
     */
    private class ViewHolder {

        TextView name, address, phone, deliverText;
        RelativeLayout rel_selected_address;
        ImageView deleteAddress, tickIcon;

    }


}
