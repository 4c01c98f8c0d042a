/*
 * Holds the balance figures for joining a challenge: entry fee, usable balance, total balance,
 * bonus used and bonus available in the wallet. All are doubles with plain accessors; the class
 * does no arithmetic among them.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class JoinChallengeBalanceGetSet {

    /**
     * Primitive doubles, so unset values read 0.0.
     */
    double entryfee,usablebalance,usertotalbalance,bonusused;
    /**
     * Its accessors start in lowercase, getbonusAvailableInWallet and setbonusAvailableInWallet,
     * and toString leaves it out.
     */
    double bonusAvailableInWallet;

    public double getBonusused() {
        return bonusused;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public double getUsablebalance() {
        return usablebalance;
    }

    public double getUsertotalbalance() {
        return usertotalbalance;
    }

    public double getbonusAvailableInWallet() {
        return bonusAvailableInWallet;
    }

    public void setBonusused(double bonusused) {
        this.bonusused = bonusused;
    }

    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }

    public void setUsablebalance(double usablebalance) {
        this.usablebalance = usablebalance;
    }

    public void setUsertotalbalance(double usertotalbalance) {
        this.usertotalbalance = usertotalbalance;
    }

    public void setbonusAvailableInWallet(double bonusAvailableInWallet) {
        this.bonusAvailableInWallet = bonusAvailableInWallet;
    }

    @NonNull
    @Override
    public String toString() {
        // %s on a double uses Double.toString, so 49 prints as "49.0" and 0.1 + 0.2 as
        // "0.30000000000000004"; only four of the five fields appear.
        return String.format("BalanceModel(entryfee=%s | usablebalance=%s | usertotalbalance=%s | bonusused=%s)",
                this.entryfee,
                this.usablebalance,this.usertotalbalance,this.bonusused);
    }
}
