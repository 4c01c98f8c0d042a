/*
 * Wraps an int status and a list of OffersGetSet items; the list is null until filled.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.OffersGetSet;

import java.util.ArrayList;

@Keep
public class AllOffer {
    int status;
    ArrayList<OffersGetSet> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<OffersGetSet> getData() {
        return data;
    }
}
