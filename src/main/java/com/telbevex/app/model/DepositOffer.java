/*
 * Holds an int status and a data list of depositOffersGetSet entries; the getter returns the list
 * itself.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.depositOffersGetSet;

import java.util.ArrayList;

@Keep
public class DepositOffer {
    int status;
    ArrayList<depositOffersGetSet> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<depositOffersGetSet> getData() {
        return data;
    }
}
