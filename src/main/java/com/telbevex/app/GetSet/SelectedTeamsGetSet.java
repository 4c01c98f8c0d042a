/*
 * Holds one selected team as plain fields, each read and written through a matching getter and
 * setter with no checks or logic between them. Every field reads null until its setter runs. @Keep
 * stops code shrinking from removing or renaming the class and its members.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SelectedTeamsGetSet {
    String teamid;

    String status;

    String vicecaptain;

    String captain;

    /**
     * The list is stored and returned by reference, so changes made through getPlayer() show up in
     * this object.
     */
    ArrayList<SelectedPlayersGetSet> player;

    String teamnumber;

    public String getCaptain ()
    {
        return captain;
    }

    public ArrayList<SelectedPlayersGetSet> getPlayer() {
        return player;
    }

    public String getStatus ()
    {
        return status;
    }

    public String getTeamid ()
    {
        return teamid;
    }


    public String getTeamnumber ()
    {
        return teamnumber;
    }

    public String getVicecaptain ()
    {
        return vicecaptain;
    }

    public void setCaptain (String captain)
    {
        this.captain = captain;
    }

    public void setPlayer(ArrayList<SelectedPlayersGetSet> player) {
        this.player = player;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public void setTeamid (String teamid)
    {
        this.teamid = teamid;
    }

    public void setTeamnumber (String teamnumber)
    {
        this.teamnumber = teamnumber;
    }

    public void setVicecaptain (String vicecaptain)
    {
        this.vicecaptain = vicecaptain;
    }


}
