/*
 * Holds one group of prizes, identified by an int group id, where each prize has an image, a name,
 * a text and an int type. Only groupID carries a @FieldAlias; the other fields go by their Java
 * names, and neither class implements Serializable.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 新人红包：一组可翻的奖品
 */
public class NewbiePrizeBean {
    @FieldAlias(name = "group_id")
    private int groupID;
    /**
     * setPrize stores the list as given, without copying, so later changes to the caller's list
     * show up here too.
     */
    private List<PrizeBean> prize;

    public int getGroupID() {
        return groupID;
    }

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    /**
     * 奖品；type 是领取后跳转的类型
     */
    public static class PrizeBean {
        private String image;
        private String name;
        private String text;
        private int type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
