/*
 * Comparator whose compare returns 0 for every pair, so a stable sort keeps the list's order.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.Comparator;

@Keep
class playingStatusSorter implements Comparator<PlayerListGetSet> {

    public playingStatusSorter() {}

    @Override
    public int compare(PlayerListGetSet o1, PlayerListGetSet o2) {
        return 0;
    }
}
