/*
 * Describes one player entry: twelve string fields plus the selected and enabled flags. Only the
 * two flags have setters, so they are the state a caller changes after the entry is filled; the
 * strings stay read-only here.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PlayerListGetSet {
    /**
     * Numeric-looking values such as credit, totalpoints and selectper are strings, so any
     * arithmetic on them needs parsing first.
     */
    String id, name, playerfullname, image, role, team, teamname, teamcolor, credit, totalpoints, selectper, playingstatus;
    boolean selected, enabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlayerfullname() {
        return playerfullname;
    }

    public String getImage() {
        return image;
    }

    public String getRole() {
        return role;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getTeamcolor() {
        return teamcolor;
    }

    public String getCredit() {
        return credit;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public String getSelectper() {
        return selectper;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
