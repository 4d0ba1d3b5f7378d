/*
 * Holds one product review: the text, a rating, the v_id it belongs to, uploaded image ids and
 * their URLs, and an item rating flag. Every field has a setter, so a caller can fill the review
 * piece by piece.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallCommentsBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    /**
     * imageIds and imageUrls are two separate lists. Nothing here keeps them the same length or in
     * the same order, so a caller adding an image must update both.
     */
    @FieldAlias(name = "image_ids")
    private List<Integer> imageIds;
    @FieldAlias(name = "image_urls")
    private List<String> imageUrls;
    /**
     * A plain int with no range check; it reads 0 until set.
     */
    @FieldAlias(name = "rate")
    private int rate;
    @FieldAlias(name = "v_id")
    private String v_id;
    /**
     * A boolean that starts false until set; this class reads nothing else from it.
     */
    @FieldAlias(name = "item_rating_state")
    private boolean itemRatingState;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Integer> getImageIds() {
        return imageIds;
    }

    public void setImageIds(List<Integer> imageIds) {
        this.imageIds = imageIds;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public boolean isItemRatingState() {
        return itemRatingState;
    }

    public void setItemRatingState(boolean itemRatingState) {
        this.itemRatingState = itemRatingState;
    }

}
