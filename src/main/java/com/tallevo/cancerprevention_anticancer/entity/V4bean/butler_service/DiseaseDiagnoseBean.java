/*
 * Observable disease-diagnosis entry with an int id, an image link and a name; its setters store
 * the value and then notify ids 35, 36 and 44, the literals the message bean uses for the same
 * property names.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * 疾病诊断
 */

public class DiseaseDiagnoseBean extends BaseObservable {
    /**
     * id is an int here, while most other beans in this package hold their id as a String.
     */
    private int id;
    @FieldAlias(name = "image_url")
    private String imageUrl;
    private String name;

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(44);
    }
}
