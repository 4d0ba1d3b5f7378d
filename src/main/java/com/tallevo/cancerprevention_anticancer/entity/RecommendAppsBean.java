/*
 * Describes a recommended app: an int id, a name, an introduction, an ImageBean and a URL, exposed
 * through getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

public class RecommendAppsBean {
    @FieldAlias(name = "app_url")
    private String app_url;
    @FieldAlias(name = "app_name")
    private String app_name;
    @FieldAlias(name = "image")
    private ImageBean image;
    /**
     * id is an int, unlike the String ids in most other beans here, so it reads as 0 when unset.
     */
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "introduction")
    private String introduction;


    public int getId() {
        return id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getApp_url() {
        return app_url;
    }
}
