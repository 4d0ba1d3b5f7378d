/*
 * Wraps one image URL, set in the constructor and never changed afterwards because there is no
 * setter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * One picture of a mood note, by URL.
 */
public class Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity {

    private String imageUrl;

    public Antican_Cancer_Com_New_Item_Click_Adapter_image_Entity(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
