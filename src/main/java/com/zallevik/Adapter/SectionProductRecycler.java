/*
 * Shows one section's SingleItemModel list as cards, each with a title, two price lines and an
 * image. Tapping the title or the image opens ProductDetails with the item's id and name. Every
 * bind resets whatever a recycled holder may still carry, including the strike-through, the second
 * price line and the image.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.Model.SingleItemModel;
import com.zallevik.ProductDetails;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionProductRecycler extends RecyclerView.Adapter<SectionProductRecycler.SingleItemRowHolder> {

    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    int parentPosition;

    public SectionProductRecycler(Context context, ArrayList<SingleItemModel> itemsList, int parentPosition) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.parentPosition = parentPosition;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_product_card, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        // Uses the bind argument i directly; the click handlers then capture singleItem from this
        // bind.
        final SingleItemModel singleItem = itemsList.get(i);

        holder.tvTitle.setText(singleItem.getName());
        // The newPrice view is given getOldPrice. For example, old "500" and new "450" show
        // "500/-" struck through in newPrice and "450/-" in oldPrice, each after the rupee string
        // and a space.
        holder.newPrice.setText(mContext.getResources().getString(R.string.rupee) + " " + singleItem.getOldPrice() + "/-");

        // An empty new price clears oldPrice and the strike-through a recycled holder may still
        // carry from its last product.
        if (!singleItem.getNewPrice().equalsIgnoreCase("")) {

            ZallevikUtils.setStrickeOnView(holder.newPrice);
            holder.oldPrice.setText(mContext.getResources().getString(R.string.rupee) + " " + singleItem.getNewPrice() + "/-");
        } else {
            holder.newPrice.setPaintFlags(holder.newPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPrice.setText("");
        }
        // Delegates to the image handler, so a title tap starts ProductDetails the same way.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemImage.performClick();
            }
        });
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item's id and name captured at bind time as extras.
                mContext.startActivity(new Intent(mContext, ProductDetails.class).putExtra("id",singleItem.getId()).
                        putExtra("name",singleItem.getName()));
            }
        });

        // Both the literal text "null" and an empty string skip loading; the recycled holder then
        // shows the placeholder instead of its previous image.
        if (!singleItem.getImage().equalsIgnoreCase("null") && !singleItem.getImage().equalsIgnoreCase("")) {

            Picasso.with(mContext).load(singleItem.getImage()).
                    error(R.drawable.zallevik_logo).
                    placeholder(R.drawable.zallevik_logo).into(holder.itemImage);
        } else {
            Picasso.with(mContext).load((String) null).placeholder(R.drawable.zallevik_logo).into(holder.itemImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds the four views, looked up once per inflated card and reused across binds.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView tvTitle, oldPrice, newPrice;
        public ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            oldPrice = (TextView) view.findViewById(R.id.old_price_textview);
            newPrice = (TextView) view.findViewById(R.id.new_price_textview);
        }
    }
}
