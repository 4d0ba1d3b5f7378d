/*
 * Summary of one article entry. It holds an id, type, title, cover URL and image, a state, a read
 * flag, an item type and a creation time. It also holds a nested info block with its own id,
 * title, content slice, image and time. Both nested classes are static, so they can be created
 * without an outer instance.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

/**
 * describe：患者科普文章
 * <p/>
 */

public class PatientEduArticleBean {

    private String id;
    private String org_type;
    private String title;
    private String image_url;
    private ImageBean image;

    public static class ImageBean {

        private int id;
        private String url;
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Fields continue after the ImageBean declaration. state is the only member with a setter, so
     * it is the one value callers can update in place.
     */
    private String state;
    private int item_type;
    private boolean has_read;
    /**
     * This info block carries a content slice rather than full content, unlike the info block in
     * the detail bean.
     */
    private PeInfoBean pe_info;
    private String created_at;

    public static class PeInfoBean {
        private int id;
        private String title;
        private String content_slice;
        private String image_url;
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent_slice() {
            return content_slice;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrg_type() {
        return org_type;
    }

    public boolean isHas_read() {
        return has_read;
    }

    public PeInfoBean getPe_info() {
        return pe_info;
    }

    public String getCreated_at() {
        return created_at;
    }

    public ImageBean getImage() {
        return image;
    }
}
