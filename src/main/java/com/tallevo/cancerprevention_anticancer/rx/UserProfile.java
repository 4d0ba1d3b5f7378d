package com.tallevo.cancerprevention_anticancer.rx;

import com.tallevo.cancerprevention_anticancer.entity.V4bean.MembershipBean;

/**
 * @描述: RxBus 上传递的刷新事件，字段按各个 code 的需要携带内容
 */
public class UserProfile {

    private int userId;
    private String nickname;
    private String phone;
    private String avatarUrl;
    private String address;
    private boolean vip;
    private MembershipBean membership;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public MembershipBean getMembership() {
        return membership;
    }

    public void setMembership(MembershipBean membership) {
        this.membership = membership;
    }
}
