/*
 * Carries one team's identity, score, rank and winnings as plain fields, each read and written
 * through a matching getter and setter with no checks or derived values. Unset numbers read 0 and
 * unset strings read null. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class TeamGetSet {
    String teamname;
    /**
     * teamnumber and teamid are ints here, while TeamListGetSet and SelectedTeamsGetSet hold them
     * as strings, so matching teams across those types needs a conversion.
     */
    int teamnumber;
    int teamid;
    int userid;

    String arrowname;

    /**
     * points and winingamount are doubles stored exactly as given, with no rounding.
     */
    double points;
    int getcurrentrank;
    int userjoinid;
    int userno;


    double winingamount;

    int is_show;

    public String getArrowname() {
        return arrowname;
    }

    public void setArrowname(String arrowname) {
        this.arrowname = arrowname;
    }

    public int getGetcurrentrank() {
        return getcurrentrank;
    }

    public void setGetcurrentrank(int getcurrentrank) {
        this.getcurrentrank = getcurrentrank;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public double getWiningamount() {
        return winingamount;
    }

    public void setWiningamount(double winingamount) {
        this.winingamount = winingamount;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getUserjoinid() {
        return userjoinid;
    }

    public void setUserjoinid(int userjoinid) {
        this.userjoinid = userjoinid;
    }

    public int getUserno() {
        return userno;
    }

    public void setUserno(int userno) {
        this.userno = userno;
    }
}
