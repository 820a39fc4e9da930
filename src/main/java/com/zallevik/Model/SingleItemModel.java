package com.zallevik.Model;

/**
 * One card of a home section. Every value is given to the constructor; the callers pass "" rather
 * than null for a missing price, so the getters return what was passed.
 */
public class SingleItemModel {
    private String name;
    private String image;
    private String id;
    private String oldPrice;
    private String newPrice;

    public SingleItemModel(String name, String image, String id, String oldPrice, String newPrice) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }
}
