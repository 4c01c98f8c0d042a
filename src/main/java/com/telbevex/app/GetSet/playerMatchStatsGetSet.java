/*
 * Holds one player's figures for a match as a flat record. Only playerid is an int; every other
 * field is a String, null until set. Each field has one getter and one setter, which read or write
 * it with no checks or conversion. Many figures appear twice, once in a field prefixed actual and
 * once in an unprefixed field, such as actualFours and fours; the class keeps the two apart and
 * never derives one from the other. Fields are package-private, so code in the same package can
 * bypass the accessors, and @Keep stops shrinking from removing or renaming them.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class playerMatchStatsGetSet {

    /**
     * The only primitive field, so an unset id reads 0 rather than null; a 0 here may mean the id
     * was never set.
     */
    int playerid;
    /**
     * Stored as text, so any arithmetic needs parsing first and must handle null and bad input:
     * Integer.parseInt("12") gives 12, Integer.parseInt("12.5") throws NumberFormatException while
     * Double.parseDouble("12.5") gives 12.5, and parsing null throws as well.
     */
    String actualBalldots;
    String actualHitter;
    String actualInnings;
    String actualBall;
    String actualSix;
    String actualcentury;
    /**
     * Although named like an id, actualPlayerkey is a String kept apart from the int playerid;
     * nothing here keeps them in step.
     */
    String actualPlayerkey;
    String actualBonusPoints;
    String actualFieldingpoints;
    /**
     * Fields such as actualPlayer12 and actualStarting11 are text too, not booleans, so flag-like
     * values must be compared as strings.
     */
    String actualPlayer12;
    String actualOvers;
    String actualCatch;
    String actualBalls;
    String actualStrikerate;
    String actualBattingpoints;
    String actualExtra;
    String actualEconomyrate;
    String actualGrun;
    String actualBatting;
    String actualDuck;
    String actualWicket;
    String actualBattingdots;
    String actualNegativepoints;
    String actualRunouts;
    String actualStumbed;
    String actualHalfcentury;
    String actualStarting11;
    String actualBoundary;
    String actualFours;
    String actualLbwBowled;
    String actualMaidenover;
    String actualBowling;
    String actualRuns;
    String actualTotalpoints;
    String actualExtrapoints;
    String actualThrower;
    /**
     * From here the fields drop the actual prefix; several sit beside a field above, such as sixs
     * beside actualSix, and the two are set and read independently.
     */
    String player_name;
    String fours;
    String stumping;
    String catch_points;
    String sixs;
    String lbwBowled;
    String thrower;
    String playerimage;
    String hitter;
    String century;
    /**
     * vicecaptain and captain are Strings, not booleans, so any yes or no meaning depends on the
     * text the caller stores and compares.
     */
    String vicecaptain;
    String halfcentury;
    String runouts;
    String total;
    String wickets;
    String economy_rate;
    String selectper;
    String runs;
    /**
     * credit is text like the rest; a value such as "8.5" needs Double.parseDouble, since
     * Integer.parseInt throws on the decimal point.
     */
    String credit;
    String strike_rate;
    String startingpoints;
    String captain;
    String bonus;
    String negative;
    String maidens;

    /**
     * Returns the int id; unlike every other getter in this class it can never return null.
     */
    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    /**
     * Returns the stored reference unchanged; null means the value was never set or was set to
     * null.
     */
    public String getActualBalldots() {
        return actualBalldots;
    }

    /**
     * Stores the argument as given, with no trimming, parsing or null check; every setter in this
     * class works the same way.
     */
    public void setActualBalldots(String actualBalldots) {
        this.actualBalldots = actualBalldots;
    }

    public String getActualHitter() {
        return actualHitter;
    }

    public void setActualHitter(String actualHitter) {
        this.actualHitter = actualHitter;
    }

    public String getActualInnings() {
        return actualInnings;
    }

    public void setActualInnings(String actualInnings) {
        this.actualInnings = actualInnings;
    }

    public String getActualBall() {
        return actualBall;
    }

    public void setActualBall(String actualBall) {
        this.actualBall = actualBall;
    }

    public String getActualSix() {
        return actualSix;
    }

    public void setActualSix(String actualSix) {
        this.actualSix = actualSix;
    }

    public String getActualcentury() {
        return actualcentury;
    }

    public void setActualcentury(String actualcentury) {
        this.actualcentury = actualcentury;
    }

    public String getActualPlayerkey() {
        return actualPlayerkey;
    }

    public void setActualPlayerkey(String actualPlayerkey) {
        this.actualPlayerkey = actualPlayerkey;
    }

    public String getActualBonusPoints() {
        return actualBonusPoints;
    }

    public void setActualBonusPoints(String actualBonusPoints) {
        this.actualBonusPoints = actualBonusPoints;
    }

    public String getActualFieldingpoints() {
        return actualFieldingpoints;
    }

    public void setActualFieldingpoints(String actualFieldingpoints) {
        this.actualFieldingpoints = actualFieldingpoints;
    }

    public String getActualPlayer12() {
        return actualPlayer12;
    }

    public void setActualPlayer12(String actualPlayer12) {
        this.actualPlayer12 = actualPlayer12;
    }

    public String getActualOvers() {
        return actualOvers;
    }

    public void setActualOvers(String actualOvers) {
        this.actualOvers = actualOvers;
    }

    public String getActualCatch() {
        return actualCatch;
    }

    public void setActualCatch(String actualCatch) {
        this.actualCatch = actualCatch;
    }

    public String getActualBalls() {
        return actualBalls;
    }

    public void setActualBalls(String actualBalls) {
        this.actualBalls = actualBalls;
    }

    public String getActualStrikerate() {
        return actualStrikerate;
    }

    public void setActualStrikerate(String actualStrikerate) {
        this.actualStrikerate = actualStrikerate;
    }

    public String getActualBattingpoints() {
        return actualBattingpoints;
    }

    public void setActualBattingpoints(String actualBattingpoints) {
        this.actualBattingpoints = actualBattingpoints;
    }

    public String getActualExtra() {
        return actualExtra;
    }

    public void setActualExtra(String actualExtra) {
        this.actualExtra = actualExtra;
    }

    public String getActualEconomyrate() {
        return actualEconomyrate;
    }

    public void setActualEconomyrate(String actualEconomyrate) {
        this.actualEconomyrate = actualEconomyrate;
    }

    public String getActualGrun() {
        return actualGrun;
    }

    public void setActualGrun(String actualGrun) {
        this.actualGrun = actualGrun;
    }

    public String getActualBatting() {
        return actualBatting;
    }

    public void setActualBatting(String actualBatting) {
        this.actualBatting = actualBatting;
    }

    public String getActualDuck() {
        return actualDuck;
    }

    public void setActualDuck(String actualDuck) {
        this.actualDuck = actualDuck;
    }

    public String getActualWicket() {
        return actualWicket;
    }

    public void setActualWicket(String actualWicket) {
        this.actualWicket = actualWicket;
    }

    public String getActualBattingdots() {
        return actualBattingdots;
    }

    public void setActualBattingdots(String actualBattingdots) {
        this.actualBattingdots = actualBattingdots;
    }

    public String getActualNegativepoints() {
        return actualNegativepoints;
    }

    public void setActualNegativepoints(String actualNegativepoints) {
        this.actualNegativepoints = actualNegativepoints;
    }

    public String getActualRunouts() {
        return actualRunouts;
    }

    public void setActualRunouts(String actualRunouts) {
        this.actualRunouts = actualRunouts;
    }

    /**
     * getActualStumbed keeps the field's spelling as it stands; the nearest unprefixed field by
     * name is stumping, read by getStumping.
     */
    public String getActualStumbed() {
        return actualStumbed;
    }

    public void setActualStumbed(String actualStumbed) {
        this.actualStumbed = actualStumbed;
    }

    public String getActualHalfcentury() {
        return actualHalfcentury;
    }

    public void setActualHalfcentury(String actualHalfcentury) {
        this.actualHalfcentury = actualHalfcentury;
    }

    public String getActualStarting11() {
        return actualStarting11;
    }

    public void setActualStarting11(String actualStarting11) {
        this.actualStarting11 = actualStarting11;
    }

    public String getActualBoundary() {
        return actualBoundary;
    }

    public void setActualBoundary(String actualBoundary) {
        this.actualBoundary = actualBoundary;
    }

    public String getActualFours() {
        return actualFours;
    }

    public void setActualFours(String actualFours) {
        this.actualFours = actualFours;
    }

    public String getActualLbwBowled() {
        return actualLbwBowled;
    }

    public void setActualLbwBowled(String actualLbwBowled) {
        this.actualLbwBowled = actualLbwBowled;
    }

    public String getActualMaidenover() {
        return actualMaidenover;
    }

    public void setActualMaidenover(String actualMaidenover) {
        this.actualMaidenover = actualMaidenover;
    }

    public String getActualBowling() {
        return actualBowling;
    }

    public void setActualBowling(String actualBowling) {
        this.actualBowling = actualBowling;
    }

    public String getActualRuns() {
        return actualRuns;
    }

    public void setActualRuns(String actualRuns) {
        this.actualRuns = actualRuns;
    }

    public String getActualTotalpoints() {
        return actualTotalpoints;
    }

    public void setActualTotalpoints(String actualTotalpoints) {
        this.actualTotalpoints = actualTotalpoints;
    }

    public String getActualExtrapoints() {
        return actualExtrapoints;
    }

    public void setActualExtrapoints(String actualExtrapoints) {
        this.actualExtrapoints = actualExtrapoints;
    }

    public String getActualThrower() {
        return actualThrower;
    }

    public void setActualThrower(String actualThrower) {
        this.actualThrower = actualThrower;
    }

    /**
     * Getter names copy field names with their underscores, so player_name is read through
     * getPlayer_name and economy_rate through getEconomy_rate.
     */
    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getStumping() {
        return stumping;
    }

    public void setStumping(String stumping) {
        this.stumping = stumping;
    }

    /**
     * catch_points is the unprefixed field closest to actualCatch; changing one leaves the other
     * as it was.
     */
    public String getCatch_points() {
        return catch_points;
    }

    public void setCatch_points(String catch_points) {
        this.catch_points = catch_points;
    }

    public String getSixs() {
        return sixs;
    }

    public void setSixs(String sixs) {
        this.sixs = sixs;
    }

    public String getLbwBowled() {
        return lbwBowled;
    }

    public void setLbwBowled(String lbwBowled) {
        this.lbwBowled = lbwBowled;
    }

    public String getThrower() {
        return thrower;
    }

    public void setThrower(String thrower) {
        this.thrower = thrower;
    }

    public String getPlayerimage() {
        return playerimage;
    }

    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }

    public String getHitter() {
        return hitter;
    }

    public void setHitter(String hitter) {
        this.hitter = hitter;
    }

    public String getCentury() {
        return century;
    }

    public void setCentury(String century) {
        this.century = century;
    }

    public String getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(String vicecaptain) {
        this.vicecaptain = vicecaptain;
    }

    public String getHalfcentury() {
        return halfcentury;
    }

    public void setHalfcentury(String halfcentury) {
        this.halfcentury = halfcentury;
    }

    public String getRunouts() {
        return runouts;
    }

    public void setRunouts(String runouts) {
        this.runouts = runouts;
    }

    /**
     * total and actualTotalpoints are separate fields, and nothing here recomputes total from the
     * other point fields, so changing a component leaves total unchanged.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getEconomy_rate() {
        return economy_rate;
    }

    public void setEconomy_rate(String economy_rate) {
        this.economy_rate = economy_rate;
    }

    public String getSelectper() {
        return selectper;
    }

    public void setSelectper(String selectper) {
        this.selectper = selectper;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    /**
     * Returns credit as text; credits must be parsed before comparing, since string order puts
     * "10" before "9".
     */
    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Returned as text, so "133.33" must go through Double.parseDouble before comparing with
     * another rate; as strings, "90.0" sorts after "133.33".
     */
    public String getStrike_rate() {
        return strike_rate;
    }

    public void setStrike_rate(String strike_rate) {
        this.strike_rate = strike_rate;
    }

    /**
     * startingpoints has no prefixed field of the same name; actualStarting11 is the closest, and
     * the two are stored separately.
     */
    public String getStartingpoints() {
        return startingpoints;
    }

    public void setStartingpoints(String startingpoints) {
        this.startingpoints = startingpoints;
    }

    /**
     * Returns captain as stored; an unset value is null, so call equals on a literal rather than
     * on this result to avoid a NullPointerException.
     */
    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }



    /**
     * bonus is stored apart from actualBonusPoints, like the other unprefixed and prefixed pairs.
     */
    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * negative and actualNegativepoints are distinct fields; a value such as "-2" parses to -2
     * with Integer.parseInt, keeping the minus sign.
     */
    public String getNegative() {
        return negative;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    /**
     * maidens is the unprefixed field nearest actualMaidenover; like every field from player_name
     * on, it has no actual prefix.
     */
    public String getMaidens() {
        return maidens;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }
}
