/*
 * Models one tumour-index measurement: its value, unit, record date, normal flag, reference text,
 * badge flag, a list of Treatment entries and an idx position. It is observable and Serializable;
 * most getters are @Bindable with setters that notify fixed ids, while tumorIndexId, idx and
 * treatments are plain fields. IndexAnalysisChartBean holds a list of these as its items.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/**
 *  指标分析
 */

public class IndexAnalysisBean extends BaseObservable  implements Serializable {

   /**
    * id is a String while Treatment.id is an int, so the two cannot be compared directly.
    */
   private String id;



    /**
     * The index value is kept as text, so any numeric use of it requires parsing first.
     */
    @FieldAlias(name = "index_value")
    private String indexValue; //指标的结果
    @FieldAlias(name = "tumor_index_id")
   private  String tumorIndexId;

    private String name; //指标名称
    private String unit;
    @FieldAlias(name = "record_date")
    private String recordDate;
    /**
     * Tagged with the alias "is_normal" and read through isNormal; a missing value reads as false,
     * which looks the same as an abnormal result.
     */
    @FieldAlias(name = "is_normal")
    private boolean normal;
    @FieldAlias(name = "ref_str")
    private String refStr;
    private List<IndexAnalysisBean.Treatment> treatments;
    /**
     * idx has no alias and no change notification; its setter only assigns.
     */
    private int idx;

    @Bindable
    public boolean isHas_badge() {
        return has_badge;
    }

    public void setHas_badge(boolean has_badge) {
        this.has_badge = has_badge;
    }

    @FieldAlias(name = "has_badge")
    private boolean has_badge;


        public List<Treatment> getTreatments() {
            return treatments;
        }
    public void setTreatments(List<Treatment> treatments) {
        this.treatments = treatments;
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(35);
    }
    @Bindable
    public String getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
        notifyPropertyChanged(38);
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
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        notifyPropertyChanged(71);
    }
    @Bindable
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
        notifyPropertyChanged(53);
    }
    @Bindable
    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
        notifyPropertyChanged(45);
    }
    @Bindable
    public String getRefStr() {
        return refStr;
    }

    public void setRefStr(String refStr) {
        this.refStr = refStr;
        notifyPropertyChanged(54);
    }

    public String getTumorIndexId() {
        return tumorIndexId;
    }

    public void setTumorIndexId(String tumorIndexId) {
        this.tumorIndexId = tumorIndexId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * Nested treatment option that is observable and Serializable like its outer class. It must be
     * Serializable because the outer bean's treatments list is written along with it, and a
     * non-serializable element would make serialization throw NotSerializableException. Its id is
     * an int, and its setters notify 35, 44 and 8.
     */
    public static  class Treatment extends BaseObservable implements Serializable {
        private int id;
        private String name;
        @FieldAlias(name = "category_name")
        private String categoryName;


        @Bindable
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            notifyPropertyChanged(8);
        }

    }
}
