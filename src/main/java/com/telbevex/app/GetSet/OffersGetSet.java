/*
 * Plain data holder for an offer: a message, a status string, a bonus, and minimum and maximum
 * amounts.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class OffersGetSet {
    String msg, status;
    /**
     * All three ints default to 0. Nothing checks that min_amt is at most max_amt, or that bonus
     * lies within that range.
     */
    int bonus, max_amt, min_amt;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getMax_amt() {
        return max_amt;
    }

    public void setMax_amt(int max_amt) {
        this.max_amt = max_amt;
    }

    public int getMin_amt() {
        return min_amt;
    }

    public void setMin_amt(int min_amt) {
        this.min_amt = min_amt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
