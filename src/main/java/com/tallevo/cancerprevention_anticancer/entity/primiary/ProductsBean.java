/*
 * Holds one product record: identity, name, prices, credits, images, ratings, tags and sales data,
 * each field tied by a FieldAlias annotation to a key of the same name, with one exception noted
 * below. The class implements both Parcelable and Serializable, so an instance can be put into an
 * Android Bundle or Intent either way. Parceling is symmetric. writeToParcel and
 * CREATOR.createFromParcel walk the same twenty fields in the same order, so the two must be
 * edited together. Some fields have setters and some do not; createFromParcel fills the ones
 * without setters by direct assignment.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductsBean implements Parcelable, Serializable {
    @FieldAlias(name = "genre")
    private String genre;
    @FieldAlias(name = "item_pk")
    private String itemPk;
    @FieldAlias(name = "type_id")
    private int typeId;
    @FieldAlias(name = "annotation")
    private String annotation;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "quoted_price")
    private double quoted_price;
    @FieldAlias(name = "vip_price")
    private double vip_price;
    @FieldAlias(name = "variant_type")
    private String variant_type;
    @FieldAlias(name = "actual_price")
    private double actual_price;
    @FieldAlias(name = "actual_credits")
    private int actual_credits;
    @FieldAlias(name = "cover_image_url")
    private String cover_image_url;
    @FieldAlias(name = "comments_count")
    private int comments_count;
    @FieldAlias(name = "positive_rating")
    private double positive_rating;
    /**
     * Package-private and possibly null. It is the only collection field, and it is parceled as a
     * length-prefixed string list, not one string.
     */
    @FieldAlias(name = "promotion_tags")
    List<String> promotion_tags;
    @FieldAlias(name = "brief")
    private String brief;
    /**
     * The key is "sales_count", but the field and getter use the get_disp_sales_count spelling.
     * There is no setter, so outside this class only parceling can restore it.
     */
    @FieldAlias(name = "sales_count")
    private int get_disp_sales_count;
    @FieldAlias(name = "sharing_deduct_amount")
    private double sharing_deduct_amount;
    @FieldAlias(name = "list_image_url")
    private String list_image_url;
    /**
     * Has no FieldAlias and no key of its own. It changes only through setOther or by being
     * restored from a parcel, and defaults to false.
     */
    private boolean isOther;


    public int getGet_disp_sales_count() {
        return get_disp_sales_count;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public double getSharing_deduct_amount() {
        return sharing_deduct_amount;
    }

    public void setSharing_deduct_amount(double sharing_deduct_amount) {
        this.sharing_deduct_amount = sharing_deduct_amount;
    }

    public String getList_image_url() {
        return list_image_url;
    }

    public void setList_image_url(String list_image_url) {
        this.list_image_url = list_image_url;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }


    public String getGenre() {
        return genre;
    }


    public String getItemPk() {
        return itemPk;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getAnnotation() {
        return annotation;
    }

    public List<String> getPromotion_tags() {
        return promotion_tags;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getQuoted_price() {
        return quoted_price;
    }

    public String getVariant_type() {
        return variant_type;
    }

    public void setActual_credits(int actual_credits) {
        this.actual_credits = actual_credits;
    }

    public void setActual_price(double actual_price) {
        this.actual_price = actual_price;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setPositive_rating(double positive_rating) {
        this.positive_rating = positive_rating;
    }

    public void setPromotion_tags(List<String> promotion_tags) {
        this.promotion_tags = promotion_tags;
    }

    public void setQuoted_price(double quoted_price) {
        this.quoted_price = quoted_price;
    }

    public void setVariant_type(String variant_type) {
        this.variant_type = variant_type;
    }

    public double getActual_price() {
        return actual_price;
    }

    public int getActual_credits() {
        return actual_credits;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }


    public int getComments_count() {
        return comments_count;
    }

    public double getPositive_rating() {
        return positive_rating;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    /**
     * Returns 0 because nothing written in writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order, from id to isOther. createFromParcel reads them back
     * by position, so any added, removed or reordered write must be mirrored there, or later
     * values are read from the wrong offsets.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.quoted_price);
        dest.writeDouble(this.vip_price);
        dest.writeString(this.variant_type);
        dest.writeDouble(this.actual_price);
        dest.writeInt(this.actual_credits);
        dest.writeString(this.cover_image_url);
        dest.writeInt(this.comments_count);
        dest.writeDouble(this.positive_rating);
        // writeStringList writes the size and then each string, or -1 for a null list.
        // createStringArrayList reads that -1 back as null, so a missing tag list survives the
        // round trip as null, not as an empty list.
        dest.writeStringList(this.promotion_tags);
        dest.writeString(this.genre);
        dest.writeString(this.itemPk);
        dest.writeInt(this.typeId);
        dest.writeString(this.annotation);
        dest.writeString(this.brief);
        dest.writeInt(this.get_disp_sales_count);
        dest.writeDouble(this.sharing_deduct_amount);
        dest.writeString(this.list_image_url);
        // The boolean is packed into one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isOther ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparceling, so
     * renaming it or making it non-static breaks reading ProductsBean from a Bundle.
     */
    public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
        @Override
        public ProductsBean createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly, because a Parcel has no field
            // names. For example, if a writeInt were added after name on the write side only,
            // quoted_price would be read from the bytes of that int plus the next four bytes, and
            // every later value would shift.
            String id = source.readString();
            String name = source.readString();
            double quoted_price = source.readDouble();
            double vip_price = source.readDouble();
            String variant_type = source.readString();
            double actual_price = source.readDouble();
            int actual_credits = source.readInt();
            String cover_image_url = source.readString();
            int comments_count = source.readInt();
            double positive_rating = source.readDouble();
            ArrayList<String> promotion_tags = source.createStringArrayList();
            String genre = source.readString();
            String itemPk = source.readString();
            int typeId = source.readInt();
            String annotation = source.readString();
            String brief = source.readString();
            int get_disp_sales_count = source.readInt();
            double sharing_deduct_amount = source.readDouble();
            String list_image_url = source.readString();
            boolean isOther = source.readByte() != 0;

            // Every value is read into a local first, so the order of the setter calls below does
            // not affect the result. Only the read order above matters.
            ProductsBean productsBean = new ProductsBean();
            productsBean.setId(id);
            productsBean.setActual_credits(actual_credits);
            productsBean.setActual_price(actual_price);

            productsBean.setComments_count(comments_count);
            productsBean.setCover_image_url(cover_image_url);

            productsBean.setVariant_type(variant_type);
            productsBean.setName(name);
            productsBean.setQuoted_price(quoted_price);
            productsBean.setVip_price(vip_price);
            productsBean.setPositive_rating(positive_rating);
            productsBean.setPromotion_tags(promotion_tags);
            // These five fields have no setters and are private, but the anonymous Creator is
            // nested in ProductsBean and may assign them directly.
            productsBean.genre = genre;
            productsBean.itemPk = itemPk;
            productsBean.typeId = typeId;
            productsBean.annotation = annotation;
            productsBean.setBrief(brief);
            productsBean.get_disp_sales_count = get_disp_sales_count;
            productsBean.setSharing_deduct_amount(sharing_deduct_amount);
            productsBean.setList_image_url(list_image_url);
            productsBean.setOther(isOther);


            return productsBean;
        }

        @Override
        public ProductsBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel then fills element
            // by element.
            return new ProductsBean[size];
        }
    };

    @Override
    public String toString() {
        // Covers only genre through promotion_tags. brief, the sales count, sharing_deduct_amount,
        // list_image_url and isOther do not appear in the output.
        return "ProductsBean{" +
                "genre='" + genre + '\'' +
                ", itemPk='" + itemPk + '\'' +
                ", typeId=" + typeId +
                ", annotation='" + annotation + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", quoted_price=" + quoted_price +
                ", vip_price=" + vip_price +
                ", variant_type='" + variant_type + '\'' +
                ", actual_price=" + actual_price +
                ", actual_credits=" + actual_credits +
                ", cover_image_url='" + cover_image_url + '\'' +
                ", comments_count=" + comments_count +
                ", positive_rating=" + positive_rating +
                ", promotion_tags=" + promotion_tags +
                '}';
    }
}
