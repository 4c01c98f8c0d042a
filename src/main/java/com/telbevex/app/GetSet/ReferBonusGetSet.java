/*
 * Holds one referral bonus record. Ids, name, amount, the referrer and a modified time are all
 * stored as Strings through plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class ReferBonusGetSet {
    String user_id;
    String username;
    /**
     * amount is a String and must be parsed before any sum; parsing fails on null or non-numeric
     * text.
     */
    String amount;
    String refered_by;
    /**
     * modified_at is kept as raw text with no date parsing.
     */
    String modified_at;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAmount() {
        return amount;
    }

    public String getRefered_by() {
        return refered_by;
    }

    public String getModified_at() {
        return modified_at;
    }

    @Keep
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Keep
    public void setUsername(String username) {
        this.username = username;
    }

    @Keep
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Keep
    public void setRefered_by(String refered_by) {
        this.refered_by = refered_by;
    }

    @Keep
    public void setModified_at(String modified_at) {
        this.modified_at = modified_at;
    }
}
