/*
 * Describes one contest category: id, name, subtitle, image, two ordering values and the list of
 * challengesGetSet entries under it. Accessors are plain pass-throughs, and toString gives a short
 * label for logging.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;

@Keep
public class ContestsGetSet {

    int catid;
    String catname;
    /**
     * Holds the very list passed to setContest; getContest returns that same reference, so changes
     * made through either reach the other. It is null until set.
     */
    ArrayList<challengesGetSet> contest;
    /**
     * order_by is text and order_no an int; this class stores them but never sorts by either.
     */
    String image,order_by,sub_title;
    int order_no;

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public ArrayList<challengesGetSet> getContest() {
        return contest;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_by() {
        return order_by;
    }

    public int getOrder_no() {
        return order_no;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setContest(ArrayList<challengesGetSet> contest) {
        this.contest = contest;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    @NonNull
    @Override
    public String toString() {
        // %s on an int prints its decimal value, so a category with only catid 3 set prints
        // "ContestCat(3 , null, null)".
        return String.format("ContestCat(%s , %s, %s)",
                this.catid,
                this.catname,this.sub_title);
    }
}
