/*
 * Holds one preview entry with captain and vicecaptain as ints and seven string fields. Points is
 * the only field with a setter, so it can be replaced after loading.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PreviewGetSet {
    /**
     * Captain and vicecaptain are ints here, unlike the String captain fields in
     * captainListGetSet, and read 0 when never filled.
     */
    int captain, vicecaptain;
    String points, role, name, team, teamname, image, id;

    public int getCaptain() {
        return captain;
    }

    public int getVicecaptain() {
        return vicecaptain;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
