/*
 * Read-only holder for one team's entry: its name, image, rank, points and winnings. Its fields
 * have getters but no setters, and @Keep stops their names being changed.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class JoinTeamGetSet {
    /**
     * points and winingamount are strings, so callers must parse them before doing any arithmetic.
     */
    String teamname, image, arrowname, winingamount, points;
    int teamnumber, getcurrentrank, teamid, userid;

    public String getTeamname() {
        return teamname;
    }

    public String getImage() {
        return image;
    }

    public String getArrowname() {
        return arrowname;
    }

    public String getWiningamount() {
        return winingamount;
    }

    public String getPoints() {
        return points;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public int getGetcurrentrank() {
        return getcurrentrank;
    }

    public int getTeamid() {
        return teamid;
    }

    public int getUserid() {
        return userid;
    }
}
