/*
 * Wraps a single data list of playerMatchStatsGetSet entries, null until filled, behind one
 * getter.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.playerMatchStatsGetSet;

import java.util.ArrayList;

@Keep
public class PlayerMatchStatus {
    ArrayList<playerMatchStatsGetSet> data;

    public ArrayList<playerMatchStatsGetSet> getData() {
        return data;
    }
}
