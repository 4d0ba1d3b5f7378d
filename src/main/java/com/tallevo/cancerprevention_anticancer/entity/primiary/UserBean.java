/*
 * Holds a user's profile: identity, avatar, level, personal and illness details, social counts,
 * account flags, VIP status and social tags, mostly tied by FieldAlias to keys of the same name.
 * Most members are read-only getters. Only regtime, amount and sortLetters have setters, so those
 * are the only values callers can change after the object is filled. Implements Serializable so a
 * whole UserBean, with its nested lists and objects, can be passed through Java serialization.
 * toString prints most fields for logging.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "level")
    private int level;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "latest_posted_at")
    private String latest_posted_at;
    /**
     * A list of TumorTypesBean, kept apart from diseased_state below, which is a single
     * DiseasedStateBean read from a different key. The class does not sync the two.
     */
    @FieldAlias(name = "diseased_states")
    private List<TumorTypesBean> diseased_states;
    @FieldAlias(name = "age")
    private int age;
    @FieldAlias(name = "sick_date")
    private String sick_date;
    @FieldAlias(name = "birth_date")
    private String birth_date;
    @FieldAlias(name = "relationship")
    private String relationship;
    @FieldAlias(name = "sex")
    private String sex;
    @FieldAlias(name = "area")
    private String area;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "has_completed_medical_record")
    private boolean has_completed_medical_record;
    @FieldAlias(name = "has_modified_username")
    private boolean has_modified_username;
    @FieldAlias(name = "fans_count")
    private int fans_count;
    @FieldAlias(name = "attentions_count")
    private int attentions_count;
    @FieldAlias(name = "collection_count")
    private int collection_count;
    @FieldAlias(name = "regtime")
    private String regtime;
    @FieldAlias(name = "amount")
    private String amount;
    /**
     * Java serialization of a UserBean also writes this object and the elements of diseased_states
     * and social_Tags, so their classes must be Serializable too, or writeObject throws
     * NotSerializableException.
     */
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseased_state;
    @FieldAlias(name = "account_binding_mobile")
    private String account_binding_mobile;
    @FieldAlias(name = "is_vip")
    private boolean is_vip;


    /**
     * Spelled social_Tags with a capital T here and in getSocial_Tags, while QuestionerBean uses
     * social_tags for the same key.
     */
    @FieldAlias(name = "social_tags")
    private List<TagBean> social_Tags;

    public List<TagBean> getSocial_Tags() {
        return social_Tags;
    }

    public boolean is_vip() {
        return is_vip;
    }

    public String getAccount_binding_mobile() {
        return account_binding_mobile;
    }

    public String getRegtime() {
        return regtime;
    }

    /**
     * regtime and amount have setters, so callers can overwrite the values that were filled from
     * their keys.
     */
    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }

    public int getLevel() {
        return level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLatest_posted_at() {
        return latest_posted_at;
    }

    /**
     * Has no FieldAlias and is never filled from a key. It is set only through setSortLetters,
     * holds null until then, and is included in toString.
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public List<TumorTypesBean> getDiseased_states() {
        return diseased_states;
    }

    public int getAge() {
        return age;
    }

    public String getSick_date() {
        return sick_date;
    }

    public String getSex() {
        return sex;
    }

    public String getArea() {
        return area;
    }

    public boolean isHas_completed_medical_record() {
        return has_completed_medical_record;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getAttentions_count() {
        return attentions_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public String getType() {
        return type;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getRelationship() {
        return relationship;
    }

    public boolean isHas_modified_username() {
        return has_modified_username;
    }

    public DiseasedStateBean getDiseased_state() {
        return diseased_state;
    }

    @Override
    public String toString() {
        // Leaves out latest_posted_at, account_binding_mobile, is_vip and social_Tags. Printing
        // diseased_states and diseased_state relies on their own toString methods.
        return "UserBean{" +
                "userkey='" + userkey + '\'' +
                ", username='" + username + '\'' +
                ", level=" + level +
                ", avatar_url='" + avatar_url + '\'' +
                ", diseased_states=" + diseased_states +
                ", diseased_state=" + diseased_state +
                ", age=" + age +
                ", sick_date='" + sick_date + '\'' +
                ", birth_date='" + birth_date + '\'' +
                ", relationship='" + relationship + '\'' +
                ", sex='" + sex + '\'' +
                ", area='" + area + '\'' +
                ", type='" + type + '\'' +
                ", has_completed_medical_record=" + has_completed_medical_record +
                ", has_modified_username=" + has_modified_username +
                ", fans_count=" + fans_count +
                ", attentions_count=" + attentions_count +
                ", collection_count=" + collection_count +
                ", regtime='" + regtime + '\'' +
                ", amount='" + amount + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
