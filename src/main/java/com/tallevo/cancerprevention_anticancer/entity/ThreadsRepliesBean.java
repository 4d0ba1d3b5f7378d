/*
 * Pairs one thread with its replies, both of type NewSquareDetailCommentBean, and a total_replies
 * count. Nothing here ties the count to replies.size(), so the two are read separately.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ThreadsRepliesBean {
    @FieldAlias(name = "total_replies")
    private int total_replies;
    @FieldAlias(name = "replies")
    private List<NewSquareDetailCommentBean> replies;
    @FieldAlias(name = "thread")
    private NewSquareDetailCommentBean thread;

    public int getTotal_replies() {
        return total_replies;
    }

    public List<NewSquareDetailCommentBean> getReplies() {
        return replies;
    }

    public NewSquareDetailCommentBean getThread() {
        return thread;
    }
}
