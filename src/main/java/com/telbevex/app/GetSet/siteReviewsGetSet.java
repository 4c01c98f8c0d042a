/*
 * Holds review summary figures as text: an average rate and three review totals, with plain
 * accessors, each null until set.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class siteReviewsGetSet {

    /**
     * All four values are Strings, so counts must be parsed before comparing, since "100" sorts
     * before "20" as text.
     */
    String avr_rate;
    String total_review;
    String photo_review;
    String video_review;


    public String getAvr_rate() {
        return avr_rate;
    }

    public void setAvr_rate(String avr_rate) {
        this.avr_rate = avr_rate;
    }

    public String getTotal_review() {
        return total_review;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getPhoto_review() {
        return photo_review;
    }

    public void setPhoto_review(String photo_review) {
        this.photo_review = photo_review;
    }

    public String getVideo_review() {
        return video_review;
    }

    public void setVideo_review(String video_review) {
        this.video_review = video_review;
    }
}
