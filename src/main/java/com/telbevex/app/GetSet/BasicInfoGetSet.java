/*
 * Holds basic match information: name, start date, two team names and a members string for each
 * team. All are Strings with pass-through getters and setters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class BasicInfoGetSet{

    /**
     * Kept as text; nothing here parses or checks it, so any date format is whatever the setter
     * was given.
     */
    String start_date;
    String matchname;
    /**
     * Each team's members are one String; the class does not split or count them, so the list
     * format is left to callers.
     */
    String team1,team2,team1members,team2members;

    public String getMatchname() {
        return matchname;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1members() {
        return team1members;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2members() {
        return team2members;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam1members(String team1members) {
        this.team1members = team1members;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam2members(String team2members) {
        this.team2members = team2members;
    }
}
