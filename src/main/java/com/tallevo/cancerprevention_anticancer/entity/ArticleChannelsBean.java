/*
 * Wraps the list of article channels under the alias 'channels'. Because the bean is Serializable,
 * each ChannelsBean in the list must also be serializable for an instance to be written out.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ArticleChannelsBean implements Serializable {

    @FieldAlias(name = "channels")
    private List<ChannelsBean> channelsBean;

    public List<ChannelsBean> getChannelsBean() {
        return channelsBean;
    }
}
