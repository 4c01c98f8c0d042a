/*
 * Holds one player's batting line: name, dismissal text, strike rate, runs, balls faced, fours and
 * sixes. Every value, counts included, is a String with a plain getter and setter.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class BattingGetSet {

    /**
     * Unset fields read null, not 0, and numbers must be parsed for arithmetic. strike_rate is
     * stored as given, not derived: runs "45" off balls "30" means 150 only if a caller computes
     * 45 / 30 × 100.
     */
    String playername,dismiss_info,strike_rate,runs,balls,fours,six;

    public String getBalls() {
        return balls;
    }

    public String getDismiss_info() {
        return dismiss_info;
    }

    public String getFours() {
        return fours;
    }

    public String getPlayername() {
        return playername;
    }

    public String getRuns() {
        return runs;
    }

    public String getSix() {
        return six;
    }

    public String getStrike_rate() {
        return strike_rate;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setDismiss_info(String dismiss_info) {
        this.dismiss_info = dismiss_info;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public void setStrike_rate(String strike_rate) {
        this.strike_rate = strike_rate;
    }
}
