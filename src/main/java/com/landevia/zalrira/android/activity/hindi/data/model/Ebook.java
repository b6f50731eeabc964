package com.landevia.zalrira.android.activity.hindi.data.model;

/**
 * One item of the e-book XML feed. Every value is the text of its tag, so price and spl_price are
 * Strings; a tag missing from an item leaves its field null.
 */
public class Ebook {

    private String id;
    private String name;
    private String description;
    private String price;
    private String spl_price;
    private String link;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpl_price() {
        return spl_price;
    }

    public void setSpl_price(String spl_price) {
        this.spl_price = spl_price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
