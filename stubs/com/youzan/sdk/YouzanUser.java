// Stand-in for the Youzan shop SDK's user for signing in to the shop (the Youzan SDK is not
// served).
package com.youzan.sdk;

public class YouzanUser {
    private String userId;
    private String avatar;
    private String nickName;
    private String name;
    private String telephone;
    private int gender;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
