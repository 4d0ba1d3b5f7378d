/*
 * Holds one article list item with a wide set of fields. These cover text, product, medicine and
 * organisation details, counters kept as strings, a gallery of ImagesBean, and a target item type
 * and id. The int fields item_type, section_id and to_item_type default to 0 and every String
 * defaults to null, so a caller can't tell an unassigned int from a real 0. The class and its
 * inner ImagesBean are both Serializable, so an item can be stored or passed whole.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 文章item
 */
public class ArticleItemBean implements Serializable {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "item_type")
    private int item_type;
    @FieldAlias(name = "section_id")
    private int section_id;
    @FieldAlias(name = "category")
    private String category;
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "subtitle")
    private String subtitle;
    @FieldAlias(name = "indications")
    private String indications;
    @FieldAlias(name = "product_name")
    private String product_name;
    @FieldAlias(name = "price_str")
    private String price_str;
    @FieldAlias(name = "area")
    private String area;
    @FieldAlias(name = "org_name")
    private String org_name;
    @FieldAlias(name = "cancer_type")
    private String cancer_type;
    @FieldAlias(name = "medicine_name")
    private String medicine_name;
    @FieldAlias(name = "channels")
    private String channels;
    /**
     * Each element is an ImagesBean. Because that is an inner class, every element keeps a
     * reference to an enclosing ArticleItemBean.
     */
    @FieldAlias(name = "images")
    private List<ImagesBean> images;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "brief")
    private String brief;
    /**
     * read_num and collection_count are strings, so numeric use needs parsing. For example,
     * Integer.parseInt throws on null or on text that isn't digits.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "collection_count")
    private String collection_count;
    @FieldAlias(name = "disp_type")
    private String disp_type;
    /**
     * to_item_type and to_item_id form a pair, an int type and a string id, each read through its
     * own getter.
     */
    @FieldAlias(name = "to_item_type")
    private int to_item_type;
    @FieldAlias(name = "to_item_id")
    private String to_item_id;

    public int getTo_item_type() {
        return to_item_type;
    }

    public String getTo_item_id() {
        return to_item_id;
    }

    public String getArea() {
        return area;
    }

    public String getCancer_type() {
        return cancer_type;
    }

    public String getChannels() {
        return channels;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPrice_str() {
        return price_str;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIndications() {
        return indications;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getSection_id() {
        return section_id;
    }

    public String getCategory() {
        return category;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBrief() {
        return brief;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public String getDisp_type() {
        return disp_type;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "ArticleItemBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", created_at='" + created_at + '\'' +
                ", image_url='" + image_url + '\'' +
                ", brief='" + brief + '\'' +
                ", read_num='" + read_num + '\'' +
                ", collection_count='" + collection_count + '\'' +
                '}';
    }

    /**
     * 图集
     */
    public class ImagesBean implements Serializable {
        /**
         * ImagesBean is a non-static inner class holding a single image url. Creating one needs an
         * enclosing ArticleItemBean, and serializing one also serializes that enclosing item.
         */
        @FieldAlias(name = "url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
