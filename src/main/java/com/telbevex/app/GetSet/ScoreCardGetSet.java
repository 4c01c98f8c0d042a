/*
 * Holds a scorecard as two lists, one of BasicInfoGetSet and one of inningsGetSet. Each getter
 * returns the stored list itself.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ScoreCardGetSet {


    /**
     * Both lists are null until set, so readers must check for null before iterating.
     */
    ArrayList<BasicInfoGetSet> basicinfo;
    ArrayList<inningsGetSet> inning;

    public ArrayList<BasicInfoGetSet> getBasicinfo() {
        return basicinfo;
    }

    public ArrayList<inningsGetSet> getInning() {
        return inning;
    }

    @Keep
    public void setBasicinfo(ArrayList<BasicInfoGetSet> basicinfo) {
        this.basicinfo = basicinfo;
    }

    @Keep
    public void setInning(ArrayList<inningsGetSet> inning) {
        this.inning = inning;
    }
}
