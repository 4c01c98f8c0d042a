/*
 * Plain data holder for one match's name, status, pdfname and matchkey, plus a list of
 * MarathonUserPointsGetSet entries. Each accessor reads or writes one field directly.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MarathonMatchDetailsGetSet {

    /**
     * All four values are Strings and start as null; status is free text here, not a boolean or a
     * number.
     */
    String matchname, status, pdfname, matchkey;
    /**
     * The list is stored and returned by reference, so it is null until setUserpoint is called,
     * and changes a caller makes to the returned list show up in this object.
     */
    ArrayList<MarathonUserPointsGetSet> userpoint;

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    public String getPdfname() {
        return pdfname;
    }

    public void setPdfname(String pdfname) {
        this.pdfname = pdfname;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MarathonUserPointsGetSet> getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(ArrayList<MarathonUserPointsGetSet> userpoint) {
        this.userpoint = userpoint;
    }
}
