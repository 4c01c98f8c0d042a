/*
 * Holds an int team id, a String status and an int marathonstatus, with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class statusTeamIdGetSet {

    /**
     * The int fields read 0 until set, so a 0 can mean the value was never set; status, a String,
     * reads null instead.
     */
    int teamid;
    String status;
    int marathonstatus;

    public int getMarathonstatus() {
        return marathonstatus;
    }

    public void setMarathonstatus(int marathonstatus) {
        this.marathonstatus = marathonstatus;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
