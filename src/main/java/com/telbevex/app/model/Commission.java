/*
 * Holds one double totalCommission. Its setter takes an int, which widens to double, so values set
 * that way are whole numbers.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class Commission {
    double totalCommission;

    public Commission() {

    }

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(int totalCommission) {
        this.totalCommission = totalCommission;
    }
}
