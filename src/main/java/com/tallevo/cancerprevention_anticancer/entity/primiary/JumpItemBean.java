/*
 * Holds one linkable item's data as plain fields: Strings, ints, a boolean, and nested ImageBean
 * and UserBean objects. Every field except ETAG, list_type_id and tag carries a FieldAlias whose
 * name matches the field name. Some fields can be both read and written through accessors. Others,
 * such as forward_type, link_url, button_text, price_str, item_type, user and create_time, have
 * only a getter. Several, among them start_at, end_at, redirect and content, have both a getter
 * and a setter. Because the class implements Serializable, writing it out succeeds only if the
 * ImageBean and UserBean it holds are Serializable themselves or null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * Description: 跳转页面的实体
 */
public class JumpItemBean implements Serializable {
    /**
     * Has no FieldAlias, unlike almost every other field. It is written only through setETAG and
     * read through getETAG.
     */
    private String ETAG;
    @FieldAlias(name = "forward_type")
    private String forward_type;
    @FieldAlias(name = "link_url")
    private String link_url;
    @FieldAlias(name = "type")
    private int type;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "type_id")
    private int type_id;
    /**
     * Has no FieldAlias, and it is a separate value from list_type below. Each has its own
     * accessor pair, so setting one leaves the other at its default of 0.
     */
    private int list_type_id;
    @FieldAlias(name = "info_1")
    private String info_1;
    @FieldAlias(name = "info_2")
    private String info_2;
    @FieldAlias(name = "item_pk")
    private String item_pk;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "quantity")
    private int quantity;
    @FieldAlias(name = "url")
    private String url;
    @FieldAlias(name = "list_type")
    private int list_type;
    @FieldAlias(name = "redirect")
    private String redirect;
    @FieldAlias(name = "start_at")
    private String start_at; // 开始时间
    @FieldAlias(name = "end_at")
    private String end_at; // 结束时间
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "price_str")
    private String price_str; // 价格
    @FieldAlias(name = "image")
    private ImageBean image; // 图片
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "button_text")
    private String button_text; // 文字 button
    @FieldAlias(name = "item_type")
    private int item_type;
    @FieldAlias(name = "has_read")
    private boolean has_read; // 是否已读
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "created_at")
    private String created_at;

    public String getETAG() {
        return ETAG;
    }

    public void setETAG(String ETAG) {
        this.ETAG = ETAG;
    }

    public UserBean getUser() {
        return user;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice_str() {
        return price_str;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getList_type() {
        return list_type;
    }

    /**
     * Has no FieldAlias and no setter. getTag returns whatever this field holds, and no code in
     * this class assigns it.
     */
    private String tag;

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setInfo_1(String info_1) {
        this.info_1 = info_1;
    }

    public void setInfo_2(String info_2) {
        this.info_2 = info_2;
    }

    public void setItem_pk(String item_pk) {
        this.item_pk = item_pk;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getList_type_id() {
        return list_type_id;
    }

    public void setList_type_id(int list_type_id) {
        this.list_type_id = list_type_id;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getRead_num() {
        return read_num;
    }

    public int getType_id() {
        return type_id;
    }

    public String getContent() {
        return content;
    }

    public String getForward_type() {
        return forward_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo_1() {
        return info_1;
    }

    public String getInfo_2() {
        return info_2;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getItem_pk() {
        return item_pk;
    }

    public String getCreated_at() {
        return created_at;
    }

    public boolean isHas_read() {
        return has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }

    public String getTag() {
        return tag;
    }
}
