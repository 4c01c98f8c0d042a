/*
 * Wraps an int status and a data list of teamsGetSet rows, readable through getters only.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.teamsGetSet;

import java.util.ArrayList;

@Keep
public class LeaderBoardData {
    int status;
    ArrayList<teamsGetSet> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<teamsGetSet> getData() {
        return data;
    }
}
