/*
 * Holds one transaction record: a Long id, type, date_time, Double amount, Integer status, and
 * match, team and transaction id strings, each with a plain getter and setter.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class TransactionHistory {
    /**
     * Every field is a boxed type or String, so each reads null until set, and unboxing a null one
     * throws NullPointerException.
     */
    Long id;
    String type;
    /**
     * Stored as raw text; no method here parses or formats it.
     */
    String date_time;
    /**
     * Double, not a decimal type, so amounts follow binary floating-point rounding.
     */
    Double amount;
    Integer status;
    String matchname;
    String team;
    String txnid;
    String teamname;


    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDate_time() {
        return date_time;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMatchname() {
        return matchname;
    }

    public String getTeam() {
        return team;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }
}
