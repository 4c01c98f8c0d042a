/*
 * Holds one player's scoring breakdown as a plain bean. Each numeric category is a double with a
 * getter and a setter that read or overwrite the field directly, with no computation or checks.
 * The class and each of its setters carry @Keep, so a code shrinker keeps them under their
 * declared names and reflection-based code can fill the object. Any field never set keeps its Java
 * default of 0.0, 0 or null.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PlayerPointsGetSet {
    /**
     * Per-category values are all doubles. total is its own stored field and nothing in this class
     * derives it from the others, so a caller that changes a category must set total itself if the
     * two should agree.
     */
    double point200;
    double point150;
    double not_out;
    /**
     * captain and vicecaptain are ints rather than booleans, so the class places no limit on their
     * values; both read 0 until set.
     */
    int captain;
    int vicecaptain;
    double total;
    double winner_point;
    double catch_pt;
    double maidens;
    double stumping;
    double economy_rate;
    double runouts;
    double strike_rate;
    double duck;
    /**
     * role and player_name stay null until their setters run, so code that compares or displays
     * them must allow for null.
     */
    String role;
    double century;
    double wickets;
    double halfcenturyPoints;
    double startingpoints;
    double fours;
    String player_name;

    public double getPoint200() {
        return point200;
    }

    public double getPoint150() {
        return point150;
    }

    public double getNot_out() {
        return not_out;
    }

    public int getCaptain() {
        return captain;
    }

    public int getVicecaptain() {
        return vicecaptain;
    }

    /**
     * Returns total exactly as last set, or 0.0 if never set.
     */
    public double getTotal() {
        return total;
    }

    public double getWinner_point() {
        return winner_point;
    }

    public double getCatch_pt() {
        return catch_pt;
    }

    public double getMaidens() {
        return maidens;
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

    public double getDuck() {
        return duck;
    }

    public String getRole() {
        return role;
    }

    public double getCentury() {
        return century;
    }

    public double getWickets() {
        return wickets;
    }

    public double getHalfcenturyPoints() {
        return halfcenturyPoints;
    }

    public double getStartingpoints() {
        return startingpoints;
    }

    public double getFours() {
        return fours;
    }

    public String getPlayer_name() {
        return player_name;
    }

    /**
     * sixs is declared near the end of the class; Java lets a method use a field declared after
     * it.
     */
    public double getSixs() {
        return sixs;
    }

    public double getRuns() {
        return runs;
    }

    /**
     * From here the getter and setter pairs for runs, points, teamcolor, credit, id and team come
     * before the fields they use, which are declared further down.
     */
    @Keep
    public void setRuns(double runs) {
        this.runs = runs;
    }

    /**
     * points is separate from total, and neither setter touches the other field, so the two values
     * can differ.
     */
    public double getPoints() {
        return points;
    }

    @Keep
    public void setPoints(double points) {
        this.points = points;
    }

    public String getTeamcolor() {
        return teamcolor;
    }

    @Keep
    public void setTeamcolor(String teamcolor) {
        this.teamcolor = teamcolor;
    }

    public double getCredit() {
        return credit;
    }

    @Keep
    public void setCredit(double credit) {
        this.credit = credit;
    }

    /**
     * id reads 0 when unset, which a caller cannot tell apart from an id of 0 that was actually
     * set.
     */
    public int getId() {
        return id;
    }

    @Keep
    public void setId(int id) {
        this.id = id;
    }

    public String getTeam() {
        return team;
    }

    @Keep
    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * Backing fields for the pairs above. Numeric fields default to 0, while teamcolor and team
     * default to null.
     */
    double runs;
    double points;
    String teamcolor;
    double credit;
    int id;
    String team;

    /**
     * The setters for the fields declared at the top begin here. Each one replaces the value
     * outright and does not keep a running sum.
     */
    @Keep
    public void setCaptain(int captain) {
        this.captain = captain;
    }

    @Keep
    public void setVicecaptain(int vicecaptain) {
        this.vicecaptain = vicecaptain;
    }

    @Keep
    public void setTotal(double total) {
        this.total = total;
    }

    @Keep

    public void setPoint200(double point200) {
        this.point200 = point200;
    }

    @Keep
    public void setPoint150(double point150) {
        this.point150 = point150;
    }

    @Keep
    public void setNot_out(double not_out) {
        this.not_out = not_out;
    }

    @Keep
    public void setWinner_point(double winner_point) {
        this.winner_point = winner_point;
    }

    @Keep
    public void setCatch_pt(double catch_pt) {
        this.catch_pt = catch_pt;
    }

    @Keep
    public void setMaidens(double maidens) {
        this.maidens = maidens;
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
    public void setDuck(double duck) {
        this.duck = duck;
    }

    @Keep
    public void setRole(String role) {
        this.role = role;
    }

    @Keep
    public void setCentury(double century) {
        this.century = century;
    }

    @Keep
    public void setWickets(double wickets) {
        this.wickets = wickets;
    }

    @Keep
    public void setHalfcenturyPoints(double halfcenturyPoints) {
        this.halfcenturyPoints = halfcenturyPoints;
    }

    @Keep
    public void setStartingpoints(double startingpoints) {
        this.startingpoints = startingpoints;
    }

    @Keep
    public void setFours(double fours) {
        this.fours = fours;
    }

    @Keep
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    /**
     * The field behind getSixs and setSixs, declared last.
     */
    double sixs;

    @Keep
    public void setSixs(double sixs) {
        this.sixs = sixs;
    }
}
