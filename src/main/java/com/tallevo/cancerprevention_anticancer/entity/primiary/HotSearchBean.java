/*
 * Holds an array of hot search keywords. getKeyWords returns that same array, so a caller's edits
 * change the bean.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class HotSearchBean implements Serializable{

    @FieldAlias(name = "keywords")
    private String[] keyWords;

    public String[] getKeyWords() {
        return keyWords;
    }
}
