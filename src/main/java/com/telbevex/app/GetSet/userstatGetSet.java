/*
 * Holds a user's profile counts and details in ten string fields, read-only through getters.
 * Counts such as challengesplayed and wonchallenges arrive as text. Isfollow is a string rather
 * than a boolean, so a caller must compare or parse its text before using it as a flag.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class userstatGetSet {
    String challengesplayed, matchesplayed, seriesplayed, wonchallenges, userteam, userstate, userfollower, userfollowing, userimage, isfollow;

    public String getChallengesplayed() {
        return challengesplayed;
    }

    public String getMatchesplayed() {
        return matchesplayed;
    }

    public String getSeriesplayed() {
        return seriesplayed;
    }

    public String getWonchallenges() {
        return wonchallenges;
    }

    public String getUserteam() {
        return userteam;
    }

    public String getUserstate() {
        return userstate;
    }

    public String getUserfollower() {
        return userfollower;
    }

    public String getUserfollowing() {
        return userfollowing;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getIsfollow() {
        return isfollow;
    }
}
