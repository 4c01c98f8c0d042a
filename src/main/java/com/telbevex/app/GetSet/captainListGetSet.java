/*
 * Describes one player entry with thirteen string fields, each with a getter and a setter, so it
 * can be built field by field after the empty constructor. Unlike the read-only entry types, every
 * value here, including captain and vc, can be changed in place. That lets a caller mark or clear
 * a choice on the same object.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class captainListGetSet {
    String id, name, image, credit, points, team, teamcolor, type, role, playingstatus, captain, vc, teamName;

    /**
     * The explicit no-argument constructor lets the object be created empty and filled through the
     * setters; every field starts as null.
     */
    public captainListGetSet() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamcolor() {
        return teamcolor;
    }

    public void setTeamcolor(String teamcolor) {
        this.teamcolor = teamcolor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public void setPlayingstatus(String playingstatus) {
        this.playingstatus = playingstatus;
    }

    public String getCaptain() {
        return captain;
    }

    /**
     * Captain and vc take any string with no check, including null, so nothing here stops two
     * entries from holding the same marking.
     */
    public void setCaptain(String captain) {
        this.captain = captain;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    /**
     * TeamName is camel-cased while the other fields are lower case, so code that maps fields by
     * name must use this exact spelling.
     */
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
