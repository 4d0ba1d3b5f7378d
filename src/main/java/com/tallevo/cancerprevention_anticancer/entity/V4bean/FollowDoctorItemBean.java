/*
 * Describes a followed group by its id, name and creation time, plus a list of entries. Each entry
 * pairs a bound flag and its own numeric id with a nested doctor record. The nesting runs three
 * levels deep through non-static inner classes, so each doctor record holds a reference to its
 * entry and each entry holds a reference to the outer bean. Every value is read-only through
 * getters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * describe：我关注的医生接口返回信息
 * <p/>
 */

public class FollowDoctorItemBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "created_at")
    private String createdAt;
    @FieldAlias(name = "pe_doctors")
    private List<PeDoctorsBean> peDoctors;

    public class PeDoctorsBean {
        @FieldAlias(name = "has_bound")
        private boolean hasBound;
        /**
         * Entry ids and doctor ids are ints, while the outer id is a String; an absent int reads
         * as 0.
         */
        @FieldAlias(name = "id")
        private int id;
        @FieldAlias(name = "doctor")
        private MyFollowDoctorBean doctor;

        public int getId() {
            return id;
        }

        public boolean isHasBound() {
            return hasBound;
        }

        public MyFollowDoctorBean getDoctor() {
            return doctor;
        }

        /**
         * The doctor record exposes getters only. Nothing in this file builds or changes it, so
         * its values are whatever was assigned when the object was populated.
         */
        public class MyFollowDoctorBean {

            @FieldAlias(name = "degree_name")
            private String degreeName;
            @FieldAlias(name = "hospital_name")
            private String hospitalName;
            @FieldAlias(name = "id")
            private int id;
            @FieldAlias(name = "avatar_url")
            private String avatarUrl;
            @FieldAlias(name = "department")
            private String department;
            @FieldAlias(name = "name")
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDepartment() {
                return department;
            }

            public String getDegreeName() {
                return degreeName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<PeDoctorsBean> getPeDoctors() {
        return peDoctors;
    }
}
