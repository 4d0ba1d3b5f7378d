/*
 * Holds one search result entry with nested degree and latest-comment objects, plus five booleans
 * that start false. No field carries @FieldAlias, unlike its neighbours in this package. The
 * booleans and DegreeBean's two fields are the only ones with setters. All other data, including
 * the deeper nested types, is exposed through getters alone.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

/**
 * 搜索结果条目
 */
public class SearchItemBean {
    /**
     * These flags share their names with SearchBean's five lists. Each flag is set on its own, so
     * any combination of them can be true at once.
     */
    private boolean questions = false;
    private boolean articles = false;
    private boolean service_items = false;
    private boolean hospitals = false;
    private boolean doctors = false;

    public boolean isQuestions() {
        return questions;
    }

    public boolean isArticles() {
        return articles;
    }

    public boolean isService_items() {
        return service_items;
    }

    public boolean isHospitals() {
        return hospitals;
    }

    public boolean isDoctors() {
        return doctors;
    }

    public void setQuestions(boolean questions) {
        this.questions = questions;
    }

    public void setArticles(boolean articles) {
        this.articles = articles;
    }

    public void setService_items(boolean service_items) {
        this.service_items = service_items;
    }

    public void setHospitals(boolean hospitals) {
        this.hospitals = hospitals;
    }

    public void setDoctors(boolean doctors) {
        this.doctors = doctors;
    }


    /**
     * id is an int here, while the other search beans in this package hold id as a String.
     */
    private int item_type;
    private int id;


    //标题
    private String title;

    //服务包副标题
    private String subtitle;

    //地区
    private String area;

    private String name;

    //创建时间
    private String created_at;

    //文章及问答的IMG
    private String image_url;

    //专家问医生文章服务套餐通用---照片
    private String avatar_url;

    //医院名称
    private String hospital_name;

    //专家学位
    private DegreeBean degree;

    /**
     * A primitive int, so an unfilled rate reads as 0 and cannot be told apart from a real zero.
     */
    private int good_evaluation_rate;

    //最近评论时间
    private String latest_commented_at;

    private LatestCommentedBean latest_commented;

    public String getSubtitle() {
        return subtitle;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public DegreeBean getDegree() {
        return degree;
    }

    public int getGood_evaluation_rate() {
        return good_evaluation_rate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLatest_commented_at() {
        return latest_commented_at;
    }

    public LatestCommentedBean getLatest_commented() {
        return latest_commented;
    }

    public int getItem_type() {
        return item_type;
    }


    /**
     * A nested id and name pair. It is the only nested type here with setters.
     */
    public static class DegreeBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class LatestCommentedBean {

        private int id;

        private String created_at;

        private String content;

        private boolean is_doctor;

        private DoctorBean doctor;

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        /**
         * This getter keeps the field's own name, is_doctor, instead of the usual isX or getX
         * form.
         */
        public boolean is_doctor() {
            return is_doctor;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        /**
         * Nested inside LatestCommentedBean, so outside code refers to it as
         * SearchItemBean.LatestCommentedBean.DoctorBean. It offers getters only.
         */
        public static class DoctorBean {

            private int id;

            private String name;

            private String userkey;

            private String avatar_url;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUserkey() {
                return userkey;
            }

            public String getAvatar_url() {
                return avatar_url;
            }
        }
    }
}
