/*
 * Pairs a String status with a list of depositOffersGetSet entries named totaloffer. Both are
 * stored and returned by reference, so edits to the returned list change this object.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import com.telbevex.app.GetSet.depositOffersGetSet;

import java.util.ArrayList;

@Keep
public class UserOffers {
    String  status;
    ArrayList<depositOffersGetSet> totaloffer;

    public String getStatus() {
        return status;
    }

    public ArrayList<depositOffersGetSet> getTotaloffer() {
        return totaloffer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotaloffer(ArrayList<depositOffersGetSet> totaloffer) {
        this.totaloffer = totaloffer;
    }

}
