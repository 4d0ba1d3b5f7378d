/*
 * Holds one follow-up message with its doctor and patient Person objects, optional Appointment
 * objects for fucha and fuzhen, an optional Info article, and a list of ImageBean pictures. The
 * type string sits beside these parts, but nothing here ties a type value to which parts are set,
 * so any object getter may return null. An appointment's category name sits two steps below the
 * message, through Appointment and then Category.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * One follow-up message of a followed doctor: from the doctor or the patient, with text, pictures,
 * a shared article (info), or a review (fucha) or revisit (fuzhen) appointment.
 */
public class FollowPatientMessageBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    /**
     * The creation time is kept as a String and is not parsed or checked here.
     */
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "doctor")
    private Person doctor;
    @FieldAlias(name = "fucha")
    private Appointment fucha;
    @FieldAlias(name = "fuzhen")
    private Appointment fuzhen;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "info")
    private Info info;
    @FieldAlias(name = "patient")
    private Person patient;
    /**
     * Kept as a String; this class compares it to nothing and sets no other field from it.
     */
    @FieldAlias(name = "type")
    private String type;
    /**
     * The only public field and the only one without a getter, so callers read and write it
     * directly. It starts false.
     */
    @FieldAlias(name = "is_open")
    public boolean isOpen;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Person getDoctor() {
        return doctor;
    }

    public Appointment getFucha() {
        return fucha;
    }

    public Appointment getFuzhen() {
        return fuzhen;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public Info getInfo() {
        return info;
    }

    public Person getPatient() {
        return patient;
    }

    public String getType() {
        return type;
    }

    /** The doctor or patient who wrote the message. */
    public static class Person implements Serializable {
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "avatar_url")
        private String avatar_url;

        public String getName() {
            return name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }

    /** An article the doctor shared. */
    public static class Info implements Serializable {
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "title")
        private String title;
        @FieldAlias(name = "image_url")
        private String image_url;
        /**
         * A slice of the article text, held apart from title; nothing here trims it or limits its
         * length.
         */
        @FieldAlias(name = "content_slice")
        private String content_slice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getContent_slice() {
            return content_slice;
        }
    }

    /** A review or revisit appointment: its date, its category (reviews) and a note. */
    public static class Appointment implements Serializable {
        @FieldAlias(name = "date")
        private String date;
        @FieldAlias(name = "category")
        private Category category;
        @FieldAlias(name = "content")
        private String content;

        public String getDate() {
            return date;
        }

        public Category getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Wraps a single name, so reading Appointment.getCategory().getName() needs a null check at
     * each step when category is absent.
     */
    public static class Category implements Serializable {
        @FieldAlias(name = "name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
