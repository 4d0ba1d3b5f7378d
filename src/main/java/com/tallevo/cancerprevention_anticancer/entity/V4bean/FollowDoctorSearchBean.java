/*
 * Flat doctor search result: id, name, avatar, hospital, department, and a nested degree with its
 * own id and name.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * describe：查询关注医生与服务账号接口返回信息
 * <p/>
 */

public class FollowDoctorSearchBean {

    /**
     * Only avatarUrl and hospitalName carry FieldAlias keys; the other fields, including the
     * nested degree, have none.
     */
    private int id;
    private String name;
    @FieldAlias(name = "avatar_url")
    private String avatarUrl;
    @FieldAlias(name = "hospital_name")
    private String hospitalName;
    private String department;
    private DegreeBean degree;

    /**
     * This is a static nested class, so it can be created without an enclosing instance, unlike
     * the inner classes in the neighbouring beans.
     */
    public static class DegreeBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public DegreeBean getDegree() {
        return degree;
    }
}
