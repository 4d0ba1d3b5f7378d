/*
 * Read-only pair of a video URL and an image URL, both Strings under FieldAlias names that match
 * the field names, with no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class HospitalDetailsVideoBean {
    @FieldAlias(name = "video_url")
    private String video_url;
    @FieldAlias(name = "image_url")
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
