/*
 * Holds one bank account record: account number, bank name, holder, IFSC, branch, state, an image
 * reference and a comment, plus two integer status codes. Each field has one plain getter and
 * setter with no checks. @Keep tells the shrinker to keep the class and its members by name when
 * the app is minified.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class BankDetailsGetSet {

    /**
     * Package-private and null until a setter runs; other classes in the GetSet package can also
     * read them directly.
     */
    String accno,bankname,accountholder,ifsc,bankbranch,state,image,comment;

    /**
     * Both default to 0 until set; this class gives neither code a meaning.
     */
    int status,bankstatus;

    public String getAccno() {
        return accno;
    }

    public String getAccountholder() {
        return accountholder;
    }

    public String getBankbranch() {
        return bankbranch;
    }

    public String getBankname() {
        return bankname;
    }

    public int getBankstatus() {
        return bankstatus;
    }

    public String getComment() {
        return comment;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getImage() {
        return image;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public void setAccountholder(String accountholder) {
        this.accountholder = accountholder;
    }

    public void setBankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankstatus(int bankstatus) {
        this.bankstatus = bankstatus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
