/*
 * Pairs a team id with its team number, both kept as strings with plain accessors; @Keep stops
 * code shrinking from removing or renaming them.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class TeamListGetSet {
    String teamid;
    String teamnumber;

    public String getTeamid() {
        return teamid;
    }

    public String getTeamnumber() {
        return teamnumber;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public void setTeamnumber(String teamnumber) {
        this.teamnumber = teamnumber;
    }
}
