/*
 * Read-only profile of one doctor: identity, hospital, degree, counts, prices, consult flags,
 * linked diseased states, a topic and available services. Every field carries a FieldAlias name
 * and has only a getter, so the class assigns nothing itself. Unset int fields read 0, booleans
 * read false and objects read null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorOnlineItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;

import java.util.List;

public class DoctorBean {

    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "hospital_id")
    private int hospital_id;
    @FieldAlias(name = "department")
    private String department;
    /**
     * The alias is degree, while the field and its getter use doctorDegree. It holds a
     * DoctorDegreeBean object rather than a plain string.
     */
    @FieldAlias(name = "degree")
    private DoctorDegreeBean doctorDegree;
    @FieldAlias(name = "hospital_degree")
    private String hospital_degree;
    /**
     * Kept as a String, unlike the int id fields, so callers must parse it before doing any
     * arithmetic or comparison.
     */
    @FieldAlias(name = "comment_count")
    private String comment_count;
    @FieldAlias(name = "is_confirmed")
    private boolean is_confirmed;
    @FieldAlias(name = "video_url")
    private String video_url;
    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "can_consult")
    private boolean can_consult;
    @FieldAlias(name = "diseased_states")
    private List<DiseasedStateBean> diseasedStates;
    @FieldAlias(name = "topic")
    private DoctorDetailTopicBean topicBean;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "topic_id")
    private String topic_id;
    /**
     * Held as an int, while phone_consulting_price below is a String, so the two prices have to be
     * read differently. An unset value reads 0.
     */
    @FieldAlias(name = "subscription_price")
    private int subscription_price;
    /**
     * This field has no access modifier, so code in the same package can reach the list directly
     * as well as through getServicesBean. Its element type is nested in DoctorOnlineItemBean.
     */
    @FieldAlias(name = "available_services")
    List<DoctorOnlineItemBean.AvailableServicesBean> servicesBean;

    @FieldAlias(name = "phone_consulting_price")
    private String phone_consulting_price;

    public String getPhone_consulting_price() {
        return phone_consulting_price;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_degree() {
        return hospital_degree;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public DoctorDegreeBean getDoctorDegree() {
        return doctorDegree;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getComment_count() {
        return comment_count;
    }

    public boolean is_confirmed() {
        return is_confirmed;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDesc() {
        return desc;
    }

    public List<DiseasedStateBean> getDiseasedStates() {
        return diseasedStates;
    }

    public DoctorDetailTopicBean getTopicBean() {
        return topicBean;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public int getSubscription_price() {
        return subscription_price;
    }

    public boolean isCan_consult() {
        return can_consult;
    }

    public List<DoctorOnlineItemBean.AvailableServicesBean> getServicesBean() {
        return servicesBean;
    }
}
