/*
 * Plain data holder for one user's name, id, rank and best score, each exposed through a direct
 * getter and setter.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MarathonUserGetSet {
    String username;
    /**
     * Both ints default to 0 until set, so an unset rank cannot be told apart from a rank of 0.
     */
    int userid, userrank;
    /**
     * bestscores is a double, while MarathonUserPointsGetSet keeps its points as a String.
     */
    double bestscores;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public double getBestscores() {
        return bestscores;
    }

    public void setBestscores(double bestscores) {
        this.bestscores = bestscores;
    }
}
