/*
 * Pairs a has_rating flag with a rating made of text and an integer score, all readable and
 * writable through plain getters and setters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

public class HasRatingBean {

    /**
     * The flag and the rating object are set independently; neither setter touches the other, and
     * the flag defaults to false.
     */
    private boolean has_rating;
    private RatingInfo rating;

    public boolean isHas_rating() {
        return has_rating;
    }

    public void setHas_rating(boolean has_rating) {
        this.has_rating = has_rating;
    }

    public RatingInfo getRating() {
        return rating;
    }

    public void setRating(RatingInfo rating) {
        this.rating = rating;
    }

    private static class RatingInfo {
        private String text;
        private int score;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
