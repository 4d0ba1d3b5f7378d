/*
 * Summarises sales and ratings. The sales count is an int, while the comment count, the positive
 * rating, and the positive, moderate, negative and image-comment counts are strings.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class CommentsBriefBean {

    /**
     * sales_count is the only int; the other counts are strings. Summing ratings, for example
     * positive plus moderate plus negative, needs each one parsed first.
     */
    @FieldAlias(name = "sales_count")
    private int sales_count;
    @FieldAlias(name = "comments_count")
    private String comments_count;
    @FieldAlias(name = "positive_rating")
    private String positive_rating;
    @FieldAlias(name = "positive_rating_count")
    private String positive_rating_count;
    @FieldAlias(name = "moderate_rating_count")
    private String moderate_rating_count;
    @FieldAlias(name = "negative_rating_count")
    private String negative_rating_count;
    @FieldAlias(name = "image_comments_count")
    private String image_comments_count;

    public String getImage_comments_count() {
        return image_comments_count;
    }

    public int getSales_count() {
        return sales_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getPositive_rating() {
        return positive_rating;
    }

    public String getPositive_rating_count() {
        return positive_rating_count;
    }

    public String getModerate_rating_count() {
        return moderate_rating_count;
    }

    public String getNegative_rating_count() {
        return negative_rating_count;
    }

    @Override
    public String toString() {
        return "CommentsBriefBean{" +
                "sales_count='" + sales_count + '\'' +
                ", comments_count='" + comments_count + '\'' +
                ", positive_rating='" + positive_rating + '\'' +
                ", positive_rating_count='" + positive_rating_count + '\'' +
                ", moderate_rating_count='" + moderate_rating_count + '\'' +
                ", negative_rating_count='" + negative_rating_count + '\'' +
                '}';
    }
}
