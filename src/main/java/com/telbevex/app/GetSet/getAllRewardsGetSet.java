/*
 * Holds no_of_referral, price and time as strings, exposed only through getters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class getAllRewardsGetSet {
    String no_of_referral, price, time;

    public String getNo_of_referral() {
        return no_of_referral;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }
}
