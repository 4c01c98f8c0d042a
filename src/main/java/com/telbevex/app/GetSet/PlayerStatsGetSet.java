/*
 * Describes one player's profile for stats display. It holds name, role, image, key and style
 * Strings, a double point value and a list of MatchStatsGetSet entries. Accessors copy references
 * in and out with no parsing.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PlayerStatsGetSet {


    String playername;
    /**
     * playerpoints is a double, while playercredit is kept as a String. Any arithmetic on the
     * credit needs the caller to parse it, and parsing fails or throws if the text is not numeric.
     */
    double playerpoints;
    String playerrole;
    String playerimage;
    String playercredit;
    String playerkey;
    /**
     * per is a String with no format enforced here.
     */
    String per;
    /**
     * matches is null until setMatches runs. getMatches returns that same list object, so callers
     * share it.
     */
    ArrayList<MatchStatsGetSet> matches;
    String battingstyle;
    String bowlingstyle;
    String country;
    /**
     * dob is kept as raw text and is not parsed or checked as a date.
     */
    String dob;
    /**
     * teams is a single String, not a list.
     */
    String teams;

    public String getPer() {
        return per;
    }

    @Keep
    public void setPer(String per) {
        this.per = per;
    }

    public String getDob() {
        return dob;
    }

    @Keep
    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getTeams() {
        return teams;
    }

    @Keep
    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getBattingstyle() {
        return battingstyle;
    }

    public String getBowlingstyle() {
        return bowlingstyle;
    }

    public String getCountry() {
        return country;
    }

    public ArrayList<MatchStatsGetSet> getMatches() {
        return matches;
    }

    @Keep
    public void setMatches(ArrayList<MatchStatsGetSet> matches) {
        this.matches = matches;
    }

    public String getPlayerrole() {
        return playerrole;
    }

    public String getPlayercredit() {
        return playercredit;
    }

    public String getPlayerkey() {
        return playerkey;
    }

    public String getPlayername() {
        return playername;
    }

    public double getPlayerpoints() {
        return playerpoints;
    }

    @Keep
    public void setBattingstyle(String battingstyle) {
        this.battingstyle = battingstyle;
    }

    @Keep
    public void setBowlingstyle(String bowlingstyle) {
        this.bowlingstyle = bowlingstyle;
    }

    @Keep
    public void setCountry(String country) {
        this.country = country;
    }

    @Keep
    public void setPlayername(String playername) {
        this.playername = playername;
    }

    @Keep
    public void setPlayerpoints(double playerpoints) {
        this.playerpoints = playerpoints;
    }


    @Keep
    public void setPlayercredit(String playercredit) {
        this.playercredit = playercredit;
    }

    @Keep
    public void setPlayerkey(String playerkey) {
        this.playerkey = playerkey;
    }

    @Keep
    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }


    public String getPlayerimage() {
        return playerimage;
    }

    @Keep
    public void setPlayerrole(String playerrole) {
        this.playerrole = playerrole;
    }
}
