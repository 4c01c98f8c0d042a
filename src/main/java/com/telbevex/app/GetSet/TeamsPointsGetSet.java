/*
 * Records the points of one team, keyed by user, challenge, team id and team number, all set and
 * read through plain accessors. @Keep stops code shrinking from removing or renaming it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class TeamsPointsGetSet {

    /**
     * Unset ids read 0 and unset points read 0.0.
     */
    double points;
    int userid;
    int challengeid;
    int teamnumber;
    int teamid;

    public int getChallengeid() {
        return challengeid;
    }

    public double getPoints() {
        return points;
    }

    public int getTeamid() {
        return teamid;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public int getUserid() {
        return userid;
    }

    public void setChallengeid(int challengeid) {
        this.challengeid = challengeid;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
