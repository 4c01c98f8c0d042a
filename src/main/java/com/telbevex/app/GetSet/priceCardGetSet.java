/*
 * Holds one payout row: price and start_position as strings, the element type of
 * challengesGetSet's price_card list.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class priceCardGetSet {
    String price, start_position;

    public String getPrice() {
        return price;
    }

    public String getStart_position() {
        return start_position;
    }
}
