/*
 * Holds a wallet summary, with money amounts as doubles and join and win counts as boxed Longs,
 * each read and written through a plain getter and setter. No total is computed here, and
 * totalamount is stored as given rather than summed from the other amounts. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class WalletGetSet {

    double totalamount;

    double winning;

    double bonus;

    double commission;

    double balance;

    /**
     * The Long counts read null, not 0, until their setters run, so unboxing one into a long
     * before it is set throws NullPointerException.
     */
    Long totaljoinedcontest;

    Long totaljoinedmatches;

    Long totaljoinedseries;

    Long totalwoncontest;
    /**
     * A double like the other amounts, unlike the Long counts beside it, so it reads 0.0 when
     * unset.
     */
    double totalamountwon;

    public double getBalance() {
        return balance;
    }

    public double getBonus() {
        return bonus;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public double getCommission() {
        return commission;
    }

    public double getWinning() {
        return winning;
    }

    public double getTotalamountwon() {
        return totalamountwon;
    }

    public Long getTotaljoinedcontest() {
        return totaljoinedcontest;
    }

    public Long getTotaljoinedmatches() {
        return totaljoinedmatches;
    }

    public Long getTotaljoinedseries() {
        return totaljoinedseries;
    }

    public Long getTotalwoncontest() {
        return totalwoncontest;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public void setTotaljoinedcontest(Long totaljoinedcontest) {
        this.totaljoinedcontest = totaljoinedcontest;
    }

    public void setTotaljoinedmatches(Long totaljoinedmatches) {
        this.totaljoinedmatches = totaljoinedmatches;
    }

    public void setWinning(double winning) {
        this.winning = winning;
    }

    public void setTotalamountwon(double totalamountwon) {
        this.totalamountwon = totalamountwon;
    }

    public void setTotalwoncontest(Long totalwoncontest) {
        this.totalwoncontest = totalwoncontest;
    }

    public void setTotaljoinedseries(Long totaljoinedseries) {
        this.totaljoinedseries = totaljoinedseries;
    }
}
