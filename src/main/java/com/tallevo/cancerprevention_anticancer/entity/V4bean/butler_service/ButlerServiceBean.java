/*
 * Observable model of one service category (name, description text, a read flag and an int image
 * id); each has a @Bindable getter, and its setter stores the value and then notifies the
 * property's own fixed id.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * 服务大类
 */
public class ButlerServiceBean extends BaseObservable {
    private boolean readed;
    private String serviceInfo;
    private String serviceName;
    /**
     * serviceImgID is an int that defaults to 0 when never set; nothing here checks it.
     */
    private int serviceImgID;


    @Bindable
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
        notifyPropertyChanged(59);
    }

    @Bindable
    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
        notifyPropertyChanged(52);
    }

    @Bindable
    public int getServiceImgID() {
        return serviceImgID;
    }

    public void setServiceImgID(int serviceImgID) {
        this.serviceImgID = serviceImgID;
        notifyPropertyChanged(58);
    }
}
