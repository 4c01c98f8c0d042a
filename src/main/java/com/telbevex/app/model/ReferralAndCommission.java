/*
 * Holds a referral and commission summary: active and inactive user counts, commission amounts for
 * three levels in plain, today and week variants, three lists of per-level referral counts and a
 * list of Commission entries. Each level's counts live in their own inner class with an active and
 * an inactive int. The class only stores and returns values: no method adds levels together or
 * derives one figure from another, so every figure must arrive already filled in. Reference fields
 * stay null until set.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class ReferralAndCommission {
    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * ReferralAndCommission and is created with outer.new myReferralfirstlevel().
     */
    @Keep
    public class myReferralfirstlevel {
        int firstlevelactivereferal, firstlevelinactivereferal;

        public myReferralfirstlevel() {

        }

        public int getFirstlevelactivereferal() {
            return firstlevelactivereferal;
        }

        public int getFirstlevelinactivereferal() {
            return firstlevelinactivereferal;
        }

        public void setFirstlevelactivereferal(int firstlevelactivereferal) {
            this.firstlevelactivereferal = firstlevelactivereferal;
        }

        public void setFirstlevelinactivereferal(int firstlevelinactivereferal) {
            this.firstlevelinactivereferal = firstlevelinactivereferal;
        }
    }

    /**
     * Same shape as the first-level class, for second-level active and inactive counts.
     */
    @Keep
    public class myReferralsecondlevel {
        int secondlevelactivereferal, secondlevelinactivereferal;

        public myReferralsecondlevel() {

        }

        public int getSecondlevelactivereferal() {
            return secondlevelactivereferal;
        }

        public int getSecondlevelinactivereferal() {
            return secondlevelinactivereferal;
        }

        public void setSecondlevelactivereferal(int secondlevelactivereferal) {
            this.secondlevelactivereferal = secondlevelactivereferal;
        }

        public void setSecondlevelinactivereferal(int secondlevelinactivereferal) {
            this.secondlevelinactivereferal = secondlevelinactivereferal;
        }
    }

    /**
     * Same shape again for third-level counts; both ints default to 0 until set.
     */
    @Keep
    public class myReferralthirdlevel {
        int thirdlevelactivereferal, thirdlevelinactivereferal;

        public myReferralthirdlevel() {

        }

        public int getThirdlevelactivereferal() {
            return thirdlevelactivereferal;
        }

        public int getThirdlevelinactivereferal() {
            return thirdlevelinactivereferal;
        }

        public void setThirdlevelactivereferal(int thirdlevelactivereferal) {
            this.thirdlevelactivereferal = thirdlevelactivereferal;
        }

        public void setThirdlevelinactivereferal(int thirdlevelinactivereferal) {
            this.thirdlevelinactivereferal = thirdlevelinactivereferal;
        }
    }

    /**
     * Plain ints, so they read 0 rather than null when never set.
     */
    int inactiveuser, activeuser;
    double scndlevelcms;
    /**
     * Eight more doubles, one per level for the plain, today and week variants, alongside
     * scndlevelcms above; all default to 0.0.
     */
    double fstlevelcms, thirdlevelcms,scndlevelcmstoday, fstlevelcmstoday, thirdlevelcmstoday,scndlevelcmsweek,fstlevelcmsweek, thirdlevelcmsweek;

    /**
     * Field and element type share a name; Java resolves the type inside the generic argument and
     * the field everywhere else.
     */
    ArrayList<myReferralfirstlevel> myReferralfirstlevel;
    ArrayList<myReferralsecondlevel> myReferralsecondlevel;
    ArrayList<myReferralthirdlevel> myReferralthirdlevel;
    /**
     * List of Commission objects, each holding one totalCommission double.
     */
    ArrayList<Commission> totalCommission;

    public int getActiveuser() {
        return activeuser;
    }

    /**
     * Returns the stored double as is; nothing here sums the today and week values into it.
     */
    public double getFstlevelcms() {
        return fstlevelcms;
    }

    public int getInactiveuser() {
        return inactiveuser;
    }

    public ArrayList<myReferralfirstlevel> getMyReferralfirstlevel() {
        return myReferralfirstlevel;
    }

    public ArrayList<myReferralsecondlevel> getMyReferralsecondlevel() {
        return myReferralsecondlevel;
    }

    public ArrayList<myReferralthirdlevel> getMyReferralthirdlevel() {
        return myReferralthirdlevel;
    }

    public double getScndlevelcms() {
        return scndlevelcms;
    }

    public double getThirdlevelcms() {
        return thirdlevelcms;
    }

    public void setActiveuser(int activeuser) {
        this.activeuser = activeuser;
    }

    /**
     * Takes an int, which widens to double, so this setter can only store whole numbers. The same
     * holds for every other commission setter in this class.
     */
    public void setFstlevelcms(int fstlevelcms) {
        this.fstlevelcms = fstlevelcms;
    }

    public double getFstlevelcmstoday() {
        return fstlevelcmstoday;
    }

    public double getScndlevelcmstoday() {
        return scndlevelcmstoday;
    }

    public double getThirdlevelcmstoday() {
        return thirdlevelcmstoday;
    }

    public double getFstlevelcmsweek() {
        return fstlevelcmsweek;
    }

    public double getScndlevelcmsweek() {
        return scndlevelcmsweek;
    }

    public double getThirdlevelcmsweek() {
        return thirdlevelcmsweek;
    }

    public void setFstlevelcmstoday(int fstlevelcmstoday) {
        this.fstlevelcmstoday = fstlevelcmstoday;
    }

    public void setScndlevelcmstoday(int scndlevelcmstoday) {
        this.scndlevelcmstoday = scndlevelcmstoday;
    }

    public void setThirdlevelcmstoday(int thirdlevelcmstoday) {
        this.thirdlevelcmstoday = thirdlevelcmstoday;
    }

    public void setFstlevelcmsweek(int fstlevelcmsweek) {
        this.fstlevelcmsweek = fstlevelcmsweek;
    }

    public void setScndlevelcmsweek(int scndlevelcmsweek) {
        this.scndlevelcmsweek = scndlevelcmsweek;
    }

    public void setThirdlevelcmsweek(int thirdlevelcmsweek) {
        this.thirdlevelcmsweek = thirdlevelcmsweek;
    }

    public void setInactiveuser(int inactiveuser) {
        this.inactiveuser = inactiveuser;
    }

    public void setMyReferralfirstlevel(ArrayList<myReferralfirstlevel> myReferralfirstlevel) {
        this.myReferralfirstlevel = myReferralfirstlevel;
    }

    public void setMyReferralsecondlevel(ArrayList<myReferralsecondlevel> myReferralsecondlevel) {
        this.myReferralsecondlevel = myReferralsecondlevel;
    }

    public void setMyReferralthirdlevel(ArrayList<myReferralthirdlevel> myReferralthirdlevel) {
        this.myReferralthirdlevel = myReferralthirdlevel;
    }

    public void setScndlevelcms(int scndlevelcms) {
        this.scndlevelcms = scndlevelcms;
    }

    public void setThirdlevelcms(int thirdlevelcms) {
        this.thirdlevelcms = thirdlevelcms;
    }

    /**
     * Empty no-argument constructor; every field keeps its default until a setter runs.
     */
    public ReferralAndCommission() {

    }

    public ArrayList<Commission> getTotalCommission() {
        return totalCommission;
    }

    /**
     * Stores the given list itself, so later changes to it show through getTotalCommission.
     */
    public void setTotalCommission(ArrayList<Commission> totalCommission) {
        this.totalCommission = totalCommission;
    }

}
