/*
 * Holds one player's score breakdown: twenty-one string fields plus thirty, the only int. Each
 * value is read through a getter and nothing here assigns it, so every breakdown part arrives as
 * text filled from outside.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class fantasyScorecardGetSet {
    /**
     * Since each point part and the total are strings, adding parts needs parsing; joining them
     * with + concatenates instead, so "4" + "6" yields "46", not 10.
     */
    String playername, playerimage, selectper, total, halfcentury, stumping, thrower, hitter, lbwBowled, startingpoints, runs, fours, sixs, strike_rate, century, duck, wickets, maidens, economy_rate, bonus, catchpoints;
    /**
     * Thirty is an int, so when unfilled it reads 0 rather than null, unlike every string field in
     * this class.
     */
    int thirty;

    public String getPlayername() {
        return playername;
    }

    public String getPlayerimage() {
        return playerimage;
    }

    public String getSelectper() {
        return selectper;
    }

    public String getTotal() {
        return total;
    }

    public String getHalfcentury() {
        return halfcentury;
    }

    public String getStumping() {
        return stumping;
    }

    public String getThrower() {
        return thrower;
    }

    public String getHitter() {
        return hitter;
    }

    public String getLbwBowled() {
        return lbwBowled;
    }

    public int getThirty() {
        return thirty;
    }

    public String getStartingpoints() {
        return startingpoints;
    }

    public String getRuns() {
        return runs;
    }

    public String getFours() {
        return fours;
    }

    public String getSixs() {
        return sixs;
    }

    public String getStrike_rate() {
        return strike_rate;
    }

    public String getCentury() {
        return century;
    }

    public String getDuck() {
        return duck;
    }

    public String getWickets() {
        return wickets;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getEconomy_rate() {
        return economy_rate;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCatchpoints() {
        return catchpoints;
    }
}
