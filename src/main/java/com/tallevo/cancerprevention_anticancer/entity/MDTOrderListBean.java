/*
 * Holds one team-service order record: id, order number, payment channel, creation time, display
 * state and three money amounts, plus a nested phone, medical record, team and a line_flow list of
 * OrderStates. Every field is read only through its getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTMemberListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderStates;

import java.util.List;

/***
 * MDT订单列表
 */
public class MDTOrderListBean {


    @FieldAlias(name = "id")
    private String id;

    /**
     * The phone arrives as an OrderPhoneBena object rather than a plain string.
     */
    @FieldAlias(name = "user_phone_number")
    private OrderPhoneBena user_phone_number;

    /**
     * deposit, finalMoney and price are separate doubles, and no sum or check ties them together
     * here, so callers must not expect deposit plus final to equal price.
     */
    @FieldAlias(name = "deposit")
    private double deposit;

    /**
     * Because final is a Java keyword, the field is named finalMoney while its FieldAlias name
     * stays final.
     */
    @FieldAlias(name = "final")
    private double finalMoney;

    /**
     * Returned as stored and null when never filled, so callers that iterate it should check
     * first.
     */
    @FieldAlias(name = "line_flow")
    private List<OrderStates> line_flow;


    @FieldAlias(name = "medical_record")
    private OrderMedicalRecord medical_record;
    @FieldAlias(name = "order_no")
    private String order_no;
    @FieldAlias(name = "pay_channel")
    private String pay_channel;
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "md_team")
    private MDTMemberListBean md_team;
    @FieldAlias(name = "disp_state")
    private String disp_state;


    public List<OrderStates> getLine_flow() {
        return line_flow;
    }

    public OrderMedicalRecord getMedical_record() {
        return medical_record;
    }

    public OrderPhoneBena getUser_phone_number() {
        return user_phone_number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getDisp_state() {
        return disp_state;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public String getId() {
        return id;
    }

    public MDTMemberListBean getMd_team() {
        return md_team;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public double getPrice() {
        return price;
    }
}
