/*
 * Holds investment, winnings and profit-or-loss figures as Strings, with a status code, a success
 * flag and a nested instance of the same type. Fields are public, so they can be read directly as
 * well as through the accessors.
 */
package com.telbevex.app.GetSet;

public class InvestmentGetSet {

    public String profitlose;
    public String winnings;
    public String investment;
    public int status;
    public boolean success;
    /**
     * Same type as its holder, so figures can sit one level down and be reached via getData(). Any
     * level may be null, so callers should check before reading through it.
     */
    public InvestmentGetSet data;

    public InvestmentGetSet getData() {
        return data;
    }

    public String getInvestment() {
        return investment;
    }

    public String getProfitlose() {
        return profitlose;
    }

    public int getStatus() {
        return status;
    }

    public String getWinnings() {
        return winnings;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(InvestmentGetSet data) {
        this.data = data;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public void setProfitlose(String profitlose) {
        this.profitlose = profitlose;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setWinnings(String winnings) {
        this.winnings = winnings;
    }
}
