/*
 * Detail of one article: numeric id, type, state, read flag, creation time, an author doctor, and
 * an info block. The info block carries a title, full content, image, video URL and duration, a
 * finish reward and an exam flag. Both nested classes are static. There are no setters anywhere in
 * the file, so every value is read-only once populated.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

/**
 * describe：患者科普文章
 * <p/>
 */

public class PatientEduArticleDetailBean {

    private int id;
    private String org_type;
    private DoctorBean doctor;

    /**
     * The doctor id is an int and reads 0 when unset, while the text fields stay null when absent.
     */
    public static class DoctorBean {

        private int id;
        private String name;
        private String department;
        private String degree_name;
        private String hospital_name;
        private String avatar_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }

    private String state;
    private boolean has_read;
    private PeInfoBean pe_info;
    private String created_at;

    public static class PeInfoBean {
        /**
         * The info block's id is a String, whereas the outer bean and the summary bean's info
         * block use int ids.
         */
        private String id;
        private String title;
        private String content;
        private String image_url;
        private String video_url;
        private String created_at;
        private int video_duration; // 视频时长
        /**
         * user_finished_reward and video_duration are ints and has_exam is a boolean, so missing
         * values read as 0 or false instead of null.
         */
        private int user_finished_reward;
        private boolean has_exam;

        public int getUser_finished_reward() {
            return user_finished_reward;
        }

        public boolean isHas_exam() {
            return has_exam;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getVideo_duration() {
            return video_duration;
        }
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getOrg_type() {
        return org_type;
    }

    public boolean isHas_read() {
        return has_read;
    }

    public PeInfoBean getPe_info() {
        return pe_info;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }
}
