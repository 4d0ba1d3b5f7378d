/*
 * Pairs a MallBean with a MallCommentsBean through plain getters and setters. Either one may be
 * null. The class implements Serializable, so writing it out needs both held objects to be
 * Serializable or null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.entity.MallBean;

import java.io.Serializable;

public class MallEvaluationBean implements Serializable {

    private MallBean mallBean;

    private MallCommentsBean commentsBean;

    public MallBean getMallBean() {
        return mallBean;
    }

    public MallCommentsBean getCommentsBean() {
        return commentsBean;
    }

    public void setMallBean(MallBean mallBean) {
        this.mallBean = mallBean;
    }

    public void setCommentsBean(MallCommentsBean commentsBean) {
        this.commentsBean = commentsBean;
    }

    /**
     * Builds the text by string concatenation, which calls each held object's own toString. A null
     * field prints as "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "MallEvaluationBean{" +
                "mallBean=" + mallBean +
                ", commentsBean=" + commentsBean +
                '}';
    }
}
