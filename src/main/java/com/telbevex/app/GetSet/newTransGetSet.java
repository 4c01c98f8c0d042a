/*
 * Pairs a date string with a TransactionGetSet list, with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class newTransGetSet {

    String date;
    /**
     * getList returns this same list object, so changes made through it show here too.
     */
    ArrayList<TransactionGetSet> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TransactionGetSet> getList() {
        return list;
    }

    public void setList(ArrayList<TransactionGetSet> list) {
        this.list = list;
    }
}
