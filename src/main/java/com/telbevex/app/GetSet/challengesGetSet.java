/*
 * Describes one contest: fourteen int fields, one boolean, eight strings and a list of
 * priceCardGetSet rows holding the payout table. Every value is read through a getter and nothing
 * in the class assigns a field, so all of them arrive as filled from outside.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class challengesGetSet {
    /**
     * Yes/no-looking values such as multi_entry, is_bonus, is_running and rejoin are ints, not
     * booleans, so they must be compared as numbers; an unfilled int reads 0.
     */
    int id, win_amount, entryfee, maximum_user, joinedusers, totalwinners, multi_entry, multientry_limit, confirmed_challenge, is_bonus, is_running, rejoin, thisjoined, specialentry;
    boolean isselected;
    /**
     * Bonus_percentage and winning_percentage are strings, so percentage maths needs parsing, and
     * multiEntryTeamCount is camel-cased unlike its neighbours.
     */
    String contest_type, catname, refercode, bonus_percentage, winning_percentage, specialentrybonus, specialentryteam, multiEntryTeamCount;
    /**
     * Price_card is null until filled, since Java gives object fields a null default.
     */
    ArrayList<priceCardGetSet> price_card;

    public int getId() {
        return id;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public int getEntryfee() {
        return entryfee;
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

    public int getConfirmed_challenge() {
        return confirmed_challenge;
    }

    public int getIs_bonus() {
        return is_bonus;
    }

    public int getIs_running() {
        return is_running;
    }

    public int getRejoin() {
        return rejoin;
    }

    public int getThisjoined() {
        return thisjoined;
    }

    public int getSpecialentry() {
        return specialentry;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public String getContest_type() {
        return contest_type;
    }

    public String getCatname() {
        return catname;
    }

    public String getRefercode() {
        return refercode;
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

    /**
     * Returns the list itself, not a copy, so changes made through it alter this contest's payout
     * rows.
     */
    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }
}
