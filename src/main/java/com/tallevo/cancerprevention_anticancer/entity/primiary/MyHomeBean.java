/*
 * Holds the figures for one user's own page: an invitation code, contribution values, a name, an
 * avatar, a level, a share link, the value needed for the next level, fan, attention, collection
 * and coupon counts, and a new-service flag. Every field carries a FieldAlias and has only a
 * getter. Every count and value is a String except the single boolean, so numeric use needs
 * parsing first.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MyHomeBean {
    @FieldAlias(name = "invitation_code")
    private String invitation_code; // 邀请码
    /**
     * contribution_value and contribution_grand_total are separate Strings. The class derives
     * neither from the other.
     */
    @FieldAlias(name = "contribution_value")
    private String contribution_value;
    @FieldAlias(name = "contribution_grand_total")
    private String contribution_grand_total;
    @FieldAlias(name = "username")
    private String username; // 姓名
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "level")
    private String level;
    @FieldAlias(name = "share_link")
    private String share_link; // 分享 链接
    /**
     * Also a String. Showing progress, for example "300" against a contribution_value of "120",
     * means parsing both first, and that fails on null or non-numeric text.
     */
    @FieldAlias(name = "next_level_value")
    private String next_level_value; // 升级所需要的贡献值;
    @FieldAlias(name = "fans_count")
    private String fans_count;
    @FieldAlias(name = "attentions_count")
    private String attentions_count; // 关注count
    @FieldAlias(name = "collection_count")
    private String collection_count; // 收藏count
    /**
     * A primitive boolean that reads false when absent.
     */
    @FieldAlias(name = "my_service_has_new")
    private boolean my_service_has_new;
    @FieldAlias(name = "coupon_sum_count")
    private String coupon_sum_count; //优惠券 count

    public String getContribution_grand_total() {
        return contribution_grand_total;
    }

    public String getCoupon_sum_count() {
        return coupon_sum_count;
    }

    public String getShare_link() {
        return share_link;
    }

    public boolean isMy_service_has_new() {
        return my_service_has_new;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getUsername() {
        return username;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getContribution_value() {
        return contribution_value;
    }

    public String getNext_level_value() {
        return next_level_value;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getAttentions_count() {
        return attentions_count;
    }

    public String getCollection_count() {
        return collection_count;
    }
}
