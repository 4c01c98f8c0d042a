/*
 * Describes one chosen player with ten string fields and getters only. Captain and vicecaptain are
 * strings here, so reading them gives text rather than an int or boolean. Credit is text as well
 * and needs parsing before any sum.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class SelectedPlayersGetSet {
    String id, player_name, image, credit, role, team, teamcolor, playingstatus, captain, vicecaptain;

    public String getId() {
        return id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getImage() {
        return image;
    }

    public String getCredit() {
        return credit;
    }

    public String getRole() {
        return role;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamcolor() {
        return teamcolor;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public String getCaptain() {
        return captain;
    }

    public String getVicecaptain() {
        return vicecaptain;
    }
}
