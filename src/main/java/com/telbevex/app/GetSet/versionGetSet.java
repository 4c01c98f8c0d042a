/*
 * Holds an int status, a toLogout flag, a point string and a list of extraBannersGetSet entries.
 * Banner stays null if never filled, and its getter hands back the same list rather than a copy.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class versionGetSet {
    int status;
    boolean toLogout;
    String point;
    ArrayList<extraBannersGetSet> banner;

    public int getStatus() {
        return status;
    }

    public boolean isToLogout() {
        return toLogout;
    }

    public String getPoint() {
        return point;
    }

    public ArrayList<extraBannersGetSet> getBanner() {
        return banner;
    }
}
