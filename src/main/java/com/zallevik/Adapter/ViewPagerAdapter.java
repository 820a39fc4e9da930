/*
 * Supplies ViewPager pages for a list of product images. Each page is an ImageView that Picasso
 * fills from the model's URL and that reports taps to the listener. A page is created in
 * instantiateItem, added to the container and returned as its own key, and destroyItem removes it
 * again. getCount reads the list size on every call.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallevik.Listener.OnItemClickViewPager;
import com.zallevik.Model.ImagesModel;
import com.zallevik.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Product image pager: one ImageView page per image URL. A tap on a page reports its position to
 * the listener.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImagesModel> imagesModels;
    private OnItemClickViewPager listener;

    public ViewPagerAdapter(Context context, List<ImagesModel> imagesModels, OnItemClickViewPager listener) {
        this.context = context;
        this.imagesModels = imagesModels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imagesModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole image inside the page, leaving empty bands where the aspect
        // ratios differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the URL fails to load, the app logo is shown instead.
        Picasso.with(context).load(imagesModels.get(position).getItem_image_url()).
                error(R.drawable.zallevik_logo).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the page was created, not looked up at tap
                // time.
                listener.onItemCLickPosition(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
