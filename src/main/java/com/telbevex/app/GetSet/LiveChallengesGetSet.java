/*
 * Groups the joined-team entries of a live contest with a PDF name, both readable only through
 * getters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class LiveChallengesGetSet {
    ArrayList<JoinTeamGetSet> jointeams;
    String pdfname;

    public ArrayList<JoinTeamGetSet> getJointeams() {
        return jointeams;
    }

    public String getPdfname() {
        return pdfname;
    }
}
