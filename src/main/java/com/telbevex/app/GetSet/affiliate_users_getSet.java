package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

/**
 * The affiliate report for a date range, as the five result views of AffialiteCommisionActivity show it.
 */
@Keep
public class affiliate_users_getSet {
    String matches, teams, deposit, winning, affiliatebalance;

    public String getMatches() {
        return matches;
    }

    public String getTeams() {
        return teams;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getWinning() {
        return winning;
    }

    public String getAffiliatebalance() {
        return affiliatebalance;
    }
}
