/*
 * Describes one team row with jid, teamid, teamnumber and userid as ints and team and image as
 * strings. LeaderBoardData carries a list of these, and each int reads 0 when never filled.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class teamsGetSet {
    int jid, teamid, teamnumber, userid;
    String team, image;

    public int getJid() {
        return jid;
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

    public String getTeam() {
        return team;
    }

    public String getImage() {
        return image;
    }
}
