/*
 * Plain data holder for submitted PAN details: name, number, date of birth, image reference, a
 * comment, and two integer status codes. Each accessor reads or writes one field with no
 * validation.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PanDetailsGetSet {
    /**
     * pandob is kept as a String, so no date parsing or format check happens here, and pannumber
     * is stored exactly as given.
     */
    String comment,image,pandob,panname,pannumber;
    /**
     * panstatus and status are separate ints with separate setters. Setting one never changes the
     * other, and both read 0 until set.
     */
    int panstatus,status;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPandob() {
        return pandob;
    }

    public void setPandob(String pandob) {
        this.pandob = pandob;
    }

    public String getPanname() {
        return panname;
    }

    public void setPanname(String panname) {
        this.panname = panname;
    }

    public String getPannumber() {
        return pannumber;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }

    public int getPanstatus() {
        return panstatus;
    }

    public void setPanstatus(int panstatus) {
        this.panstatus = panstatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
