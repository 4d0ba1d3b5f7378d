/*
 * Holds one praised flag. The field is public, so it can be set directly, and is_praised() reads
 * it back. It defaults to false.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * Description: 点赞
 */
public class PraiseBean {

    @FieldAlias(name = "is_praised")
    public boolean is_praised;

    public boolean is_praised() {
        return is_praised;
    }

}
