/*
 * One step of an order's state history: its name, its creation time as raw text, and two flags
 * read through is_break_state and is_current_state.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class OrderStates implements Serializable {

    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "state_name")
    private String state_name;
    /**
     * Both booleans read false when the key is absent, so a missing flag looks like a step that is
     * neither broken nor current.
     */
    @FieldAlias(name = "break_state")
    private boolean break_state;
    @FieldAlias(name = "current_state")
    private boolean current_state;

    public String getCreated_at() {
        return created_at;
    }

    public String getState_name() {
        return state_name;
    }

    public boolean is_break_state() {
        return break_state;
    }

    public boolean is_current_state() {
        return current_state;
    }

}
