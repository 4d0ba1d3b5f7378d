/*
 * Describes one person with a name, department, degree, hospital, description, avatar URL, an int
 * id and a list of condition names. Every field has a FieldAlias, and every field has both a
 * getter and a setter, so the object can be filled either field by field or as a whole. The id is
 * a primitive int and reads 0 when it has not been set, while each String or List field reads
 * null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class LeaderOrMemberBean {
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "department")
    private String department; //科室
    @FieldAlias(name = "degree_name")
    private String degree_name;
    /**
     * The field name dieases differs from its FieldAlias name, diseased_state_names. The getter
     * and setter follow the field name, so renaming the field renames them but leaves the alias
     * string as it is.
     */
    @FieldAlias(name = "diseased_state_names")
    private List<String> dieases;
    @FieldAlias(name = "desc")
    private String desc; //简介
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;

    /**
     * Returns the stored List reference itself rather than a copy, so a caller's changes to the
     * list show up in this bean.
     */
    public List<String> getDieases() {
        return dieases;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesc() {
        return desc;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public void setDieases(List<String> dieases) {
        this.dieases = dieases;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
