package com.zallevik.Model;

/**
 * One page of the home banner: a drawable resource id.
 */
public class ImageBannerModel {
    private int image_drawable;

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
