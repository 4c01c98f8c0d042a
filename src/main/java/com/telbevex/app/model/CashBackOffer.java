/*
 * Pairs an int status with a list of cashbackGetSet items, both exposed only through getters.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.cashbackGetSet;

import java.util.ArrayList;

@Keep
public class CashBackOffer {
    int status;
    ArrayList<cashbackGetSet> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<cashbackGetSet> getData() {
        return data;
    }
}
