/*
 * Wraps one list of DoctorOnlineItemBean entries under the alias doctors. The single getter
 * returns the list as held, or null when the list was never filled.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorOnlineItemBean;

import java.util.List;

/**
 * 搜索界面的 --- 在线咨询，预约远程
 */
public class SearchDoctorOnlineBean {

    public List<DoctorOnlineItemBean> getDoctors() {
        return doctors;
    }

    @FieldAlias(name = "doctors")
    private List<DoctorOnlineItemBean> doctors;

}
