/*
 * Describes one match in a user's contest list: key, names, series, both teams' display names,
 * full names and logos, start date, several status values and remaining-time text. It also carries
 * the user's joined-contest count, joined-team count and total winnings. upcomingContestFragment
 * sorts lists of these by the raw start_date string and passes them to contestListAdapter.
 * Accessors are plain pass-throughs, though some names differ from the fields they touch.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class ContestMatchListGetSet {

    /**
     * An int, while status, final_status and launch_status below are Strings, so each must be
     * compared with its own type.
     */
    int available_status;
    /**
     * start_date is the sort key in upcomingContestFragment; a null value there makes that sort
     * throw.
     */
    String start_date,final_status,launch_status,matchkey,name,series_name,short_name,status,team1display,
            team1fullname,team1logo,team2display,team2fullname,team2logo,timeRmg;

    /**
     * Both counts are primitives and read 0 until set.
     */
    int totalJoinedContest;
    int totalJoinedTeams;
    /**
     * A boxed Double, so an unset value is null, not 0.0; unboxing it, as in arithmetic or
     * assignment to a double, throws NullPointerException.
     */
    Double totalWon;

    public int getAvailable_status() {
        return available_status;
    }

    public String getFinal_status() {
        return final_status;
    }

    public String getLaunch_status() {
        return launch_status;
    }

    public String getMatchkey() {
        return matchkey;
    }

    public String getName() {
        return name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam1display() {
        return team1display;
    }

    public String getTeam1fullname() {
        return team1fullname;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public String getTeam2display() {
        return team2display;
    }

    public String getTeam2fullname() {
        return team2fullname;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public String getTimeRmg() {
        return timeRmg;
    }

    public int getTotalJoinedContest() {
        return totalJoinedContest;
    }

    /**
     * Reads the field totalJoinedTeams even though the accessor name is singular.
     */
    public int getTotalJoinedTeam() {
        return totalJoinedTeams;
    }

    /**
     * Returns totalWon as is, which may be null.
     */
    public Double getTotalWonAmount() {
        return totalWon;
    }

    public void setAvailable_status(int available_status) {
        this.available_status = available_status;
    }

    public void setFinal_status(String final_status) {
        this.final_status = final_status;
    }

    public void setLaunch_status(String launch_status) {
        this.launch_status = launch_status;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam1display(String team1display) {
        this.team1display = team1display;
    }

    public void setTeam1fullname(String team1fullname) {
        this.team1fullname = team1fullname;
    }

    public void setTeam1logo(String team1logo) {
        this.team1logo = team1logo;
    }

    public void setTeam2display(String team2display) {
        this.team2display = team2display;
    }

    public void setTeam2fullname(String team2fullname) {
        this.team2fullname = team2fullname;
    }

    public void setTeam2logo(String team2logo) {
        this.team2logo = team2logo;
    }

    public void setTimeRmg(String timeRmg) {
        this.timeRmg = timeRmg;
    }

    public void setTotalJoinedContest(int totalJoinedContest) {
        this.totalJoinedContest = totalJoinedContest;
    }

    /**
     * Writes totalJoinedTeams; the parameter shadows the field, hence this.
     */
    public void setTotalJoinedTeam(int totalJoinedTeams) {
        this.totalJoinedTeams = totalJoinedTeams;
    }

    /**
     * Accepts null, which later makes getTotalWonAmount return null.
     */
    public void setTotalWonAmount(Double totalWon) {
        this.totalWon = totalWon;
    }
}
