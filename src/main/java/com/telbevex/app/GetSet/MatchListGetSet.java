/*
 * Plain data holder for one match: team names, full names and logos, series and format, several
 * status strings, timing strings, an id and an order number. It implements Parcelable and
 * overrides toString to show the id and name. Apart from those overrides, each method is a direct
 * getter or setter.
 */
package com.telbevex.app.GetSet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class MatchListGetSet implements Parcelable {

    /**
     * Status and time values are all Strings, kept exactly as set; nothing here parses them as
     * dates, durations or flags.
     */
    String team1name,winnerstatus, playingstatus,currentTime,launch_status;
    /**
     * id is a String, not a number, and toString reads it together with name.
     */
    String timeRmg,matchkey,status, timedifference,time_start, id;

    String team2name,team2fullname,
            team1fullname,  series, name,format,seriesname;
    /**
     * The logo fields are plain Strings; nothing in this class loads or checks them.
     */
    String team1logo,team2logo,matchopenstatus, contestmessage,matchindexing;




    /**
     * order_no is the only numeric field and defaults to 0 until setOrder_no is called.
     */
    int order_no;

    /**
     * toString formats only id and name, so for id "12" and name "A vs B" it returns "Match(id=12
     * | name=A vs B)". A null field prints as "null", because %s formats null that way.
     */
    @NonNull
    @Override
    public String toString() {
        return String.format("Match(id=%s | name=%s)", id, name);
    }

    /**
     * Returning 0 tells the Parcelable machinery that the contents hold no special objects such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getWinnerstatus() {
        return winnerstatus;
    }

    public void setWinnerstatus(String winnerstatus) {
        this.winnerstatus = winnerstatus;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public void setPlayingstatus(String playingstatus) {
        this.playingstatus = playingstatus;
    }

    public String getMatchopenstatus() {
        return matchopenstatus;
    }

    public void setMatchopenstatus(String matchopenstatus) {
        this.matchopenstatus = matchopenstatus;
    }

    /**
     * Returns the stored message unchanged, or null if it was never set.
     */
    public String getContestmessage() {

        return contestmessage;
    }

    public void setContestmessage(String contestmessage) {
        this.contestmessage = contestmessage;
    }

    public int getOrder_no() {
        return order_no;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public String getLaunch_status() {
        return launch_status;
    }

    public void setLaunch_status(String launch_status) {
        this.launch_status = launch_status;
    }

    public String getMatchindexing() {
        return matchindexing;
    }

    public void setMatchindexing(String matchindexing) {
        this.matchindexing = matchindexing;
    }

    public String getTeam2fullname() {
        return team2fullname;
    }

    public void setTeam2fullname(String team2fullname) {
        this.team2fullname = team2fullname;
    }

    public String getTeam1fullname() {
        return team1fullname;
    }

    public void setTeam1fullname(String team1fullname) {
        this.team1fullname = team1fullname;
    }



    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getTimeRmg() {
        return timeRmg;
    }

    public void setTimeRmg(String timeRmg) {
        this.timeRmg = timeRmg;
    }

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    /**
     * This status is a String, separate from winnerstatus, playingstatus, matchopenstatus and
     * launch_status; each setter writes only its own field.
     */
    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public String getTimedifference() {
        return timedifference;
    }

    public void setTimedifference(String timedifference) {
        this.timedifference = timedifference;
    }


    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getTeam1name() {
        return team1name;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public String getTeam2name() {
        return team2name;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public void setTeam1logo(String team1logo) {
        this.team1logo = team1logo;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public void setTeam2logo(String team2logo) {
        this.team2logo = team2logo;
    }



}
