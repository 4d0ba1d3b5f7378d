/*
 * Wraps a list of product comments under the key items. Each comment is a CommentBean with an id,
 * a time, text, image URLs, a reply, a rating and a commenter name.
 * ProductsDetailBean.CommentsInfoBean also uses the nested CommentBean type, so any change to its
 * fields affects both places. The outer toString prints the whole tree, because List.toString
 * calls each element's toString in turn.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ProductCommentsBean {

    @FieldAlias(name = "items")
    private List<CommentBean> items;

    public List<CommentBean> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "ProductCommentsBean{" +
                "items=" + items +
                '}';
    }


    /**
     * CommentBean is an inner, non-static class, so creating one with new needs an enclosing
     * ProductCommentsBean instance.
     */
    public class CommentBean {
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "created_at")
        private String created_at;
        @FieldAlias(name = "content")
        private String content;
        @FieldAlias(name = "image_urls")
        private List<String> image_urls;
        @FieldAlias(name = "reply")
        private String reply;
        /**
         * rate arrives as text, so a caller must parse it before comparing ratings or doing
         * arithmetic with them.
         */
        @FieldAlias(name = "rate")
        private String rate;
        @FieldAlias(name = "commenter_name")
        private String commenter_name;

        public List<String> getImage_urls() {
            return image_urls;
        }


        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getRate() {
            return rate;
        }

        public String getCommenter_name() {
            return commenter_name;
        }

        /**
         * Quotes each String field in single quotes, so a null reply prints as reply='null', while
         * image_urls prints in the list's own bracket form.
         */
        @Override
        public String toString() {
            return "CommentBean{" +
                    "id='" + id + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", content='" + content + '\'' +
                    ", image_urls=" + image_urls +
                    ", reply='" + reply + '\'' +
                    ", rate='" + rate + '\'' +
                    ", commenter_name='" + commenter_name + '\'' +
                    '}';
        }
    }
}
