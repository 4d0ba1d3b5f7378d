/*
 * Carries three hint strings, text_1 to text_3, read through getters. Each is null until filled,
 * and the class is Serializable so it can travel with a bean that holds it.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class HintBean implements Serializable {

    @FieldAlias(name = "text_1")
    private String text_1;
    @FieldAlias(name = "text_2")
    private String text_2;
    @FieldAlias(name = "text_3")
    private String text_3;

    public String getText_1() {
        return text_1;
    }

    public String getText_2() {
        return text_2;
    }

    public String getText_3() {
        return text_3;
    }
}
