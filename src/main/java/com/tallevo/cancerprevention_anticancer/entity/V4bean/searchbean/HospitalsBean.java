/*
 * Holds one hospital row of search results with id, item_type, name, degree, area and image URL,
 * all private and read only through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import java.io.Serializable;

/**
 * 搜索结果中的医院
 */
public class HospitalsBean implements Serializable {
    private String id;
    private int item_type;
    private String name;
    private String degree;
    private String area;
    private String image_url;

    public String getId() {
        return id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getName() {
        return name;
    }

    public String getDegree() {
        return degree;
    }

    public String getArea() {
        return area;
    }

    public String getImage_url() {
        return image_url;
    }
}
