/*
 * Holds a user's VIP status (state text, days remaining, unread-service flag, image links and
 * agent contact details) as an observable, Serializable object. Only vipState and dueDays are
 * @Bindable with notifying setters; the other fields have getters alone.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class structure and changes
 * whenever its fields or methods change.
 */
public class ButlerVipStateBean extends BaseObservable implements Serializable{

    public String getImageUrl() {
        return imageUrl;
    }

    @FieldAlias(name = "image_url")
    private String imageUrl;

    @Bindable
    public String getVipState() {
        return vipState;
    }

    @Bindable
    public int getDueDays() {
        return dueDays;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
        notifyPropertyChanged(20);
    }

    public void setVipState(String vipState) {
        this.vipState = vipState;
        notifyPropertyChanged(74);
    }

    @FieldAlias(name = "has_unread_services")
    private boolean hasUnreadServices; //有未读服务

    /**
     * Starts at -1 rather than 0, so an unfilled value differs from a VIP with zero days left; the
     * setter notifies id 20.
     */
    @FieldAlias(name = "due_days")
    private int dueDays=-1; //用户vip的剩余时间(天)
    @FieldAlias(name = "vip_state")
    private String vipState; //用户vip状态

    @FieldAlias(name = "mini_image_url")
    private String miniImageUrl; //小的服务图片url

    @FieldAlias(name = "agent_phone_number")
    private String agentPhoneNumber;
    @FieldAlias(name = "agent_im_username")
    private String agentImusername;

    public boolean isHasUnreadServices() {
        return hasUnreadServices;
    }

    public String getAgentPhoneNumber() {
        return agentPhoneNumber;
    }

    public String getAgentImusername() {
        return agentImusername;
    }

    public String getMiniImageUrl() {
        return miniImageUrl;
    }
}
