/*
 * Read-only sign result with contribution, level and sign date, all held as strings, so any
 * numeric use needs parsing; no setters exist, so unset fields stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SignResult implements Serializable {

    @FieldAlias(name = "contribution")
    private String contribution;
    @FieldAlias(name = "level")
    private String level;
    @FieldAlias(name = "sign_date")
    private String signDate;

    public String getContribution() {
        return contribution;
    }

    public String getLevel() {
        return level;
    }

    public String getSignDate() {
        return signDate;
    }

}
