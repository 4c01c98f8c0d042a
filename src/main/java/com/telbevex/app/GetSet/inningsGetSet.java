/*
 * Groups four lists, two of BattingGetSet and two of BowlingGetSet, each null until set. The
 * getters return the stored list itself rather than a copy, so adding to or clearing a returned
 * list changes this object. A setter makes this object share the caller's list rather than copying
 * it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class inningsGetSet {


    ArrayList<BattingGetSet> batting1;
    ArrayList<BattingGetSet> batting2;

    ArrayList<BowlingGetSet> bowling1;
    ArrayList<BowlingGetSet> bowling2;

    public ArrayList<BattingGetSet> getBatting1() {
        return batting1;
    }

    public void setBatting1(ArrayList<BattingGetSet> batting1) {
        this.batting1 = batting1;
    }

    public ArrayList<BattingGetSet> getBatting2() {
        return batting2;
    }

    public void setBatting2(ArrayList<BattingGetSet> batting2) {
        this.batting2 = batting2;
    }

    public ArrayList<BowlingGetSet> getBowling1() {
        return bowling1;
    }

    public void setBowling1(ArrayList<BowlingGetSet> bowling1) {
        this.bowling1 = bowling1;
    }

    public ArrayList<BowlingGetSet> getBowling2() {
        return bowling2;
    }

    public void setBowling2(ArrayList<BowlingGetSet> bowling2) {
        this.bowling2 = bowling2;
    }
}
