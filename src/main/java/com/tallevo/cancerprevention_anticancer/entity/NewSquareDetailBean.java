/*
 * Couples one post, a NewSquareActicalDetailBean under the key post, with a list of
 * NewAppendContent entries under the key appended_comments; both have getters and setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class NewSquareDetailBean{


    @FieldAlias(name = "post")
    private NewSquareActicalDetailBean post;

    public List<NewAppendContent> getAppended_comments() {
        return appended_comments;
    }

    public void setAppended_comments(List<NewAppendContent> appended_comments) {
        this.appended_comments = appended_comments;
    }

    /**
     * Declared after its accessors; declaration order does not affect how Java resolves the field.
     */
    @FieldAlias(name = "appended_comments")
    private List<NewAppendContent> appended_comments;

    public NewSquareActicalDetailBean getPost() {
        return post;
    }

    public void setPost(NewSquareActicalDetailBean post) {
        this.post = post;
    }
}
