/*
 * Holds one question-type search hit: its id, title, item type and most recent comment, with that
 * comment's doctor author nested inside. The three nested classes expose only getters and no
 * constructors, so their values are filled from outside, by reflection or Java deserialization.
 * Each nested class is also Serializable, so the whole tree can be written out together.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import java.io.Serializable;

public class SearchQuestionsBean implements Serializable {
    private int id;
    private String title;
    /**
     * Kept as raw text next to latest_commented; nothing here parses it or compares it with the
     * comment's own created_at.
     */
    private String latest_commented_at;
    private LatestCommentedBean latest_commented;
    private int item_type;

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

    public static class LatestCommentedBean implements Serializable {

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
         * The getter is named after the field. It returns false when the flag was never set,
         * because a boolean field defaults to false.
         */
        public boolean is_doctor() {
            return is_doctor;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        public static class DoctorBean implements Serializable {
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
