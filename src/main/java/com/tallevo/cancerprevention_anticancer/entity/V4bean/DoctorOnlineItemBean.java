/*
 * Read-only holder for one online-doctor entry. It carries the doctor's identity, hospital and
 * department, disease tags, display prices and a nested list of bookable services. Each field has
 * a FieldAlias naming the snake_case key it corresponds to, and values are only read back through
 * getters. Both classes are Serializable, so an entry with its whole service list can be passed
 * between screens.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class DoctorOnlineItemBean implements Serializable {

    @FieldAlias(name = "available_services")
    private List<AvailableServicesBean> availableServices;
    @FieldAlias(name = "avatar_url")
    private String avatarUrl;
    @FieldAlias(name = "degree")
    private String degree;
    @FieldAlias(name = "department")
    private String department;
    @FieldAlias(name = "dieases")
    private List<String> dieases;
    @FieldAlias(name = "hospital_degree")
    private String hospitalDegree;
    @FieldAlias(name = "hospital_name")
    private String hospitalName;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    /**
     * Both prices here are strings, unlike the numeric price and vip_price of each service below.
     */
    @FieldAlias(name = "price_str")
    private String priceStr;
    @FieldAlias(name = "vip_price_str")
    private String vipPriceStr;

    public List<AvailableServicesBean> getAvailableServices() {
        return availableServices;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDegree() {
        return degree;
    }

    public String getDepartment() {
        return department;
    }

    public List<String> getDieases() {
        return dieases;
    }

    public String getHospitalDegree() {
        return hospitalDegree;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getVipPriceStr() {
        return vipPriceStr;
    }

    /**
     * One bookable service of the doctor. Its Java fields keep the snake_case key names, so its
     * getters are named getItem_pk, getVip_price and so on.
     */
    public static class AvailableServicesBean implements Serializable {

        @FieldAlias(name = "item_pk")
        private String item_pk;
        /**
         * This and both prices are primitives, so a missing key leaves them at 0 or 0.0. That
         * cannot be told apart from a real zero type or a free service.
         */
        @FieldAlias(name = "item_type")
        private int item_type;
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "price")
        private double price;
        @FieldAlias(name = "vip_price")
        private double vip_price;

        public String getItem_pk() {
            return item_pk;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getVip_price() {
            return vip_price;
        }

    }

}
