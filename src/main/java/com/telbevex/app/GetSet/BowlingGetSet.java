/*
 * Holds one player's bowling figures: overs, maiden overs, runs conceded, wickets and economy
 * rate, all as Strings with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class BowlingGetSet {

    /**
     * economy_rate is stored, not computed: runs "24" over overs "4" means 6.0 only if a caller
     * divides them. Unset values are null, and numbers must be parsed before use.
     */
    String playername,overs,maiden_over,runs,wickets,economy_rate;

    public String getEconomy_rate() {
        return economy_rate;
    }

    public String getMaiden_over() {
        return maiden_over;
    }

    public String getOvers() {
        return overs;
    }

    public String getPlayername() {
        return playername;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public void setEconomy_rate(String economy_rate) {
        this.economy_rate = economy_rate;
    }

    public void setMaiden_over(String maiden_over) {
        this.maiden_over = maiden_over;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}
