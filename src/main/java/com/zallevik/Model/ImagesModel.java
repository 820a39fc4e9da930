package com.zallevik.Model;

/**
 * Plain holder for one product image: its id and full URL. Both stay null until set.
 */
public class ImagesModel {
    private String id;
    private String item_image_url;

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_image_url() {
        return item_image_url;
    }

    public void setItem_image_url(String item_image_url) {
        this.item_image_url = item_image_url;
    }
}
