/*
 * Holds one quiz contest row as six public Strings set only through the constructor.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class QuizesGetSet {
    public String id;
    public String joined;
    public String totalJoins;
    public String prize;
    public String entryFee;
    public String winners;

    /**
     * Counts, prize and fee arrive as Strings, so callers parse them before doing any arithmetic.
     */
    public QuizesGetSet(String id, String joined, String totalJoins, String prize, String entryFee, String winners) {
        this.id = id;
        this.joined = joined;
        this.totalJoins = totalJoins;
        this.prize = prize;
        this.entryFee = entryFee;
        this.winners = winners;
    }
}
