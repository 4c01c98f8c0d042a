/*
 * Describes one deposit offer by id, promo code, amount, expiry and bonus, all strings stored as
 * given, plus a selection flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class depositOffersGetSet {

    String offerid;
    String promocode;
    String amount;
    String expire;
    String bonus;
    /**
     * Starts false and changes only through setSelected, so a fresh offer reads as unselected
     * until a caller marks it.
     */
    boolean selected = false;


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
