/*
 * Read-only share payload with content, image address, title and target address, all strings; the
 * field names are camel case while the FieldAlias keys, such as image_url, are snake case, and
 * unset fields stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "image_url")
    private String imageUrl;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "url")
    private String url;

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
