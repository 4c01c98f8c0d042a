/*
 * Carries an int status with promocode, amount, bonus and expire kept as strings, so amounts and
 * the expiry must be parsed before use.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PromoGetSet {
    int status;
    String promocode, amount, bonus, expire;

    public int getStatus() {
        return status;
    }

    public String getPromocode() {
        return promocode;
    }

    public String getAmount() {
        return amount;
    }

    public String getBonus() {
        return bonus;
    }

    public String getExpire() {
        return expire;
    }
}
