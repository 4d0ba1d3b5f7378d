/*
 * Models the detail of one product: id, name and type, several price figures, credit and sharing
 * deductions, images, promotion data, related variants, sales count, a comment summary and a
 * linked general product. Most fields can only be read. variant_id, user_credits, vip_price and
 * sharing_deduct_amount also have setters, so callers can change those four after the object is
 * filled. variant_id is the only field without a FieldAlias tag. Four non-static inner classes
 * model the nested objects, and CommentsInfoBean reuses ProductCommentsBean.CommentBean for its
 * comments.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ProductsDetailBean {

    /*
    id: 商品 ID
    name: 商品名称，
    variant_type: 商品类型
    quoted_price: 原价
    vip_price: vip 价格，如果是非 VIP 用户，则为 0，
    user_shared_price: 分享价，如果用户非分享用户，则等于 0，
    is_medical: 是否是制药商品，
    credits_deduct_amount: 使用积分抵后价格
    sharing_deduct_amount：需要消耗几个分享
    actual_price: 实际需要营养款，不包括积分抵扣，
    actual_credits: 实际需要积分，不包括营养款，
    image_urls: 图片列表，
    promotion_infos: 优惠信息列表
    title: 标题，
    relate_variant: 相关 variant 列表
    name: 相关 variant 名称，
    variant_id: 相关 varaint id
     */
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "variant_type")
    private String variant_type;
    /**
     * The price fields mix widths. quoted_price, vip_price, sharing_deduct_amount and actual_price
     * are float, while user_shared_price and credits_deduct_amount are double. Comparing across
     * them widens the float, for example 0.1f becomes 0.10000000149011612 as a double, not 0.1.
     */
    @FieldAlias(name = "quoted_price")
    private float quoted_price;
    @FieldAlias(name = "vip_price")
    private float vip_price;
    @FieldAlias(name = "user_shared_price")
    private double user_shared_price;
    @FieldAlias(name = "is_medical")
    private boolean is_medical;
    @FieldAlias(name = "credits_deduct_amount")
    private double credits_deduct_amount;
    @FieldAlias(name = "sharing_deduct_amount")
    private float sharing_deduct_amount;
    @FieldAlias(name = "actual_price")
    private float actual_price;
    /**
     * actual_credits is an int, so credit amounts here are whole numbers only.
     */
    @FieldAlias(name = "actual_credits")
    private int actual_credits;
    @FieldAlias(name = "image_urls")
    private List<String> image_urls;
    @FieldAlias(name = "promotion_infos")
    private List<PromotionInfos> promotion_infos;
    @FieldAlias(name = "relate_variant")
    private List<RelateVariantBean> relate_variant;
    @FieldAlias(name = "promotion_status")
    private String promotion_status;//非空时表示限时抢购
    @FieldAlias(name = "promotion_limit_type")
    private String promotion_limit_type;//限时抢购类型
    /**
     * As a primitive long this stays 0 when never set, so a zero countdown cannot be told apart
     * from a missing one.
     */
    @FieldAlias(name = "promotion_limit_count_down")
    private long promotion_limit_count_down;//限时抢购倒计时
    /**
     * promotion_limit_quantity and user_credits are boxed Integers, so unlike the int fields they
     * can be null. Assigning a null getter result to an int unboxes it and throws
     * NullPointerException.
     */
    @FieldAlias(name = "promotion_limit_quantity")
    private Integer promotion_limit_quantity;//限量购买时，限购数量:1，2，3，4。。。。。。

    /**
     * sales_count is a plain int and is not part of the toString text.
     */
    @FieldAlias(name = "sales_count")
    private int sales_count;
    @FieldAlias(name = "comments_info")
    private CommentsInfoBean comments_info;
    @FieldAlias(name = "extra_info")
    private String extra_info;

    private String variant_id;
    @FieldAlias(name = "user_credits")
    private Integer user_credits;
    @FieldAlias(name = "level_discount")
    private float level_discount;//会员折扣

    /**
     * The field name commonProduct differs from its alias common_product, so a text search for one
     * name will not find the other.
     */
    @FieldAlias(name = "common_product")
    private CommonProduct commonProduct;//相关商品

    public int getSales_count() {
        return sales_count;
    }

    public CommentsInfoBean getComments_info() {
        return comments_info;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public void setVariant_id(String variant_id) {
        this.variant_id = variant_id;
    }

    public List<RelateVariantBean> getRelate_variant() {
        return relate_variant;
    }

    public String getPromotion_status() {
        return promotion_status;
    }

    public String getPromotion_limit_type() {
        return promotion_limit_type;
    }

    public long getPromotion_limit_count_down() {
        return promotion_limit_count_down;
    }

    public Integer getUser_credits() {
        return user_credits;
    }

    public CommonProduct getCommonProduct() {
        return commonProduct;
    }

    public List<PromotionInfos> getPromotion_infos() {
        return promotion_infos;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVariant_type() {
        return variant_type;
    }

    public float getQuoted_price() {
        return quoted_price;
    }

    public float getActual_price() {
        return actual_price;
    }

    public int getActual_credits() {
        return actual_credits;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    /**
     * Stores null as given, after which getUser_credits returns null.
     */
    public void setUser_credits(Integer user_credits) {
        this.user_credits = user_credits;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public Integer getPromotion_limit_quantity() {
        return promotion_limit_quantity;
    }

    public float getLevel_discount() {
        return level_discount;
    }

    public float getVip_price() {
        return vip_price;
    }


    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public double getCredits_deduct_amount() {
        return credits_deduct_amount;
    }

    public float getSharing_deduct_amount() {
        return sharing_deduct_amount;
    }

    public void setSharing_deduct_amount(float sharing_deduct_amount) {
        this.sharing_deduct_amount = sharing_deduct_amount;
    }

    public boolean is_medical() {
        return is_medical;
    }

    public double getUser_shared_price() {
        return user_shared_price;
    }


    /**
     * Builds one line of name=value pairs and quotes String fields, so a product with id 7 and no
     * promotion_status prints id='7' … promotion_status='null'. Lists use their own toString.
     * PromotionInfos, RelateVariantBean, CommonProduct and CommentsInfoBean do not override
     * toString, so they print in Object's class-name@hash form.
     */
    @Override
    public String toString() {
        return "ProductsDetailBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", variant_type='" + variant_type + '\'' +
                ", quoted_price=" + quoted_price +
                ", vip_price=" + vip_price +
                ", user_shared_price=" + user_shared_price +
                ", is_medical=" + is_medical +
                ", credits_deduct_amount=" + credits_deduct_amount +
                ", sharing_deduct_amount=" + sharing_deduct_amount +
                ", actual_price=" + actual_price +
                ", actual_credits=" + actual_credits +
                ", image_urls=" + image_urls +
                ", promotion_infos=" + promotion_infos +
                ", relate_variant=" + relate_variant +
                ", promotion_status='" + promotion_status + '\'' +
                ", promotion_limit_type='" + promotion_limit_type + '\'' +
                ", promotion_limit_count_down=" + promotion_limit_count_down +
                ", promotion_limit_quantity=" + promotion_limit_quantity +
                ", extra_info='" + extra_info + '\'' +
                ", user_credits=" + user_credits +
                ", level_discount=" + level_discount +
                ", commonProduct=" + commonProduct +
                ", comments_info=" + comments_info +
                ", variant_id='" + variant_id + '\'' +
                '}';
    }

    /**
     * Holds one title and content pair from promotion_infos. Like the other three inner classes
     * here it is non-static, so direct construction needs a ProductsDetailBean instance.
     */
    public class PromotionInfos {
        @FieldAlias(name = "title")
        private String title;
        @FieldAlias(name = "content")
        private String content;


        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }


    }

    /**
     * Pairs a name with a variant_id for one entry of relate_variant.
     */
    public class RelateVariantBean {
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "variant_id")
        private String variant_id;

        public String getName() {
            return name;
        }

        public String getVariant_id() {
            return variant_id;
        }
    }

    /**
     * Carries only the id, name and actual_price of the linked product, with the price as a float
     * like the outer actual_price.
     */
    public class CommonProduct {//通用商品
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "actual_price")
        private float actual_price;
        @FieldAlias(name = "name")
        private String name;

        public String getId() {
            return id;
        }

        public float getActual_price() {
            return actual_price;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Both summary values are text, so a rate or count must be parsed before arithmetic. The
     * comments list holds full CommentBean objects, the same type ProductCommentsBean uses for
     * items.
     */
    public class CommentsInfoBean {
        @FieldAlias(name = "positive_rating")
        private String positive_rating;//好评率
        @FieldAlias(name = "comments_count")
        private String comments_count;//评价数量
        @FieldAlias(name = "comments")
        private List<ProductCommentsBean.CommentBean> comments;

        public String getComments_count() {
            return comments_count;
        }

        public String getPositive_rating() {
            return positive_rating;
        }


        public List<ProductCommentsBean.CommentBean> getComments() {
            return comments;
        }
    }
}
