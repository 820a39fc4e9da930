/*
 * Shows one product image full size with a horizontal strip of thumbnails below it and a cart
 * badge in the header. The first image URL and caption come from the intent, while the thumbnail
 * list is read from a static list on ProductDetails or ProductDetailScreen. Tapping a thumbnail
 * calls back into onButtonClicked, which loads that image into the large view. Tapping the badge
 * clears the task stack and opens MainHomeNavigation.
 */
package com.zallevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.Adapter.ImageProductAdapter;
import com.zallevik.Listener.ButtonClickListener;
import com.zallevik.Model.ImagesModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductImage
        extends Activity implements ButtonClickListener{
    List<ImagesModel> imagesModels;
     ImageProductAdapter mAdapter;
     RecyclerView imageRecyclerView;
    ImageView imageLarge;
    String urlImage = "";
    String title = "";
    String isFrom = "";
    TextView titleText, imageText;
    ImageView backImage;
    ImageView badge_image;
    TextView badgeText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_large);
        imageLarge = (ImageView)findViewById(R.id.large_image);
        titleText = (TextView)findViewById(R.id.title);
        backImage = (ImageView)findViewById(R.id.back_search);
        imageText = (TextView)findViewById(R.id.image_text);
        imageRecyclerView = (RecyclerView)findViewById(R.id.recycler_view_product_list);
        badgeText = (TextView) findViewById(R.id.actionbar_notifcation_textview);
        // The cart count is read once here from MainHomeNavigation's static field, padded with
        // spaces on both sides, and is not refreshed later.
        badgeText.setText(" " + MainHomeNavigation.myCartCount + " ");
        urlImage = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Only the presence of the from extra matters, not its value; with it present the list
        // comes from ProductDetails, otherwise from ProductDetailScreen.
        if(getIntent().hasExtra("from")) {
            imagesModels = ProductDetails.imagesModelsList;
        }
        else
        {
            imagesModels = ProductDetailScreen.imagesModelsList;
        }
        // Opened from an image pager, there is no url: the image at currentPosition is shown.
        if (urlImage == null) {
            urlImage = imagesModels.get(getIntent().getIntExtra("currentPosition", 0)).getItem_image_url();
        }
        titleText.setText("Product Image");
        imageText.setText(title);
        // Picasso loads the URL asynchronously and shows zallevik_logo if the load fails.
        Picasso.with(ProductImage.this).load(urlImage).error(R.drawable.zallevik_logo).into(imageLarge);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        badge_image = (ImageView) findViewById(R.id.badge_image);
        // A tap on the badge image is forwarded to the badge text, so both share one cart action.
        badge_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badgeText.performClick();
            }
        });
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK drops every activity in the stack, so Back
                // from the home screen does not return here.
                startActivity(new Intent(ProductImage.this, MainHomeNavigation.class).putExtra("buy","buy").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        setAdapterImages();
    }

    private void setAdapterImages(){
        // The adapter gets this activity as its ButtonClickListener, which is how thumbnail taps
        // reach onButtonClicked.
        mAdapter = new ImageProductAdapter(imagesModels,"myspace",this);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onButtonClicked(String buttonPressed, int position, int requestID) {
        // Only the position is used; buttonPressed and requestID are ignored. The position indexes
        // the same list that was passed to the adapter.
        urlImage = imagesModels.get(position).getItem_image_url();
        Picasso.with(ProductImage.this).load(urlImage).error(R.drawable.zallevik_logo).into(imageLarge);
    }
}
