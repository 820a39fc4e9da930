/*
 * Binds one section's ArrayList of ProductDetailsModel into cards with price, image, favourites,
 * cart and recommend controls. notifySearchProduct_again swaps in another list when a recycled row
 * is reused for a different section. Binding and every click handler look items up through
 * holder.getAdapterPosition() rather than the bind argument. Before opening details, adding to
 * cart or favourites, or recommending, a handler stores the relevant item in the static
 * productDetailsModel. Cart and favourites actions reach the ButtonClickListener either directly
 * or through a phone-number dialog.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class SectionProductConditionRecycler extends RecyclerView.Adapter
        <SectionProductConditionRecycler.ProductConditionRow> {

    private ArrayList<ProductDetailsModel> itemsList;
    private Context mContext;
    int parentPosition;
    ButtonClickListener listener;
    RecommendListener recommendListener;
    /**
     * Static, so every instance of this adapter shares one value; the latest tap on any row in any
     * section overwrites it.
     */
    public static ProductDetailsModel productDetailsModel;

    public SectionProductConditionRecycler(Context context, ArrayList<ProductDetailsModel> itemsList,
                                           int parentPosition, ButtonClickListener listener,
                                           RecommendListener recommendListener) {
        // Stores the caller's list reference, not a copy.
        this.itemsList = itemsList;
        this.mContext = context;
        this.listener = listener;
        this.recommendListener = recommendListener;
        this.parentPosition = parentPosition;
    }

    /**
     * Shows newListAgain, the list of the section a recycled row is bound to now.
     */
    public void notifySearchProduct_again(ArrayList<ProductDetailsModel> newListAgain) {
        // Replaces the reference without copying and then redraws every row; a null list gives
        // zero rows through getItemCount.
        itemsList = newListAgain;
        notifyDataSetChanged();
    }

    @Override
    public ProductConditionRow onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating against the RecyclerView, without attaching, keeps the item's root layout
        // params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_1, viewGroup, false);

        return new ProductConditionRow(v);
    }

    @Override
    public void onBindViewHolder(final ProductConditionRow holder, final int j) {

        // Reads the item at the holder's current adapter position rather than at j.
        final ProductDetailsModel singleItem = itemsList.get(holder.getAdapterPosition());
        // The struck original price shows only when the discount is neither empty nor "0" and the
        // current price differs, e.g. current "449" against original "499"; current "499" against
        // "499" hides it. In the no-discount branch productDiscountedPrice is hidden as well.
        if (!singleItem.getDiscountedPercentage().equalsIgnoreCase("") &&
                !singleItem.getDiscountedPercentage().equalsIgnoreCase("0")) {
            holder.productOriginalPrice.setVisibility(View.VISIBLE);
            holder.productOriginalPrice.setText(mContext.getResources().getString(R.string.rupee)
                    + singleItem.getProductOriginalPrice());
            // A product with no variant has neither price, which counts as equal.
            if (TextUtils.equals(singleItem.getProductCurrentPrice(),
                    singleItem.getProductOriginalPrice())) {
                holder.productOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.productOriginalPrice.setVisibility(View.VISIBLE);
            }
        } else {
            holder.productDiscountedPrice.setVisibility(View.GONE);
            holder.productOriginalPrice.setVisibility(View.GONE);
        }
        // Runs on every bind, whether or not the original price is visible.
        ZallevikUtils.setStrickeOnView(holder.productOriginalPrice);
        holder.productCurrentPrice.setText(mContext.getResources().getString(R.string.rupee)
                + singleItem.getProductCurrentPrice());
        holder.productName.setText(singleItem.getProductName());
        Picasso.with(mContext).load(singleItem.getImageUrl()).
                error(R.drawable.zallevik_logo).into(holder.productImage);
        // A "yes" flag gets the selected icon and anything else gets the unselected one; the flag
        // must be non-null.
        if (singleItem.getMySpaceFlag().equalsIgnoreCase("yes")) {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_sl_icon);
        } else {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_un_icon);
        }
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the name's handler, so both taps store the item and open the same
                // screen with the same extras.
                holder.productName.performClick();
            }
        });

        holder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = singleItem;
                // Sends "condition" set to "yes" and the product name as extras, after the static
                // item has been set on the line above.
                mContext.startActivity(new Intent(mContext, ProductDetailScreen.class)
                        .putExtra("condition", "yes").putExtra("name", singleItem.getProductName()));
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the current adapter position rather than the bind-time one, so the dialog
                // reports where the row is now.
                DialogZallevik.showDialogOptions(mContext, listener, "Do you want to delete product " +
                        "from your list.", "Alert!", holder.getAdapterPosition());
            }
        });


        holder.addToCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the item before either branch, so it is already in the static field when
                // the dialog or the ADD_TO_CART callback runs. With no phone number stored, a
                // text-entry dialog opens first; otherwise the callback fires immediately.
                productDetailsModel = singleItem;
                if (UtilityPreference.getValuePrefrence(mContext, ZallevikConstants.PHONE_NUMBER, "")
                        .equalsIgnoreCase("")) {
                    DialogZallevik.showDialogOptionsEditText(mContext, listener,
                            "Please Add your mobile number to continue.", "Alert!",
                            holder.getAdapterPosition(), CallbackID.ADD_TO_CART);
                } else {
                    listener.onButtonClicked("yes", holder.getAdapterPosition(), CallbackID.ADD_TO_CART);
                }
            }
        });

        holder.addToSpaceProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = singleItem;
                // Logged-in users with an unflagged item get the ADD_TO_SPACE callback. Guests
                // first need a stored phone number, or they see the number dialog. A "yes" flag
                // only shows a toast in either case.
                if (UtilityPreference.getValuePrefrence(mContext, ZallevikConstants.USER_LOGEDIN,
                        "no").equalsIgnoreCase("yes")) {
                    if (singleItem.getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(mContext, "Already Added to My Favourites.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        listener.onButtonClicked("yes", holder.getAdapterPosition(), CallbackID.ADD_TO_SPACE);
                    }
                } else {
                    if (singleItem.getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(mContext, "Already Added in My Favourites.", Toast.LENGTH_LONG).show();
                    } else {
                        if (UtilityPreference.getValuePrefrence(mContext, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                            DialogZallevik.showDialogOptionsEditText(mContext, listener, "Please enter your mobile number to " +
                                    "enter as a guest and add product to \"My Favourites\" " +
                                    "for future Recommendation to other.", "Alert!", holder.getAdapterPosition(), CallbackID.ADD_TO_SPACE);
                        } else {
                            listener.onButtonClicked("yes", holder.getAdapterPosition(), CallbackID.ADD_TO_SPACE);
                        }

                    }

                }
            }
        });

        holder.recommendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up again by current adapter position instead of reusing
                // singleItem, and passes that same position to recommendListener.
                productDetailsModel = itemsList.get(holder.getAdapterPosition());
                recommendListener.onRecommendButtonClicked("recommend", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * This holder sets no visibility, so the delete and favourites icons keep whatever visibility
     * they were inflated with.
     */
    public class ProductConditionRow extends RecyclerView.ViewHolder {
        public TextView productName, productDescription, productCurrentPrice,
                productOriginalPrice, productDiscountedPrice, addToCartProduct;
        ImageView deleteProduct, recommendProduct, addToSpaceProduct;
        ImageView productImage;

        public ProductConditionRow(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.product_name);
            productDescription = (TextView) view.findViewById(R.id.product_description);
            productCurrentPrice = (TextView) view.findViewById(R.id.product_current_price);
            productOriginalPrice = (TextView) view.findViewById(R.id.product_original_price);
            productDiscountedPrice = (TextView) view.findViewById(R.id.product_discounted_price);
            deleteProduct = (ImageView) view.findViewById(R.id.delete_product);
            recommendProduct = (ImageView) view.findViewById(R.id.recommend_product);
            addToSpaceProduct = (ImageView) view.findViewById(R.id.add_to_space_product);
            // Looks up add_to_cart_product, an id distinct from the add_to_cart id used by the
            // search adapter's holder.
            addToCartProduct = (TextView) view.findViewById(R.id.add_to_cart_product);
            productImage = (ImageView) view.findViewById(R.id.product_image);
        }
    }
}
