/*
 * Holds three Strings, designation, refReq and reward, all set by the only constructor and
 * changeable through setters.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class Rewards {
    String designation;
    String refReq, reward;

    /**
     * No no-argument constructor exists, so every instance must be built with all three values,
     * even if some are null.
     */
    public Rewards(String designation, String refReq, String reward) {
        this.designation = designation;
        this.refReq = refReq;
        this.reward = reward;
    }

    public String getDesignation() {
        return designation;
    }

    public String getRefReq() {
        return refReq;
    }

    public String getReward() {
        return reward;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setRefReq(String refReq) {
        this.refReq = refReq;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
