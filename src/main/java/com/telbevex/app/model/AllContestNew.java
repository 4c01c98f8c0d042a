/*
 * Holds a list of challengesGetSet items and a success flag as a plain data holder. @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.challengesGetSet;

import java.util.ArrayList;

@Keep
public class AllContestNew {
    ArrayList<challengesGetSet> data;
    Boolean success;

    public ArrayList<challengesGetSet> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(ArrayList<challengesGetSet> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
