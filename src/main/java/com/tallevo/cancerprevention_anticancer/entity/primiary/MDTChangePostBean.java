/*
 * Carries a channel and a userkey string to be sent. It has setters but no getters, so only
 * reflection or serialization reads the values, and both stay null until set.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MDTChangePostBean implements Serializable {

    @FieldAlias(name = "channel")
    private String channel;
    @FieldAlias(name = "userkey")
    private String userkey;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
