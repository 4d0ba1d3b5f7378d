/*
 * Carries a user key and a list of chosen channel ids under the aliases userkey and channel_ids.
 * It has setters but no getters, so callers fill it rather than read from it.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

// 文章定制提交的json
public class ChannelIdsPostBean implements Serializable {

    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "channel_ids")
    private List<String> channel_ids;

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public void setChannel_ids(List<String> channel_ids) {
        this.channel_ids = channel_ids;
    }
}
