/*
 * Wraps a list of MDTMemberListBean entries held under the FieldAlias name items. The getter
 * returns the stored list itself, or null if it was never filled.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class NewMDTListItemBean {

    @FieldAlias(name = "items")
    private List<MDTMemberListBean> mdtMemberListBeen;

    public List<MDTMemberListBean> getMdtMemberListBeen() {
        return mdtMemberListBeen;
    }


}
