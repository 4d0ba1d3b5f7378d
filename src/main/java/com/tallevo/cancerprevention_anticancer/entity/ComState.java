/*
 * Holds state and state_str, both as strings with getters only, so callers compare or parse them
 * as text.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ComState implements Serializable {

    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "state_str")
    private String state_str;

    public String getState() {
        return state;
    }

    public String getState_str() {
        return state_str;
    }

}
