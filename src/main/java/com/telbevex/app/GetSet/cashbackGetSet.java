/*
 * Describes one cashback entry by id, dates, month, deposit and cashback amount, all held as
 * strings exactly as set, plus a selection flag. @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class cashbackGetSet
{
    /**
     * Starts false and changes only through setSelected, so a new entry reads as unselected until
     * a caller marks it.
     */
    boolean isSelected = false;

    String id;
    /**
     * The dates are plain strings with no parsing here, so any date comparison must parse them
     * first.
     */
    String start_date;
    String expire_date;
    String month;
    String deposit;
    String cashback;


    public String getCashback() {
        return cashback;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
