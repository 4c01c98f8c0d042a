/*
 * Plain data holder for a marathon entry as one user sees it: contest figures such as entry fee,
 * win amount, user limits and winner count; ids for the challenge, series, team and join; a refer
 * code and an invite flag; and two lists, a price card and the users who joined. Each accessor
 * reads or writes a single field directly, and no value is computed from another.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MyMarathonGetSet {

    String name, refercode;
    /**
     * Every int here defaults to 0 until its setter runs. The setters store values exactly as
     * given, and no relation between fields, such as joinedusers against maximum_user, is checked
     * in this class.
     */
    int maximum_user, joinedusers, win_amount, entryfee, challenge_id, seriesid, teamnumber, joinid, totalwinners, marathon_join_status, teamid, bestmatches;
    /**
     * can_invite defaults to false, so an entry that never had it set reads as not invitable.
     */
    boolean can_invite;
    /**
     * Both lists are stored and returned by reference and stay null until set. Callers should
     * check for null before iterating, and any edits they make to a returned list change this
     * object's state.
     */
    ArrayList<priceCardGetSet> price_card;
    ArrayList<joinedUserGetSet> users_join;
    /**
     * mainuserrank and pricecardstatus are plain ints set independently of users_join and
     * price_card. Nothing recomputes them when those lists change.
     */
    int mainuserrank, pricecardstatus;

    public int getBestmatches() {
        return bestmatches;
    }

    public void setBestmatches(int bestmatches) {
        this.bestmatches = bestmatches;
    }

    public int getPricecardstatus() {
        return pricecardstatus;
    }

    public void setPricecardstatus(int pricecardstatus) {
        this.pricecardstatus = pricecardstatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaximum_user() {
        return maximum_user;
    }

    public void setMaximum_user(int maximum_user) {
        this.maximum_user = maximum_user;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(int joinedusers) {
        this.joinedusers = joinedusers;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(int win_amount) {
        this.win_amount = win_amount;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public int getJoinid() {
        return joinid;
    }

    public void setJoinid(int joinid) {
        this.joinid = joinid;
    }

    public boolean isCan_invite() {
        return can_invite;
    }

    public void setCan_invite(boolean can_invite) {
        this.can_invite = can_invite;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public int getTotalwinners() {
        return totalwinners;
    }

    public void setTotalwinners(int totalwinners) {
        this.totalwinners = totalwinners;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }

    public void setPrice_card(ArrayList<priceCardGetSet> price_card) {
        this.price_card = price_card;
    }

    public ArrayList<joinedUserGetSet> getUsers_join() {
        return users_join;
    }

    public void setUsers_join(ArrayList<joinedUserGetSet> users_join) {
        this.users_join = users_join;
    }

    public int getMainuserrank() {
        return mainuserrank;
    }

    public void setMainuserrank(int mainuserrank) {
        this.mainuserrank = mainuserrank;
    }

    public int getMarathon_join_status() {
        return marathon_join_status;
    }

    public void setMarathon_join_status(int marathon_join_status) {
        this.marathon_join_status = marathon_join_status;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }
}
