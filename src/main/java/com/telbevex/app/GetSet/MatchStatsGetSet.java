/*
 * Carries four text values (short_name, matchdate, selectper and total_points), exposed only
 * through getters; nothing in the class assigns them.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MatchStatsGetSet {
    String short_name, matchdate, selectper, total_points;

    public String getShort_name() {
        return short_name;
    }

    public String getMatchdate() {
        return matchdate;
    }

    public String getSelectper() {
        return selectper;
    }

    public String getTotal_points() {
        return total_points;
    }
}
