/*
 * Describes one contest the user has joined: its size, entry rules, money amounts, the user's rank
 * and points, and the prize breakdown in price_card. Every field is package-private and has only a
 * getter here. @Keep leaves the field names intact, so parsing by field name still matches.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class JoinedChallengesGetSet {
    /**
     * Flags such as multi_entry, confirmed, is_bonus and specialentry are ints, not booleans, so
     * callers compare them against numbers.
     */
    int status, challenge_id, maximum_user, joinedusers, totalwinners, teamcount, multi_entry, multientry_limit, confirmed, is_bonus, pricecardstatus, specialentry;
    /**
     * These are boxed Doubles, so they are null when absent, and unboxing one into a double then
     * throws NullPointerException.
     */
    Double winamount, entryfee;
    boolean can_invite;
    /**
     * The rank, points and percentages arrive as strings and need parsing before any comparison or
     * arithmetic.
     */
    String contest_type, refercode, userrank, userpoints, winning_percentage, bonus_percentage, specialentrybonus, specialentryteam;
    ArrayList<priceCardGetSet> price_card;

    public int getStatus() {
        return status;
    }

    public int getChallenge_id() {
        return challenge_id;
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

    public int getTeamcount() {
        return teamcount;
    }

    public int getMulti_entry() {
        return multi_entry;
    }

    public int getMultientry_limit() {
        return multientry_limit;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public int getIs_bonus() {
        return is_bonus;
    }

    public int getPricecardstatus() {
        return pricecardstatus;
    }

    public int getSpecialentry() {
        return specialentry;
    }

    public Double getWinamount() {
        return winamount;
    }

    public Double getEntryfee() {
        return entryfee;
    }

    public boolean isCan_invite() {
        return can_invite;
    }

    public String getContest_type() {
        return contest_type;
    }

    public String getRefercode() {
        return refercode;
    }

    public String getUserrank() {
        return userrank;
    }

    public String getUserpoints() {
        return userpoints;
    }

    public String getWinning_percentage() {
        return winning_percentage;
    }

    public String getBonus_percentage() {
        return bonus_percentage;
    }

    public String getSpecialentrybonus() {
        return specialentrybonus;
    }

    public String getSpecialentryteam() {
        return specialentryteam;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }
}
