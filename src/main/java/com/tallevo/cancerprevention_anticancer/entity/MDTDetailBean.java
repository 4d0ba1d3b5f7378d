/*
 * Holds the details of one team entry: a leader and a member list of LeaderOrMemberBean, a patient
 * count, a price with its text form, a deposit, a variant id and expert_in text, each read through
 * a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LeaderOrMemberBean;

import java.util.List;

/***
 * MDT详情bean
 */
public class MDTDetailBean {

    @FieldAlias(name = "id")
    private String id;


    @FieldAlias(name = "members")
    private List<LeaderOrMemberBean> members;
    /**
     * An int, so it reads 0 when never filled; the doubles price and deposit likewise default to
     * 0.0.
     */
    @FieldAlias(name = "patient_count")
    private int patient_count;
    /**
     * Kept as a double, while price_str carries a separate text form; nothing here derives one
     * from the other.
     */
    @FieldAlias(name = "price")
    private double price;

    /***价格-描述*/
    @FieldAlias(name = "price_str")
    private String price_str;
    /**
     * A single LeaderOrMemberBean held apart from the members list; getLeader and getMembers
     * return the stored objects as they are.
     */
    @FieldAlias(name = "leader")
    private LeaderOrMemberBean leader;

    /***多学科id*/
    @FieldAlias(name = "variant_id")
    private String variant_id;

    /***多学科定金*/
    @FieldAlias(name = "deposit")
    private double deposit;

    public double getDeposit() {
        return deposit;
    }

    public String getVariant_id() {
        return variant_id;
    }

    public String getPrice_str() {
        return price_str;
    }

    /***擅长领域*/
    @FieldAlias(name = "expert_in")
    private String expert_in;

    public String getExpert_in() {
        return expert_in;
    }

    public LeaderOrMemberBean getLeader() {
        return leader;
    }

    public List<LeaderOrMemberBean> getMembers() {
        return members;
    }

    public int getPatient_count() {
        return patient_count;
    }

    public double getPrice() {
        return price;
    }
}
