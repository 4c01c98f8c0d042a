/*
 * Groups a contest category's id, names, image, subtitle and display setting with its list of
 * challengesGetSet contests through plain accessors, and gives toString a short text form. @Keep
 * stops code shrinking from removing or renaming it.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public class challenges_cat_getSet {
    int catid;

    String catname;
    String image;
    String shortname;
    String shortnamevisiblity;
    String sub_title;
    /**
     * Stored and returned by reference, so edits made through getContest() change this object.
     */
    ArrayList<challengesGetSet> contest;

    /**
     * Prints only catid, catname and sub_title; for example catid 3, catname null and sub_title
     * "Free" give ChanllengesCat(cat_id=3 ; cat_name=null ; sb_title=Free), since %s writes a null
     * string as the word null.
     */
    @NonNull
    @Override
    public String toString() {
        return String.format("ChanllengesCat(cat_id=%s ; cat_name=%s ; sb_title=%s)",catid,catname,sub_title);
    }

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public String getImage() {
        return image;
    }

    public String getShortname() {
        return shortname;
    }

    public String getShortnamevisiblity() {
        return shortnamevisiblity;
    }

    public String getSub_title() {
        return sub_title;
    }

    public ArrayList<challengesGetSet> getContest() {
        return contest;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setShortnamevisiblity(String shortnamevisiblity) {
        this.shortnamevisiblity = shortnamevisiblity;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setContest(ArrayList<challengesGetSet> contest) {
        this.contest = contest;
    }
}
