/*
 * Backs a grid of product cards: a card shows a delete icon when fromFlag is "myspace" and an
 * add-to-favourites icon otherwise. getView reuses views through a holder stored in the view's
 * tag, then sets the prices, image, icons and visibility from the model on every call, so a
 * recycled card keeps nothing from its last product. Opening a product stores its model in the
 * static productDetailsModel before starting ProductDetailScreen. Cart, favourite and delete taps
 * do no work of their own: they report the row position to the ButtonClickListener, directly or
 * through a DialogZallevik prompt, and the recommend tap goes to the RecommendListener.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class SearchProductGrid extends BaseAdapter {

    private List<ProductDetailsModel> myList;
    String isFrom;
    ButtonClickListener listener;
    RecommendListener recommendListener;
    public static ProductDetailsModel productDetailsModel;
    /**
     * Given at construction because getView uses it for the inflater, the resources and
     * startActivity.
     */
    Context context;

    public SearchProductGrid(Context context, List<ProductDetailsModel> myList, String fromFlag, ButtonClickListener listener, RecommendListener recommendListener) {
        this.myList = myList;
        this.isFrom = fromFlag;
        this.listener = listener;
        this.recommendListener = recommendListener;
        this.context = context;
    }

    /**
     * Empties and refills the constructor's list itself, so the caller's list changes too, and
     * then redraws the grid.
     */
    public void notifySearchProduct(List<ProductDetailsModel> productDetails) {
        myList.clear();
        myList.addAll(productDetails);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (myList != null) ? myList.size() : 0;
    }

    /**
     * Returns null for every position, and getItemId returns 0; the handlers below read models
     * from myList by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view is inflated only when no recycled view is passed in. The holder then keeps every
        // lookup in the view's tag, so later calls skip findViewById.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.product_item_grid, null);

            holder = new ViewHolder();

            holder.productName = (TextView) view.findViewById(R.id.product_name);
            holder.productDescription = (TextView) view.findViewById(R.id.product_description);
            holder.productCurrentPrice = (TextView) view.findViewById(R.id.product_current_price);
            holder.productOriginalPrice = (TextView) view.findViewById(R.id.product_original_price);
            holder.productDiscountedPrice = (TextView) view.findViewById(R.id.product_discounted_price);
            holder.deleteProduct = (ImageView) view.findViewById(R.id.delete_product);
            holder.recommendProduct = (ImageView) view.findViewById(R.id.recommend_product);
            holder.addToSpaceProduct = (ImageView) view.findViewById(R.id.add_to_space_product);
            holder.addToCartProduct = (TextView) view.findViewById(R.id.add_to_cart_product);
            holder.productImage = (ImageView) view.findViewById(R.id.product_image);
            holder.enquiry_product = (TextView) view.findViewById(R.id.enquiry_product);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Compared ignoring case. Both visibilities are set on every call, so the delete and add
        // icons never show together.
        if (isFrom.equalsIgnoreCase("myspace")) {
            holder.deleteProduct.setVisibility(View.VISIBLE);
            holder.addToSpaceProduct.setVisibility(View.GONE);
        } else {
            holder.deleteProduct.setVisibility(View.GONE);
            holder.addToSpaceProduct.setVisibility(View.VISIBLE);
        }

        // Applied on every bind, whatever the discount, before the original price text is set.
        ZallevikUtils.setStrickeOnView(holder.productOriginalPrice);
        holder.productName.setText(myList.get(position).getProductName());
        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee) + myList.get(position).getProductCurrentPrice());
        // The original price is shown only when the discount is neither "" nor "0" and the two
        // prices differ. Equal prices hide it even with a discount; a product with no variant has
        // neither price, which counts as equal.
        if (!myList.get(position).getDiscountedPercentage().equalsIgnoreCase("") && !myList.get(position).getDiscountedPercentage().equalsIgnoreCase("0")) {
            holder.productOriginalPrice.setVisibility(View.VISIBLE);
            holder.productOriginalPrice.setText(context.getResources().getString(R.string.rupee) + myList.get(position).getProductOriginalPrice());
            // For example, discount "10" with current "900" and original "1000" keeps the original
            // price visible, while current and original both "1000" hide it.
            if (TextUtils.equals(myList.get(position).getProductCurrentPrice(), myList.get(position).getProductOriginalPrice())) {
                holder.productOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.productOriginalPrice.setVisibility(View.VISIBLE);

            }
        } else {
            holder.productDiscountedPrice.setVisibility(View.GONE);
            holder.productOriginalPrice.setVisibility(View.GONE);
        }
        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee) + myList.get(position).getProductCurrentPrice());
        Picasso.with(context)
                .load(myList.get(position).getImageUrl())
                .error(R.drawable.zallevik_logo)
                .into(holder.productImage);
        // Runs after the discount block and overrides it: with priceShow "no", the original price
        // is hidden even when a discount applies. INVISIBLE keeps the current price's space in the
        // card while GONE removes the others, and the enquiry link takes the place of the cart
        // button.
        if (myList.get(position).getPriceShow().equalsIgnoreCase("no")) {
            holder.productCurrentPrice.setVisibility(View.INVISIBLE);
            holder.productOriginalPrice.setVisibility(View.GONE);
            holder.productDiscountedPrice.setVisibility(View.GONE);
            holder.addToCartProduct.setVisibility(View.GONE);
            holder.enquiry_product.setVisibility(View.VISIBLE);
        } else {
            // Restores what a recycled "no" card hid; the original price keeps the visibility the
            // discount block chose.
            holder.productCurrentPrice.setVisibility(View.VISIBLE);
            holder.addToCartProduct.setVisibility(View.VISIBLE);
            holder.enquiry_product.setVisibility(View.GONE);
        }
        // Only "yes", in any case, selects the filled icon; any other value gets the unselected
        // one.
        if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_sl_icon);
        } else {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_un_icon);
        }
        holder.enquiry_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model goes through this static field and only the name travels as an extra;
                // the "enquiry" extra set to "yes" is what separates this path from the image and
                // name taps.
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class).putExtra("name", myList.get(position).getProductName()).putExtra("enquiry", "yes"));
            }
        });
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class).putExtra("name", myList.get(position).getProductName()));
            }
        });

        holder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class).putExtra("name", myList.get(position).getProductName()));
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the listener and this row's position to the dialog, together with the
                // delete_fav and alert_delete strings.
                DialogZallevik.showDialogOptions(context, listener, context.getResources().getString(R.string.delete_fav), context.getResources().getString(R.string.alert_delete), position);
            }
        });

        holder.addToCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A missing phone number preference reads as "", so a user without one is asked
                // for it through an edit-text dialog tagged ADD_TO_CART. With a number stored, the
                // listener gets "yes" and the position at once.
                if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                    DialogZallevik.showDialogOptionsEditText(context, listener, "Please Add your mobile number to continue.", "Alert!", position, CallbackID.ADD_TO_CART);
                } else {
                    listener.onButtonClicked("yes", position, CallbackID.ADD_TO_CART);
                }
            }
        });

        holder.addToSpaceProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing login preference reads as "no". In both branches, an item whose flag
                // is already "yes" only shows a toast. A logged-in user goes straight to the
                // listener, while a guest needs a stored phone number first: logged out, no number
                // and flag "no" opens the edit-text dialog tagged ADD_TO_SPACE.
                if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {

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
                            DialogZallevik.showDialogOptionsEditText(context, listener, "Please enter your mobile number to enter as a guest and add product to \"My Favourites\" for future Recommendation to other.", "Alert!", position, CallbackID.ADD_TO_SPACE);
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
                // Sends the fixed action string "recommend" and the row position; no login or
                // phone check is made for this action.
                recommendListener.onRecommendButtonClicked("recommend", position);
            }
        });
        return view;
    }

    /**
     * Holds the view lookups made once per inflated view; getView reads it back from the view's
     * tag when a view is reused.
     */
    private class ViewHolder {

        public TextView productName, productDescription, productCurrentPrice, productOriginalPrice, productDiscountedPrice;
        ImageView deleteProduct, recommendProduct, addToSpaceProduct;
        public TextView addToCartProduct;
        ImageView productImage;
        public TextView enquiry_product;
    }
}
