/*
 * Describes one team by its int teamid, the captain, vicecaptain and teamnumber strings, and two
 * flags. Picked is the only field with a setter, so a caller can toggle it after the object is
 * filled while every other value stays as received.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MyTeamsGetSet {
    int teamid;
    boolean selected, picked;
    String captain, vicecaptain, teamnumber;

    public int getTeamid() {
        return teamid;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public String getCaptain() {
        return captain;
    }

    public String getVicecaptain() {
        return vicecaptain;
    }

    public String getTeamnumber() {
        return teamnumber;
    }
}
