/*
 * Holds one service row of search results with id, item_type, title, subtitle, department and
 * image URL. The int item_type field appears in every search row bean here, so rows of different
 * classes share it.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import java.io.Serializable;

/**
 * 搜索结果中的服务项目
 */
public class ServiceItemsBean implements Serializable {
    private String id;
    private int item_type;
    private String title;
    private String subtitle;
    private String department;
    private String image_url;

    public String getId() {
        return id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDepartment() {
        return department;
    }

    public String getImage_url() {
        return image_url;
    }
}
