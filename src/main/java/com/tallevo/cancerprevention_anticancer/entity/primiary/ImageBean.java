/*
 * Pairs an image id with its URL as two strings, read through getters only;
 * FollowPatientMessageBean uses this type for its picture list.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * An image the server serves: its id and its URL.
 */
public class ImageBean implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "url")
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
