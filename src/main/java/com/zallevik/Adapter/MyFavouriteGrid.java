/*
 * Feeds a grid of product cards and lets a name search narrow which rows appear. The adapter keeps
 * two list references: myList, which the grid shows, and myList_Filter, the full list the search
 * reads and the button indexes point into. Both start as the same object. The filter later swaps a
 * new list into myList, and notifySearchProduct points it back at the full list. Row buttons send
 * delete, cart, favourite and recommend actions to the two listeners with the row's full-list
 * index. Tapping the image or name stores the product in a static field and opens
 * ProductDetailScreen.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.HttpMethods.CallbackID;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Listener.RecommendListener;
import com.zallevik.Model.ImagesModel;
import com.zallevik.Model.ProductDetailArrayModel;
import com.zallevik.Model.ProductDetailsModel;
import com.zallevik.ProductDetailScreen;
import com.zallevik.R;
import com.zallevik.UtilityZallevik.ZallevikConstants;
import com.zallevik.UtilityZallevik.ZallevikUtils;
import com.zallevik.UtilityZallevik.UtilityPreference;
import com.zallevik.ViewsUtils.DialogZallevik;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteGrid extends BaseAdapter implements Filterable {
    Context context;
    /**
     * myList is read by position for drawing. myList_Filter is the source for searching and for
     * button indexes. Both hold the caller's list reference, not a copy.
     */
    List<ProductDetailsModel> myList, myList_Filter;
    ButtonClickListener listener;
    RecommendListener recommendListener;
    /**
     * Compared case-insensitively with "myspace" on every bind, so it decides which of the two
     * side buttons each row shows.
     */
    String isFrom;
    /**
     * Last tapped product, written just before ProductDetailScreen is started. Being static, it is
     * shared by every instance and outlives this adapter.
     */
    public static ProductDetailsModel productDetailsModel = null;
    /**
     * Built lazily by getFilter and then reused, so every search on this adapter goes through one
     * Filter object.
     */
    private ValueFilter valueFilter;

    /**
     * The same list is stored twice, so until a search publishes its result, drawing and searching
     * read one object.
     */
    public MyFavouriteGrid(Context context, List<ProductDetailsModel> productDetailsModels, String isFrom, ButtonClickListener listener, RecommendListener recommendListener) {
        this.myList = productDetailsModels;
        this.myList_Filter = productDetailsModels;
        this.isFrom = isFrom;
        this.listener = listener;
        this.recommendListener = recommendListener;
        this.context = context;
    }

    /**
     * Replaces the rows of the full list in place and shows them all. myList_Filter is the
     * caller's first list, so this rewrites the caller's data and the filter's source. The clear
     * comes first, so passing that same list as the argument empties it.
     */
    public void notifySearchProduct(List<ProductDetailsModel> productDetailsModels) {
        myList = myList_Filter;
        myList.clear();
        myList.addAll(productDetailsModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception here.
        return myList != null ? myList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the product's name string, not the model object.
        return myList.get(position).getProductName();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. A recycled view brings its
        // holder back from the tag, so every field below must be set again, or it would keep
        // another product's values.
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


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The buttons report the row's place in the full list, whose order the screen's own list
        // keeps, so a filtered row acts on the product it shows.
        final int index = myList_Filter.indexOf(myList.get(position));

        // Inside My Space a row can be deleted, so delete shows and add-to-space hides. Any other
        // isFrom value swaps the two.
        if (isFrom.equalsIgnoreCase("myspace")) {
            holder.deleteProduct.setVisibility(View.VISIBLE);
            holder.addToSpaceProduct.setVisibility(View.GONE);
        } else {
            holder.deleteProduct.setVisibility(View.GONE);
            holder.addToSpaceProduct.setVisibility(View.VISIBLE);
        }

        ZallevikUtils.setStrickeOnView(holder.productOriginalPrice);

        holder.productName.setText(myList.get(position).getProductName());

        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee) + myList.get(position).getProductCurrentPrice());

        // A struck-through original price appears only when the discount is neither empty nor "0"
        // and the current price differs from it as text. For example "500" against "500" hides it,
        // and so does a product with no variant, which has neither price. A null discount string
        // throws here.
        if (!myList.get(position).getDiscountedPercentage().equalsIgnoreCase("") && !myList.get(position).getDiscountedPercentage().equalsIgnoreCase("0")) {
            holder.productOriginalPrice.setVisibility(View.VISIBLE);
            holder.productOriginalPrice.setText(context.getResources().getString(R.string.rupee) + myList.get(position).getProductOriginalPrice());
            if (TextUtils.equals(myList.get(position).getProductCurrentPrice(), myList.get(position).getProductOriginalPrice())) {
                holder.productOriginalPrice.setVisibility(View.GONE);
            } else {
                holder.productOriginalPrice.setVisibility(View.VISIBLE);
            }
        } else {
            holder.productDiscountedPrice.setVisibility(View.GONE);
            holder.productOriginalPrice.setVisibility(View.GONE);
        }

        holder.productCurrentPrice.setText(context.getResources().getString(R.string.rupee) +myList.get(position).getProductCurrentPrice());

        // Picasso loads the image asynchronously into the recycled ImageView and shows the logo
        // drawable if the load fails.
        Picasso.with(context).load(myList.get(position).getImageUrl()).error(R.drawable.zallevik_logo).into(holder.productImage);

        // The add-to-space icon shows its selected form only when the flag reads "yes", ignoring
        // case.
        if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_sl_icon);
        } else {
            holder.addToSpaceProduct.setImageResource(R.drawable.my_space_un_icon);
        }

        // Image and name taps do the same thing. Both capture the bound position, so they act on
        // myList as it stands when tapped.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before starting the activity, so the static field already holds this product
                // when the screen is launched.
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class).putExtra("name", myList.get(position).getProductName()).putExtra("favourite", "favourite"));
            }
        });
        holder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productDetailsModel = myList.get(position);
                context.startActivity(new Intent(context, ProductDetailScreen.class).putExtra("name", myList.get(position).getProductName()).putExtra("favourite", "favourite"));
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is never done here. The dialog gets the listener and the full-list
                // index, and only the dialog can pass them on.
                DialogZallevik.showDialogOptions(context, listener, context.getResources().getString(R.string.delete_fav), context.getResources().getString(R.string.alert_delete), index);


            }
        });

        holder.addToCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored phone number (the default is empty), an input dialog tagged
                // ADD_TO_CART asks for one first. Otherwise the cart action goes straight to the
                // listener as "yes".
                if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                    DialogZallevik.showDialogOptionsEditText(context, listener, "Please Add your mobile number to continue.", "Alert!", index, CallbackID.ADD_TO_CART);
                } else {
                    listener.onButtonClicked("yes", index, CallbackID.ADD_TO_CART);
                }
            }
        });
        holder.addToSpaceProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-in users skip the phone check. In both branches a product already flagged
                // "yes" only gets a toast and sends nothing.
                if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.USER_LOGEDIN, "no").equalsIgnoreCase("yes")) {
                    if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(context, "Already Added to My Favourites.", Toast.LENGTH_LONG).show();
                    } else {
                        listener.onButtonClicked("yes", index, CallbackID.ADD_TO_SPACE);
                    }
                } else {
                    if (myList.get(position).getMySpaceFlag().equalsIgnoreCase("yes")) {
                        Toast.makeText(context, "Already Added to My Favourites.", Toast.LENGTH_LONG).show();
                    } else {
                        // Guests need a mobile number before a favourite can be stored
                        if (UtilityPreference.getValuePrefrence(context, ZallevikConstants.PHONE_NUMBER, "").equalsIgnoreCase("")) {
                            DialogZallevik.showDialogOptionsEditText(context, listener, "Please enter your mobile number to enter as a guest and add product to \"My Favourites\" for future Recommendation to other.", "Alert!", index, CallbackID.ADD_TO_SPACE);
                        } else {
                            listener.onButtonClicked("yes", index, CallbackID.ADD_TO_SPACE);
                        }
                    }

                }


            }
        });

        holder.recommendProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recommend skips the login and phone checks and goes to its own listener with the
                // full-list index.
                recommendListener.onRecommendButtonClicked("recommend", index);
            }
        });

        return view;
    }


    /**
     * Caches a row's child views in the view's tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    private class ViewHolder {

        public TextView productName;
        public TextView productDescription, productOriginalPrice;
        public TextView productCurrentPrice, productDiscountedPrice;
        public TextView addToCartProduct;
        ImageView productImage, deleteProduct, recommendProduct, addToSpaceProduct;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    /**
     * Builds its result on a worker thread from myList_Filter and hands it to the UI thread, so
     * the source list is read off the main thread.
     */
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // With a non-empty constraint, rows whose name contains it are matched
            // case-insensitively against the full source list. For example "mask" matches "Face
            // MASK". The matching source rows themselves are kept. An empty or null constraint
            // returns the unfiltered source list.
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ProductDetailsModel> filterList = new ArrayList();
                for (int i = 0; i < myList_Filter.size(); i++) {
                    // Both sides are upper-cased before contains, and the constraint is
                    // upper-cased again for each row. A null product name throws here.
                    if ((myList_Filter.get(i).getProductName().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filterList.add(myList_Filter.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = myList_Filter.size();
                results.values = myList_Filter;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swaps in a new list instead of mutating the old one. After this, myList no longer
            // shares an object with myList_Filter, until notifySearchProduct shows the full list
            // again.
            myList = (ArrayList<ProductDetailsModel>) results.values;
            notifyDataSetChanged();
        }
    }


}
