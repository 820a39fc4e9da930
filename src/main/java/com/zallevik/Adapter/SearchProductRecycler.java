/*
 * Binds a list of ProductDetailsModel into product cards and turns taps on each card into
 * navigation, dialogs or listener callbacks. onCreateViewHolder captures the parent's Context in a
 * field that both onBindViewHolder and the holder constructor depend on. The holder reads isFrom
 * to decide whether a card shows the delete icon or the favourites icon. Tapping a product's name
 * or image stores that item in the static productDetailsModel and then starts ProductDetailScreen.
 * Delete and favourites taps go to the ButtonClickListener, and recommend taps go to the
 * RecommendListener, each with the bound position.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.ProductDetailScreen;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchProductRecycler extends RecyclerView.Adapter<SearchProductRecycler.MyViewHolder> {

    private List<ProductDetailsModel> myList;
    /**
     * Compared case-insensitively with "myspace" in every holder constructor, so it must be
     * non-null before the first holder is created.
     */
    String isFrom;
    /**
     * Assigned only in onCreateViewHolder, so it stays null until RecyclerView creates the first
     * holder; binding and every click handler read it after that.
     */
    Context context;
    ButtonClickListener listener;
    RecommendListener recommendListener;

    public SearchProductRecycler(List<ProductDetailsModel> mylist, String isFrom,
                                 ButtonClickListener listener, RecommendListener recommendListener, String fromBRAndPD) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear once the adapter is notified.
        this.myList = mylist;
        this.isFrom = isFrom;
        this.listener = listener;
        this.recommendListener = recommendListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item_list, parent, false);
        // Must run before the holder is built, because the MyViewHolder constructor reads context
        // to colour the add-to-cart view; swapping these two lines would hand it a null context.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    /**
     * Static, so a single value is shared by every instance of this adapter; each name or image
     * tap overwrites it with the tapped item just before the detail screen starts.
     */
    public static ProductDetailsModel productDetailsModel;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.productName.setText(myList.get(position).getProductName());
        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee)
                + myList.get(position).getProductCurrentPrice());
        // An empty or "0" discount hides both secondary prices. Otherwise they are filled, then
        // hidden again if the current price equals the original. For example, discount "10" with
        // current "499" and original "499" shows only the current price, while current "449" also
        // shows "499" and the discounted amount followed by " Off". All these getters must return
        // non-null strings, because equalsIgnoreCase is called on them.
        if (myList.get(position).getDiscountedPercentage().equalsIgnoreCase("") ||
                myList.get(position).getDiscountedPercentage().equalsIgnoreCase("0")) {
            holder.productDiscountedPrice.setVisibility(View.GONE);
            holder.productOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.productDiscountedPrice.setVisibility(View.VISIBLE);
            holder.productOriginalPrice.setVisibility(View.VISIBLE);
            holder.productOriginalPrice.setText(context.getResources().getString(R.string.rupee)
                    + myList.get(position).getProductOriginalPrice());
            holder.productDiscountedPrice.setText(context.getResources().getString(R.string.rupee)
                    + myList.get(position).getProductDiscountedPrice() + " Off");
            if (myList.get(position).getProductCurrentPrice().equalsIgnoreCase(
                    myList.get(position).getProductOriginalPrice())) {
                holder.productDiscountedPrice.setVisibility(View.GONE);
                holder.productOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.productDiscountedPrice.setVisibility(View.VISIBLE);
                holder.productOriginalPrice.setVisibility(View.VISIBLE);
            }
        }
        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee)
                + myList.get(position).getProductCurrentPrice());
        Picasso.with(context).load(myList.get(position).getImageUrl()).
                error(R.drawable.zallevik_logo).into(holder.productImage);
        // A "yes" flag, in any case, gets the orange favourites icon and any other value gets the
        // plain one; the flag must be non-null.
        if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
            holder.addToSpaceProduct.setImageResource(R.drawable.myspace_icon32org);
        } else {
            holder.addToSpaceProduct.setImageResource(R.drawable.myspace_icon32b);
        }

        // The listeners capture the position from bind time, so each reads myList at the index the
        // row had when it was last bound.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class));
            }
        });

        holder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class));
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the listener and the position; the adapter itself removes
                // nothing here.
                DialogZallevik.showDialogOptions(context, listener, "Do you want to delete product " +
                        "from your list.", "Alert!", position);
            }
        });

        holder.addToSpaceProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go straight to the ADD_TO_SPACE callback. Guests do too once a
                // phone number is stored; otherwise they get a dialog with a text field that
                // carries the same position and callback id. An item already flagged "yes" only
                // shows a toast in both cases.
                if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.USER_LOGEDIN,
                        "no").equalsIgnoreCase("yes")) {
                    if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(context, "Already Added to My Favourites.", Toast.LENGTH_LONG).show();
                    } else {
                        listener.onButtonClicked("yes", position, CallbackID.ADD_TO_SPACE);
                    }
                } else {
                    if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(context, "Already Added to My Favourites.", Toast.LENGTH_LONG).show();
                    } else {
                        if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                            DialogZallevik.showDialogOptionsEditText(context, listener, "Please enter your mobile number to " +
                                    "enter as a guest and add product to \"My Favourites\" " +
                                    "for future Recommendation to other.", "Alert!", position, CallbackID.ADD_TO_SPACE);
                        } else {
                            listener.onButtonClicked("yes", position, CallbackID.ADD_TO_SPACE);
                        }
                    }

                }
            }
        });
        holder.recommendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the literal "recommend" and the bound position are passed; the reaction is
                // left to recommendListener.
                recommendListener.onRecommendButtonClicked("recommend", position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list yields 0 rows rather than an exception.
        int size = 0;
        if (myList != null) {
            size = myList.size();
        }
        return size;
    }

    /**
     * Inner rather than static, so the constructor can read the adapter's isFrom and context
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productName, productDescription, productCurrentPrice,
                productOriginalPrice, productDiscountedPrice, addToCartProduct;
        ImageView deleteProduct, recommendProduct, addToSpaceProduct;
        ImageView productImage;

        public MyViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.product_name);
            productDescription = (TextView) view.findViewById(R.id.product_description);
            productCurrentPrice = (TextView) view.findViewById(R.id.product_current_price);
            productOriginalPrice = (TextView) view.findViewById(R.id.product_original_price);
            productDiscountedPrice = (TextView) view.findViewById(R.id.product_discounted_price);
            deleteProduct = (ImageView) view.findViewById(R.id.delete_product);
            recommendProduct = (ImageView) view.findViewById(R.id.recommend_product);
            addToSpaceProduct = (ImageView) view.findViewById(R.id.add_to_space_product);
            addToCartProduct = (TextView) view.findViewById(R.id.add_to_cart);
            productImage = (ImageView) view.findViewById(R.id.product_image);
            // Visibility is fixed once per holder: "myspace" shows delete and hides favourites,
            // and any other value does the reverse. Changing isFrom later leaves holders that
            // already exist unchanged.
            if (isFrom.equalsIgnoreCase("myspace")) {
                deleteProduct.setVisibility(View.VISIBLE);
                addToSpaceProduct.setVisibility(View.GONE);
            } else {
                deleteProduct.setVisibility(View.GONE);
                addToSpaceProduct.setVisibility(View.VISIBLE);
            }
            // The round add-to-cart background colour and the original-price styling are applied
            // once per created holder, not on every bind.
            ZallevikUtils.getRoundDrawable(addToCartProduct).setColor
                    (context.getResources().getColor(R.color.orange_application));
            ZallevikUtils.setStrickeOnView(productOriginalPrice);
        }
    }
}
