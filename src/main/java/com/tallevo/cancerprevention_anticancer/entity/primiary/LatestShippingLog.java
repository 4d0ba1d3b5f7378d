/*
 * Holds one shipping log entry as a result text and a time, both Strings under the FieldAlias
 * names content and time_at. It has getters only, so this class offers no way to change either
 * value.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * Description: 物流 Log
 */
public class LatestShippingLog implements Serializable {
    @FieldAlias(name = "content")
    private String content; // 处理结果
    @FieldAlias(name = "time_at")
    private String time_at; // 处理时间

    public String getContent() {
        return content;
    }

    public String getTime_at() {
        return time_at;
    }
}
