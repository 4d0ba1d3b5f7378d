/*
 * Wraps a Badges object and a butler VIP state for data binding. Replacing the Badges object
 * through setBadges notifies listeners; setting the VIP state does not.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;

import java.io.Serializable;

public class BadgesBean extends BaseObservable implements Serializable{
    private ButlerVipStateBean butlerVipStateBean;
    @FieldAlias(name = "badges")
    private Badges badges;

    @Bindable
    public Badges getBadges() {
        return badges;
    }

    public void setBadges(Badges badges) {
        this.badges = badges;
        // Fires only when the whole Badges reference is replaced. A flag change inside Badges
        // notifies only through that class's own lobby and main_feeds setters.
        notifyPropertyChanged(5);
    }

    public ButlerVipStateBean getButlerVipStateBean() {
        return butlerVipStateBean;
    }

    public void setButlerVipStateBean(ButlerVipStateBean butlerVipStateBean) {
        this.butlerVipStateBean = butlerVipStateBean;
    }
}
