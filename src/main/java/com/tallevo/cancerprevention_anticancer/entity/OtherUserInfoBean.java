/*
 * Profile of another user as keyed fields. These cover identity and avatar; level; attention, fan
 * and collection counts; age, type and area; sick and birth dates; sex and relationship; vip,
 * blocked and attention flags; diseased states; and social tags. Every keyed field can only be
 * read. The one writable value is sortLetters, which carries no FieldAlias tag. Counts, level and
 * age are ints, while dates stay as strings.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.util.List;

public class OtherUserInfoBean {

    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    /**
     * The int fields default to 0 when never assigned, so a missing count reads the same as a real
     * zero.
     */
    @FieldAlias(name = "level")
    private int level;
    @FieldAlias(name = "attentions_count")
    private int attentions_count;
    @FieldAlias(name = "age")
    private int age;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "area")
    private String area;
    @FieldAlias(name = "sick_date")
    private String sick_date;
    @FieldAlias(name = "sex")
    private String sex;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    /**
     * The boolean flags default to false, so an absent value reads as false.
     */
    @FieldAlias(name = "has_completed_medical_record")
    private boolean has_completed_medical_record;
    @FieldAlias(name = "fans_count")
    private int fans_count;
    @FieldAlias(name = "collection_count")
    private int collection_count;
    @FieldAlias(name = "birth_date")
    private String birth_date;
    @FieldAlias(name = "relationship")
    private String relationship;
    @FieldAlias(name = "is_vip")
    private boolean is_vip;
    @FieldAlias(name = "is_blocked")
    private boolean is_blocked;
    @FieldAlias(name = "is_attentioned")
    private boolean is_attentioned;
    /**
     * diseased_states and social_tags are returned exactly as stored and stay null if never
     * assigned.
     */
    @FieldAlias(name = "diseased_states")
    private List<TumorTypesBean> diseased_states;
    @FieldAlias(name = "social_tags")
    private List<TagBean> social_tags;

    /**
     * The getters for is_vip, is_blocked and is_attentioned keep the key's own name, while
     * has_completed_medical_record is read through isHas_completed_medical_record.
     */
    public boolean is_vip() {
        return is_vip;
    }

    public List<TagBean> getSocial_tags() {
        return social_tags;
    }

    public boolean is_blocked() {
        return is_blocked;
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

    /**
     * sortLetters is set by callers through setSortLetters rather than from keyed data, and stays
     * null until then; MedicSeacherEntity keeps the same kind of value.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Declared below its accessors; Java resolves the field regardless of that order.
     */
    private String sortLetters;  //显示数据拼音的首字母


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

    public boolean is_attentioned() {
        return is_attentioned;
    }
}
