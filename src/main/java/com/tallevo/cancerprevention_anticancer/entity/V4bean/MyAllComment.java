/*
 * Read-only record of one comment: its id, text, creation time, parent comment, attached images
 * and the post it belongs to. Each field is keyed by a FieldAlias that matches the field name.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareActicalDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SquareParentCommentBean;

import java.util.List;

public class MyAllComment {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * The parent comment and the post are separate nested beans, and either may be null, since
     * nothing here supplies defaults.
     */
    @FieldAlias(name = "parent_comment")
    private SquareParentCommentBean parent_comment;
    /**
     * The images list is returned as stored, with no copy made.
     */
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "post")
    private NewSquareActicalDetailBean post;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public SquareParentCommentBean getParent_comment() {
        return parent_comment;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public NewSquareActicalDetailBean getPost() {
        return post;
    }
}
