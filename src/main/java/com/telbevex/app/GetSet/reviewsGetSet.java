/*
 * Holds one review entry: user id and number, rating, user image, image, youtube value, review
 * text, creation time and team. All are Strings with plain accessors, null until set.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class reviewsGetSet {

    String userid;
    String userno;
    String rate;
    String userimage;
    String image;
    String youtube;
    String review;
    String created_at;

    /**
     * getTeam and setTeam come before the team field's declaration, which Java allows because a
     * field is in scope throughout the class body.
     */
    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    String team;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    /**
     * rate is text, so an average over reviews must parse each value; for example "4" and "5" give
     * 4.5 after Double.parseDouble and division by two.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    /**
     * created_at is kept exactly as received; this class does no date parsing or formatting.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
