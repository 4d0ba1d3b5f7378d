/*
 * Read-only content of a share: title, body text, note, image URL and the link to share, each a
 * String filled by FieldAlias key and null when the server omits it.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ShareBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "note")
    private String note;
    /**
     * The link's form is not checked here; it is returned exactly as stored.
     */
    @FieldAlias(name = "share_link")
    private String share_link;
    @FieldAlias(name = "title")
    private String title;

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getNote() {
        return note;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getTitle() {
        return title;
    }

}
