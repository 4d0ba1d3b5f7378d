package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * Wrapper: the header fields sit one level down under the post key.
 */
public class MoodNotesDetailBean {


    @FieldAlias(name = "post")
    private MoodNotesDetailHeaderBean post;

    public MoodNotesDetailHeaderBean getPost() {
        return post;
    }
}
