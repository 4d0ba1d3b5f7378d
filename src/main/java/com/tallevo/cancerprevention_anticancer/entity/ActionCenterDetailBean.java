/*
 * Holds one activity together with its comments: an ActionBean tagged 'activity' and a list of
 * ActionCommentItemBean tagged 'comments'. It has getters only, so no shown method assigns either
 * field.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ActionCenterDetailBean {
    @FieldAlias(name = "activity")
   private ActionBean actionBean;
    @FieldAlias(name = "comments")
    private List<ActionCommentItemBean> actionCommentItemBeans;

    public ActionBean getActionBean() {
        return actionBean;
    }

    public List<ActionCommentItemBean> getActionCommentItemBeans() {
        return actionCommentItemBeans;
    }
}
