/*
 * Holds an amount and a date, both as strings, read-only here.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class amountDateGetSet {
    String amount, date;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
