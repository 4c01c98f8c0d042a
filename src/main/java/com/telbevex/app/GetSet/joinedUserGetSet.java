/*
 * Holds one joined-user row: two int ranks, a double point total, two names, an amount as text and
 * a show flag, with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class joinedUserGetSet {

    /**
     * The numeric fields start at 0 explicitly, the same value Java would give them, so an unset
     * rank reads 0 and cannot be told apart from a real rank of 0.
     */
    int userrank = 0;
    double totalpoints = 0.0;
    int lastuserrank = 0;
    String teamname;
    String arrowname;
    /**
     * Kept as text, so any arithmetic on the amount needs parsing first.
     */
    String winingamount;
    boolean is_show;

    public String getWiningamount() {
        return winingamount;
    }

    public void setWiningamount(String winingamount) {
        this.winingamount = winingamount;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public double getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(double totalpoints) {
        this.totalpoints = totalpoints;
    }

    public int getLastuserrank() {
        return lastuserrank;
    }

    public void setLastuserrank(int lastuserrank) {
        this.lastuserrank = lastuserrank;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getArrowname() {
        return arrowname;
    }

    public void setArrowname(String arrowname) {
        this.arrowname = arrowname;
    }

    /**
     * The getter name is the "is" prefix added to the field name is_show.
     */
    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
