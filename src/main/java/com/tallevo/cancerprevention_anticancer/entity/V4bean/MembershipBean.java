/*
 * Observable, Serializable membership record. Five of its six getters are Bindable, and their
 * setters store the value and then call notifyPropertyChanged with a fixed integer so bound views
 * refresh.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * describe：会员详情--V4
 * <p/>
 */

public class MembershipBean extends BaseObservable implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    /**
     * due_days is an int, so a missing value shows as 0 rather than empty.
     */
    @FieldAlias(name = "due_days")
    private int due_days;
    @FieldAlias(name = "membership_type_id")
    private String membership_type_id;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "vip_state")
    private String vip_state;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // Observers receive exactly this literal id as the changed property, so it must stay
        // matched to the field being set.
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(68);
    }

    @Bindable
    public int getDue_days() {
        return due_days;
    }

    public void setDue_days(int due_days) {
        this.due_days = due_days;
        notifyPropertyChanged(21);
    }

    @Bindable
    public String getMembership_type_id() {
        return membership_type_id;
    }

    public void setMembership_type_id(String membership_type_id) {
        this.membership_type_id = membership_type_id;
        notifyPropertyChanged(43);
    }

    @Bindable
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
        notifyPropertyChanged(37);
    }

    /**
     * vip_state has no Bindable getter and its setter sends no notification, so bound views do not
     * refresh when it changes.
     */
    public String getVip_state() {
        return vip_state;
    }

    public void setVip_state(String vip_state) {
        this.vip_state = vip_state;
    }
}
