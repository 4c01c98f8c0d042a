/*
 * Holds one contest's details: its size and how full it is, the entry rules, the entry fee, prize
 * information, the user's joined teams and the price card. Values are only read through getters
 * here, and @Keep preserves the field names for parsing.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class LeagueDetailsGetSet {
    /**
     * Unlike in JoinedChallengesGetSet, win_amount is an int here, so it cannot hold a fractional
     * prize amount.
     */
    int id, maximum_user, joinedusers, totalwinners, multi_entry, multientry_limit, is_bonus, confirmed_challenge, isuserjoin, win_amount;
    /**
     * A primitive double, so it defaults to 0.0 rather than null when never set.
     */
    double entryfee;
    /**
     * specialentry is a String here but an int in JoinedChallengesGetSet, so the two cannot be
     * compared directly.
     */
    String contest_type, refercode, specialentry, bonus_percentage, winning_percentage, specialentrybonus, specialentryteam, multiEntryTeamCount;
    boolean isselected;
    /**
     * Null when never filled, so callers should check it before iterating.
     */
    ArrayList<teamsGetSet> myjointeams;
    ArrayList<priceCardGetSet> price_card;

    public int getId() {
        return id;
    }

    public int getMaximum_user() {
        return maximum_user;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public int getTotalwinners() {
        return totalwinners;
    }

    public int getMulti_entry() {
        return multi_entry;
    }

    public int getMultientry_limit() {
        return multientry_limit;
    }

    public int getIs_bonus() {
        return is_bonus;
    }

    public int getConfirmed_challenge() {
        return confirmed_challenge;
    }

    public int getIsuserjoin() {
        return isuserjoin;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public String getContest_type() {
        return contest_type;
    }

    public String getRefercode() {
        return refercode;
    }

    public String getSpecialentry() {
        return specialentry;
    }

    public String getBonus_percentage() {
        return bonus_percentage;
    }

    public String getWinning_percentage() {
        return winning_percentage;
    }

    public String getSpecialentrybonus() {
        return specialentrybonus;
    }

    public String getSpecialentryteam() {
        return specialentryteam;
    }

    public String getMultiEntryTeamCount() {
        return multiEntryTeamCount;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public ArrayList<teamsGetSet> getMyjointeams() {
        return myjointeams;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }
}
