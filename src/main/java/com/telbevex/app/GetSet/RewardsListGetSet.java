/*
 * Holds one reward row: a String reward id and int values for days, referred users, price and
 * claim status, with plain getters and setters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class RewardsListGetSet {
    String rewardid;
    int days;
    int referdusers;
    /**
     * price is an int, so it holds no fractional amount.
     */
    int price;
    /**
     * claimstatus is a bare int with no fixed set of values here; it defaults to 0.
     */
    int claimstatus;

    public int getClaimstatus() {
        return claimstatus;
    }

    @Keep
    public void setClaimstatus(int claimstatus) {
        this.claimstatus = claimstatus;
    }

    public String getRewardid() {
        return rewardid;
    }

    public int getDays() {
        return days;
    }

    public int getReferdusers() {
        return referdusers;
    }

    public int getPrice() {
        return price;
    }

    @Keep

    public void setRewardid(String rewardid) {
        this.rewardid = rewardid;
    }

    @Keep
    public void setDays(int days) {
        this.days = days;
    }

    @Keep

    public void setReferdusers(int referdusers) {
        this.referdusers = referdusers;
    }

    @Keep

    public void setPrice(int price) {
        this.price = price;
    }
}
