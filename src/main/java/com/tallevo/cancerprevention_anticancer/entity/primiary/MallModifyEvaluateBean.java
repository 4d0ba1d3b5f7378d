/*
 * Plain data holder whose fields are private, with getters only and no constructor or setters.
 * Values arrive only through whatever writes fields directly, keyed by each FieldAlias name, and
 * stay null or 0 where a key is absent. The tree runs from the outer bean through CommentsBean and
 * ItemCommentBean to Image, plus one Order. Every nested type is Serializable too, since Java
 * serialization of the outer bean fails on any field value that is not.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/**
 * An order's evaluation as the server keeps it, read back to change it: one comment per line
 * item (its rating, text and pictures) and the shipping rating.
 */
public class MallModifyEvaluateBean implements Serializable {

    /**
     * Null, not empty, when the key is missing, so callers iterating it must check first.
     */
    @FieldAlias(name = "comments")
    private List<CommentsBean> comments;
    @FieldAlias(name = "order")
    private Order order;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public Order getOrder() {
        return order;
    }

    public static class CommentsBean implements Serializable {

        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "item_comment")
        private ItemCommentBean item_comment;

        public String getId() {
            return id;
        }

        public ItemCommentBean getItem_comment() {
            return item_comment;
        }

        public static class ItemCommentBean implements Serializable {

            @FieldAlias(name = "content")
            private String content;
            /**
             * An int that reads 0 when absent, which cannot be told apart from a real rating of 0.
             */
            @FieldAlias(name = "rate")
            private int rate;
            @FieldAlias(name = "item_rating_state")
            private String item_rating_state;
            @FieldAlias(name = "images")
            private List<Image> images;

            public String getContent() {
                return content;
            }

            public int getRate() {
                return rate;
            }

            public String getItem_rating_state() {
                return item_rating_state;
            }

            public List<Image> getImages() {
                return images;
            }

            public static class Image implements Serializable {

                @FieldAlias(name = "id")
                private int id;
                @FieldAlias(name = "url")
                private String url;

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class Order implements Serializable {

        /**
         * Kept as a String while the item rate is an int, so code comparing or showing both must
         * convert one of them.
         */
        @FieldAlias(name = "shipping_rate")
        private String shipping_rate;

        public String getShipping_rate() {
            return shipping_rate;
        }
    }
}
