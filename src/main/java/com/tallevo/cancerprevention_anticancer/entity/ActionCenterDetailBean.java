package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * Wraps the "activity" object; getActionBean returns null until the field has been filled.
 */
public class ActionCenterDetailBean {
    @FieldAlias(name = "activity")
   private ActionBean actionBean;

    public ActionBean getActionBean() {
        return actionBean;
    }
}
