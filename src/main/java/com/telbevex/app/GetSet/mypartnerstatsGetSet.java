/*
 * Holds partner statistics: an int status, a code string, an int referral count and two double
 * amounts, with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class mypartnerstatsGetSet {

    /**
     * Status is an int here, while fbloginGetSet and statusTeamIdGetSet keep it as a String, so
     * checks on it compare numbers, not text.
     */
    int status;

    String partnercode;
    int totalreferals;
    /**
     * The amounts are binary doubles, so sums can carry rounding error, for example 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    double totaladedamount;
    double totalcommission;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPartnercode() {
        return partnercode;
    }

    public void setPartnercode(String partnercode) {
        this.partnercode = partnercode;
    }

    public int getTotalreferals() {
        return totalreferals;
    }

    public void setTotalreferals(int totalreferals) {
        this.totalreferals = totalreferals;
    }

    public double getTotaladedamount() {
        return totaladedamount;
    }

    public void setTotaladedamount(double totaladedamount) {
        this.totaladedamount = totaladedamount;
    }

    public double getTotalcommission() {
        return totalcommission;
    }

    public void setTotalcommission(double totalcommission) {
        this.totalcommission = totalcommission;
    }
}
