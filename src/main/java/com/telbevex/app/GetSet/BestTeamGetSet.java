/*
 * One player entry in a best-team list: name, image, role and a points score, with plain
 * accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class BestTeamGetSet {
    /**
     * A primitive double, so an unset points value reads 0.0, while the String fields read null.
     */
    double points;
    String player_name,image,role;

    public String getImage() {
        return image;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public double getPoints() {
        return points;
    }

    public String getRole() {
        return role;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
