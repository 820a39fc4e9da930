/*
 * Builds ViewPager pages from a list of banner models, each page an ImageView that shows the
 * model's drawable resource. instantiateItem adds a page to the container and destroyItem removes
 * it. The view itself serves as the page key, which isViewFromObject compares.
 */
package com.zallevik.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallevik.Model.ImageBannerModel;

import java.util.ArrayList;

/**
 * Home banner pager: one ImageView page per banner drawable.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private ArrayList<ImageBannerModel> imageModelArrayList;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<ImageBannerModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageModelArrayList.get(position).getImage_drawable());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
