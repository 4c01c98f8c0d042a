/*
 * Holds a live score line for two teams as text: for each team a name plus two parallel sets of
 * overs, runs and wickets, the second set marked by a trailing 1, and a winning-status string.
 * Every value is a String, so runs and wickets must be parsed before any arithmetic. Each setter
 * stores its argument as is, with no checks.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class liveScoresGeSet {

    /**
     * Field names start with a capital letter and contain underscores; getter and setter names
     * copy them unchanged, for example getTeam1_Totalruns for Team1_Totalruns.
     */
    String Team1;
    String Team1_Totalovers;
    String Team1_Totalruns;
    String Team1_Totalwickets;
    /**
     * The fields ending in 1 mirror the three above them for the same team; nothing in this class
     * links, compares or sums the two sets.
     */
    String Team1_Totalovers1;
    String Team1_Totalruns1;
    String Team1_Totalwickets1;

    String Team2;
    String Team2_Totalovers;
    String Team2_Totalruns;
    String Team2_Totalwickets;
    String Team2_Totalovers1;
    String Team2_Totalruns1;
    String Team2_Totalwickets1;

    /**
     * Winning_Status is the only field given an initial value, so its getter returns an empty
     * string instead of null until a setter runs; passing null to the setter still stores null.
     */
    String Winning_Status = "";


    public String getTeam1() {
        return Team1;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without needing this.
     */
    public void setTeam1(String team1) {
        Team1 = team1;
    }

    public String getTeam1_Totalovers() {
        return Team1_Totalovers;
    }

    public void setTeam1_Totalovers(String team1_Totalovers) {
        Team1_Totalovers = team1_Totalovers;
    }

    public String getTeam1_Totalruns() {
        return Team1_Totalruns;
    }

    public void setTeam1_Totalruns(String team1_Totalruns) {
        Team1_Totalruns = team1_Totalruns;
    }

    public String getTeam1_Totalwickets() {
        return Team1_Totalwickets;
    }

    public void setTeam1_Totalwickets(String team1_Totalwickets) {
        Team1_Totalwickets = team1_Totalwickets;
    }

    public String getTeam1_Totalovers1() {
        return Team1_Totalovers1;
    }

    public void setTeam1_Totalovers1(String team1_Totalovers1) {
        Team1_Totalovers1 = team1_Totalovers1;
    }

    public String getTeam1_Totalruns1() {
        return Team1_Totalruns1;
    }

    public void setTeam1_Totalruns1(String team1_Totalruns1) {
        Team1_Totalruns1 = team1_Totalruns1;
    }

    public String getTeam1_Totalwickets1() {
        return Team1_Totalwickets1;
    }

    public void setTeam1_Totalwickets1(String team1_Totalwickets1) {
        Team1_Totalwickets1 = team1_Totalwickets1;
    }

    public String getTeam2() {
        return Team2;
    }

    public void setTeam2(String team2) {
        Team2 = team2;
    }

    public String getTeam2_Totalovers() {
        return Team2_Totalovers;
    }

    public void setTeam2_Totalovers(String team2_Totalovers) {
        Team2_Totalovers = team2_Totalovers;
    }

    public String getTeam2_Totalruns() {
        return Team2_Totalruns;
    }

    public void setTeam2_Totalruns(String team2_Totalruns) {
        Team2_Totalruns = team2_Totalruns;
    }

    public String getTeam2_Totalwickets() {
        return Team2_Totalwickets;
    }

    public void setTeam2_Totalwickets(String team2_Totalwickets) {
        Team2_Totalwickets = team2_Totalwickets;
    }

    public String getTeam2_Totalovers1() {
        return Team2_Totalovers1;
    }

    public void setTeam2_Totalovers1(String team2_Totalovers1) {
        Team2_Totalovers1 = team2_Totalovers1;
    }

    public String getTeam2_Totalruns1() {
        return Team2_Totalruns1;
    }

    public void setTeam2_Totalruns1(String team2_Totalruns1) {
        Team2_Totalruns1 = team2_Totalruns1;
    }

    public String getTeam2_Totalwickets1() {
        return Team2_Totalwickets1;
    }

    public void setTeam2_Totalwickets1(String team2_Totalwickets1) {
        Team2_Totalwickets1 = team2_Totalwickets1;
    }

    public String getWinning_Status() {
        return Winning_Status;
    }

    public void setWinning_Status(String winning_Status) {
        Winning_Status = winning_Status;
    }
}
