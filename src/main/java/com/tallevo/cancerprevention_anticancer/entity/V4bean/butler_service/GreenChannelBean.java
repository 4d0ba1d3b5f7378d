/*
 * Holds a green-channel queue response: remaining times, a variant id and a list of ItemsBean
 * entries. The outer class is a plain bean whose setters only assign, while each ItemsBean is
 * observable, with @Bindable getters and setters that store the value and then notify a fixed id.
 * The BaseObservable and Bindable imports are used only by the nested class.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 绿色通道排队
 */

public class GreenChannelBean {
    /**
     * remainingTimes defaults to 0 when unset, which reads the same as none remaining.
     */
    @FieldAlias(name = "remaining_times")
    private int remainingTimes;

    @FieldAlias(name = "variant_id")
    private String variantId;

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }


    /**
     * items is null until something assigns it, and setItems stores the given list without
     * copying.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One queue record, holding a state value and separate display names for the state, hospital,
     * city and type.
     */
    public static class ItemsBean extends BaseObservable {

        private String id;
        private String state;
        @FieldAlias(name = "created_at")
        private String createdAt;
        @FieldAlias(name = "state_name")
        private String stateName;
        @FieldAlias(name = "hospital_name")
        private String hospitalName;
        @FieldAlias(name = "city_name")
        private String cityName;
        @FieldAlias(name = "type_name")
        private String typeName;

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
        public String getState() {
            return state;
        }

        /**
         * As in DiagnosticInterpretationBean, state and stateName notify separately (65 and 66),
         * so updating one leaves the view bound to the other unchanged.
         */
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

        @Bindable
        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
            notifyPropertyChanged(34);
        }

        @Bindable
        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
            notifyPropertyChanged(9);
        }

        @Bindable
        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
            notifyPropertyChanged(70);
        }
    }
}
