/*
 * Observable record of a diagnostic-interpretation entry: id, creation time, title, a state value
 * and its display name. Each getter is @Bindable, and each setter stores the value and then
 * notifies a fixed id, using the same literals as GreenChannelBean.ItemsBean for id, createdAt,
 * state and stateName (35, 13, 65, 66).
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * 诊断解读
 */

public class DiagnosticInterpretationBean  extends BaseObservable {

    private String id;

    @FieldAlias(name = "created_at")
    private String createdAt;
    private String title;
    /**
     * state and stateName are separate fields notified separately, so setting one leaves the other
     * unchanged; both must be set for the view to show a matching value and label.
     */
    private String state;
    @FieldAlias(name = "state_name")
    private String stateName;
    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(35);
    }
    @Bindable
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        notifyPropertyChanged(13);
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
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(65);
    }
    @Bindable
    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
        notifyPropertyChanged(66);
    }


}
