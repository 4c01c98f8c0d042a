/*
 * Wraps a list of MatchListGetSet items with a Boolean success flag. Both stay null until set, and
 * getData returns the stored list itself.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.MatchListGetSet;

import java.util.ArrayList;

@Keep
public class MatchDetailsNew {
    ArrayList<MatchListGetSet> data;
    Boolean success;

    public ArrayList<MatchListGetSet> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<MatchListGetSet> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
