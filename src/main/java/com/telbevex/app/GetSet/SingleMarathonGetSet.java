/*
 * Groups a marathon's status with its match-detail and user-detail lists, each set and read
 * through plain accessors with no checks. @Keep stops code shrinking from removing or renaming it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SingleMarathonGetSet {

    /**
     * An int, so it reads 0 until setMarathonstatus runs, while the two lists read null until set.
     */
    int marathonstatus;
    ArrayList<MarathonMatchDetailsGetSet> matchdetails;

    ArrayList<MarathonUserGetSet> userdetails;

    public int getMarathonstatus() {
        return marathonstatus;
    }

    public ArrayList<MarathonMatchDetailsGetSet> getMatchdetails() {
        return matchdetails;
    }

    public ArrayList<MarathonUserGetSet> getUserdetails() {
        return userdetails;
    }

    public void setMarathonstatus(int marathonstatus) {
        this.marathonstatus = marathonstatus;
    }

    public void setMatchdetails(ArrayList<MarathonMatchDetailsGetSet> matchdetails) {
        this.matchdetails = matchdetails;
    }

    public void setUserdetails(ArrayList<MarathonUserGetSet> userdetails) {
        this.userdetails = userdetails;
    }
}
