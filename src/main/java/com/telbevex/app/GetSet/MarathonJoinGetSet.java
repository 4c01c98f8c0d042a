/*
 * Plain data holder for a marathon join result: a status flag, a message, a refer code, a
 * joined-user count and percentage, and privacy and multi-entry flags. Every member is a direct
 * getter or setter with no checks or derived values.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MarathonJoinGetSet {
    /**
     * Primitive booleans default to false, so a flag that was never set reads the same as an
     * explicit false.
     */
    boolean is_private, multi_entry;

    /**
     * The percentage is kept as a String, so it is returned exactly as it was set, is null until
     * set, and needs parsing before any arithmetic.
     */
    String getjoinedpercentage, message, refercode;
    boolean status;
    int joinedusers;

    public String getGetjoinedpercentage() {
        return getjoinedpercentage;
    }

    public void setGetjoinedpercentage(String getjoinedpercentage) {
        this.getjoinedpercentage = getjoinedpercentage;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(int joinedusers) {
        this.joinedusers = joinedusers;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public boolean isMulti_entry() {
        return multi_entry;
    }

    public void setMulti_entry(boolean multi_entry) {
        this.multi_entry = multi_entry;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
