/*
 * Groups one team's preview: the team name and number, a points value, an int status and four
 * lists of PlayerPointsGetSet split by the field each list is stored in. Getters hand back the
 * stored list objects themselves, and setters replace them.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PlayerPreviewGetSet {

    String teamname;

    int teamnumber;

    double points;

    /**
     * All four lists are null until set, so a caller that loops over them must check each one for
     * null first.
     */
    ArrayList<PlayerPointsGetSet> allrounder;

    ArrayList<PlayerPointsGetSet> keeper;

    ArrayList<PlayerPointsGetSet> bowler;

    ArrayList<PlayerPointsGetSet> batsman;

    /**
     * status is a bare int; nothing here limits its range.
     */
    int status;

    /**
     * Returns the same list object the setter stored, so changes made through it are visible to
     * every holder of this preview.
     */
    public ArrayList<PlayerPointsGetSet> getAllrounder() {
        return allrounder;
    }


    public String getTeamname() {
        return teamname;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public double getPoints() {
        return points;
    }

    public int getStatus() {
        return status;
    }


    public ArrayList<PlayerPointsGetSet> getKeeper() {
        return keeper;
    }


    public ArrayList<PlayerPointsGetSet> getBowler() {
        return bowler;
    }


    public ArrayList<PlayerPointsGetSet> getBatsman() {
        return batsman;
    }


    @Keep
    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    @Keep
    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    @Keep
    public void setPoints(double points) {
        this.points = points;
    }

    @Keep
    public void setAllrounder(ArrayList<PlayerPointsGetSet> allrounder) {
        this.allrounder = allrounder;
    }

    @Keep
    public void setKeeper(ArrayList<PlayerPointsGetSet> keeper) {
        this.keeper = keeper;
    }

    @Keep
    public void setBowler(ArrayList<PlayerPointsGetSet> bowler) {
        this.bowler = bowler;
    }


    @Keep
    public void setStatus(int status) {
        this.status = status;
    }

    @Keep
    public void setBatsman(ArrayList<PlayerPointsGetSet> batsman) {
        this.batsman = batsman;
    }


}
