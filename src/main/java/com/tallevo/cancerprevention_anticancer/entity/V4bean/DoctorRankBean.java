/*
 * Observable doctor record for data binding. Each getter is marked Bindable, and each setter
 * stores its value and then calls notifyPropertyChanged with a fixed integer, so bound views
 * reread that property. The ten fields also carry FieldAlias keys in snake_case. Setters must keep
 * the store-then-notify order, or observers would read the old value.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：医生排名
 * <p/>
 */

public class DoctorRankBean extends BaseObservable {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "hospital_name")
    private String hospitalName;
    @FieldAlias(name = "hospital_degree_name")
    private String hospitalDegreeName;
    @FieldAlias(name = "department")
    private String department;
    @FieldAlias(name = "degree_name")
    private String degreeName;
    @FieldAlias(name = "avatar_url")
    private String avatarUrl;
    @FieldAlias(name = "expert_in")
    private String expertIn;
    @FieldAlias(name = "title_image_url")
    private String titleImageUrl;
    /**
     * Starts as an empty list, so getHonorTags never returns null on a fresh instance.
     * setHonorTags stores whatever reference it receives, null included. The getter hands out that
     * same list, so adding to or removing from it sends no notification.
     */
    @FieldAlias(name = "honor_tags")
    private List<String> honorTags = new ArrayList<>();

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // Each setter passes its own literal id, and observers receive exactly that id as the
        // changed property. The literal here must therefore stay matched to the field being set.
        notifyPropertyChanged(35);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(44);
    }

    @Bindable
    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
        notifyPropertyChanged(15);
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
    public String getHospitalDegreeName() {
        return hospitalDegreeName;
    }

    public void setHospitalDegreeName(String hospitalDegreeName) {
        this.hospitalDegreeName = hospitalDegreeName;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String getExpertIn() {
        return expertIn;
    }

    public void setExpertIn(String expertIn) {
        this.expertIn = expertIn;
        notifyPropertyChanged(22);
    }

    @Bindable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
        notifyPropertyChanged(69);
    }

    @Bindable
    public List<String> getHonorTags() {
        return honorTags;
    }

    public void setHonorTags(List<String> honorTags) {
        this.honorTags = honorTags;
        notifyPropertyChanged(32);
    }
}
