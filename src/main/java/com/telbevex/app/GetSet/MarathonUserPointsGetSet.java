/*
 * Plain data holder pairing a user id with that user's total points.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MarathonUserPointsGetSet {

    int userid;
    /**
     * Points are held as a String, so a caller must parse them before summing or sorting
     * numerically.
     */
    String totalpoints;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(String totalpoints) {
        this.totalpoints = totalpoints;
    }
}
