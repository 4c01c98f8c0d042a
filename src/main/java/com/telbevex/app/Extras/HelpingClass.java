/*
 * Holds the current match and contest context in static fields, so every instance and every static
 * call sees the same values for the whole process. One screen sets a value, such as the match key
 * or the team names, and later screens read it back through the matching getter. Nothing is saved,
 * so the values vanish when the process dies. Getters return null for strings and lists that were
 * never set, and 0 for numbers.
 */
package com.telbevex.app.Extras;

import com.telbevex.app.GetSet.ContestsGetSet;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.SeriesGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.GetSet.teamsGetSet;

import java.util.ArrayList;

public class HelpingClass {

    /**
     * These strings describe the current match and are shared across screens; each set call
     * replaces the value for every reader at once.
     */
    private static String matchKey, team1, team2, team1_image, team2_image, matchTime, series, status, password, userid;
    /**
     * Integer context values that stay 0 until set; challengeId is the only one of them with a
     * getter.
     */
    private static int challengeId, teamCount, tabpos;
    /**
     * Amounts stored as double, 0 until their setters run.
     */
    private static double balance, winningAmount;
    private static ArrayList<MatchListGetSet> matchList;
    private static ArrayList<priceCardGetSet> priceCard;
    private static ArrayList<captainListGetSet> captainList;
    private static ArrayList<MyTeamsGetSet> selectedTeamList;
    /**
     * Two separate lists of the same type. One can be changed while the other keeps an earlier
     * list, but only if different list objects are passed to setTeamsList and setTeamListOriginal.
     */
    private static ArrayList<teamsGetSet> teamsList, teamListOriginal;
    /**
     * Different from teamsList above: it holds SelectedTeamsGetSet entries and is set by the
     * singular-named setTeamList.
     */
    private static ArrayList<SelectedTeamsGetSet> teamList;
    private static ArrayList<challengesGetSet> allChallenges;
    private static ArrayList<ContestsGetSet> contestCategory;
    private static ArrayList<PlayerListGetSet> playerList;
    private static ArrayList<SeriesGetSet> seriesList;

    /**
     * Returns null until setMatchKey has been called in this process.
     */
    public static String getMatchKey() {
        return matchKey;
    }

    /**
     * A static setter, so the new value is seen by every reader at once, with no synchronisation
     * between threads.
     */
    public static void setMatchKey(String matchKey) {
        HelpingClass.matchKey = matchKey;
    }

    public static int getChallengeId() {
        return challengeId;
    }

    public static void setChallengeId(int challengeId) {
        HelpingClass.challengeId = challengeId;
    }

    public static String getTeam1() {
        return team1;
    }

    public static void setTeam1(String team1) {
        HelpingClass.team1 = team1;
    }

    public static String getTeam2() {
        return team2;
    }

    public static void setTeam2(String team2) {
        HelpingClass.team2 = team2;
    }

    public static String getTeam1_image() {
        return team1_image;
    }

    public static void setTeam1_image(String team1_image) {
        HelpingClass.team1_image = team1_image;
    }

    public static String getTeam2_image() {
        return team2_image;
    }

    public static void setTeam2_image(String team2_image) {
        HelpingClass.team2_image = team2_image;
    }

    public static String getMatchTime() {
        return matchTime;
    }

    public static void setMatchTime(String matchTime) {
        HelpingClass.matchTime = matchTime;
    }

    public static void setSeries(String series) {
        HelpingClass.series = series;
    }

    public static void setStatus(String status) {
        HelpingClass.status = status;
    }

    public static ArrayList<MatchListGetSet> getMatchList() {
        return matchList;
    }

    /**
     * Keeps the caller's list reference, so any later change the caller makes shows through
     * getMatchList.
     */
    public static void setMatchList(ArrayList<MatchListGetSet> matchList) {
        HelpingClass.matchList = matchList;
    }

    public static ArrayList<priceCardGetSet> getPriceCard() {
        return priceCard;
    }

    public static void setPriceCard(ArrayList<priceCardGetSet> priceCard) {
        HelpingClass.priceCard = priceCard;
    }

    public static ArrayList<captainListGetSet> getCaptainList() {
        return captainList;
    }

    public static void setCaptainList(ArrayList<captainListGetSet> captainList) {
        HelpingClass.captainList = captainList;
    }

    public static ArrayList<MyTeamsGetSet> getSelectedTeamList() {
        return selectedTeamList;
    }

    /**
     * Works like the other list setters and keeps the reference; passing null clears it.
     */
    public static void setSelectedTeamList(ArrayList<MyTeamsGetSet> selectedTeamList) {
        HelpingClass.selectedTeamList = selectedTeamList;
    }

    public static ArrayList<teamsGetSet> getTeamsList() {
        return teamsList;
    }

    public static void setTeamsList(ArrayList<teamsGetSet> teamsList) {
        HelpingClass.teamsList = teamsList;
    }

    public static ArrayList<teamsGetSet> getTeamListOriginal() {
        return teamListOriginal;
    }

    /**
     * Set separately from setTeamsList. If the same list object is passed to both, they become one
     * list, and an edit through either getter shows in the other.
     */
    public static void setTeamListOriginal(ArrayList<teamsGetSet> teamListOriginal) {
        HelpingClass.teamListOriginal = teamListOriginal;
    }

    public static void setTeamList(ArrayList<SelectedTeamsGetSet> teamList) {
        HelpingClass.teamList = teamList;
    }

    public static void setTeamCount(int teamCount) {
        HelpingClass.teamCount = teamCount;
    }

    public static void setTabpos(int tabpos) {
        HelpingClass.tabpos = tabpos;
    }

    public static void setBalance(double balance) {
        HelpingClass.balance = balance;
    }

    public static void setWinningAmount(double winningAmount) {
        HelpingClass.winningAmount = winningAmount;
    }

    public static void setPassword(String password) {
        HelpingClass.password = password;
    }

    public static void setUserid(String userid) {
        HelpingClass.userid = userid;
    }

    public static ArrayList<challengesGetSet> getAllChallenges() {
        return allChallenges;
    }

    public static ArrayList<ContestsGetSet> getContestCategory() {
        return contestCategory;
    }

    public static ArrayList<PlayerListGetSet> getPlayerList() {
        return playerList;
    }

    public static ArrayList<SeriesGetSet> getSeriesList() {
        return seriesList;
    }
}
