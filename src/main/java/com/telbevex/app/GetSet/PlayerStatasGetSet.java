/*
 * Stores one player's per-category stat values, keyed by player_key, with team and player_name as
 * Strings. Every numeric value is a double read and written by plain accessors, with no derivation
 * between fields.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PlayerStatasGetSet {

    /**
     * Several names differ from PlayerPointsGetSet, for example halcentury and catch_points. Code
     * that copies values between the two classes must pair them by hand.
     */
    double century;
    double halcentury;
    double winner_point;
    double catch_points;
    double not_out;
    double stumping;
    double economy_rate;
    double runouts;
    double strike_rate;
    double wickets;
    double maidens;
    double point150;
    double point200;
    double startingpoints;
    double sixs;
    double fours;
    double runs;
    /**
     * total is stored, not computed from the fields above it, and reads 0.0 if never set.
     */
    double total;
    String team;
    public String getTeam() {
        return team;
    }
    public void setTeam(String team) {
        this.team = team;
    }

    public String getPlayer_key() {
        return player_key;
    }
    @Keep
    public void setPlayer_key(String player_key) {
        this.player_key = player_key;
    }

    /**
     * player_key is declared after its accessors and stays null until setPlayer_key runs.
     */
    String player_key;

    /**
     * player_name has its getter and setter further down the class.
     */
    String player_name;

    public double getCatch_points() {
        return catch_points;
    }
    @Keep
    public void setCatch_points(double catch_points) {
        this.catch_points = catch_points;
    }

    public double getNot_out() {
        return not_out;
    }

    public double getStumping() {
        return stumping;
    }

    public double getEconomy_rate() {
        return economy_rate;
    }

    public double getRunouts() {
        return runouts;
    }

    public double getStrike_rate() {
        return strike_rate;
    }

    public double getWickets() {
        return wickets;
    }

    public double getMaidens() {
        return maidens;
    }

    public double getPoint150() {
        return point150;
    }

    public double getPoint200() {
        return point200;
    }

    public double getStartingpoints() {
        return startingpoints;
    }


    public String getPlayer_name() {
        return player_name;
    }

    public double getSixs() {
        return sixs;
    }

    public double getFours() {
        return fours;
    }

    public double getRuns() {
        return runs;
    }

    public double getTotal() {
        return total;
    }

    @Keep
    public void setNot_out(double not_out) {
        this.not_out = not_out;
    }

    @Keep
    public void setStumping(double stumping) {
        this.stumping = stumping;
    }

    @Keep
    public void setEconomy_rate(double economy_rate) {
        this.economy_rate = economy_rate;
    }

    @Keep
    public void setRunouts(double runouts) {
        this.runouts = runouts;
    }

    @Keep
    public void setStrike_rate(double strike_rate) {
        this.strike_rate = strike_rate;
    }

    @Keep
    public void setWickets(double wickets) {
        this.wickets = wickets;
    }

    @Keep
    public void setMaidens(double maidens) {
        this.maidens = maidens;
    }

    @Keep
    public void setPoint150(double point150) {
        this.point150 = point150;
    }

    @Keep
    public void setPoint200(double point200) {
        this.point200 = point200;
    }

    @Keep
    public void setStartingpoints(double startingpoints) {
        this.startingpoints = startingpoints;
    }

    @Keep
    public void setSixs(double sixs) {
        this.sixs = sixs;
    }

    @Keep
    public void setFours(double fours) {
        this.fours = fours;
    }

    @Keep
    public void setRuns(double runs) {
        this.runs = runs;
    }

    @Keep
    public void setTotal(double total) {
        this.total = total;
    }

    @Keep
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public double getCentury() {
        return century;
    }

    /**
     * Reads halcentury, spelled as the field is named.
     */
    public double getHalcentury() {
        return halcentury;
    }

    public double getWinner_point() {
        return winner_point;
    }
    @Keep
    public void setCentury(double century) {
        this.century = century;
    }

    @Keep
    public void setHalcentury(double halcentury) {
        this.halcentury = halcentury;
    }


    @Keep
    public void setWinner_point(double winner_point) {
        this.winner_point = winner_point;
    }

}
