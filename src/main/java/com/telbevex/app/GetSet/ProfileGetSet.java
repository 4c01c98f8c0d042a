/*
 * Holds a user's profile. Identity and address data are kept as Strings, several verification and
 * freeze markers as ints, and the challenge count, amount won and wallet amount as numbers.
 * Accessors read and replace fields directly with no validation. Some fields are public and can
 * also be read or written without the accessors. The class and its setters carry @Keep so
 * reflection-based population still finds them after shrinking.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class ProfileGetSet {

    String username;
    String gender;
    String activation_status;
    /**
     * The *_verify fields are public ints, so other code can change them directly, bypassing
     * setMobile_verify and the other setters. No allowed values are enforced.
     */
    public int mobile_verify;
    /**
     * The freeze fields are package-private ints that default to 0; nothing here limits their
     * values.
     */
    int mobilefreeze;
    public int email_verify;
    int dobfreeze;
    int statefreeze;
    public int pan_verify;
    public int bank_verify;
    /**
     * Address parts and pincode are free text Strings, null until set.
     */
    String address;
    String pincode;
    String city;
    String state;
    String country;
    String image;
    String email;
    String refercode;
    String mobile;
    String dob;
    String team;
    /**
     * id is a String here, unlike the int ids in other classes of this package.
     */
    String id;
    String provider;
    /**
     * These two fields are public and capitalised. Their setters assign without this because the
     * parameter names differ in case.
     */
    public String SkrillEmail;
    public String NetellerEmail;
    /**
     * totalchallenges is an int, while totalwon and walletamaount are doubles that read 0 when the
     * response has not set them.
     */
    int totalchallenges;
    double totalwon;
    double walletamaount;
    int teamedited;
    String transaction;

    /**
     * isReferCodeEdited is an int despite its name, so a caller tests it by comparing numbers, not
     * as a boolean.
     */
    int isReferCodeEdited;

    String paytm_number;

    String refDownloadurl;

    /**
     * The referral counts are kept as Strings. Numeric use needs parsing, which fails on null or
     * non-numeric text.
     */
    String totalrefer;

    /**
     * verified is an int separate from the per-channel *_verify fields; none of them is derived
     * from the others.
     */
    int verified;

    public int getVerified() {
        return verified;
    }

    @Keep
    public void setVerified(int verified) {
        this.verified = verified;
    }

    public String getTotalrefer() {
        return totalrefer;
    }

    @Keep
    public void setTotalrefer(String totalrefer) {
        this.totalrefer = totalrefer;
    }


    public String getTotalreferverified() {
        return totalreferverified;
    }

    @Keep
    public void setTotalreferverified(String totalreferverified) {
        this.totalreferverified = totalreferverified;
    }

    public String getTotalreferuserdonetransaction() {
        return totalreferuserdonetransaction;
    }

    @Keep
    public void setTotalreferuserdonetransaction(String totalreferuserdonetransaction) {
        this.totalreferuserdonetransaction = totalreferuserdonetransaction;
    }

    /**
     * Backing fields for the two referral getters and setters above; Java permits declaring them
     * after the methods.
     */
    String totalreferverified;
    String totalreferuserdonetransaction;

    public String getTransaction() {
        return transaction;
    }

    public String getActivation_status() {
        return activation_status;
    }


    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }

    public int getEmail_verify() {
        return email_verify;
    }

    public int getTotalchallenges() {
        return totalchallenges;
    }

    public double getTotalwon() {
        return totalwon;
    }

    /**
     * Returns the wallet value exactly as stored; no currency rounding is applied.
     */
    public double getWalletamaount() {
        return walletamaount;
    }

    public int getTeamedited() {
        return teamedited;
    }

    public int getStatefreeze() {
        return statefreeze;
    }

    public int getDobfreeze() {
        return dobfreeze;
    }

    public int getMobile_verify() {
        return mobile_verify;
    }

    public int getPan_verify() {
        return pan_verify;
    }

    public int getBank_verify() {
        return bank_verify;
    }

    public String getSkrillEmail() {
        return SkrillEmail;
    }

    public String getNetellerEmail() {
        return NetellerEmail;
    }

    public String getProvider() {
        return provider;
    }

    public String getGender() {
        return gender;
    }

    public int getMobilefreeze() {
        return mobilefreeze;
    }

    public String getTeam() {
        return team;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getDob() {
        return dob;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getRefercode() {
        return refercode;
    }

    public String getUsername() {
        return username;
    }

    @Keep
    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    @Keep
    public void setActivation_status(String activation_status) {
        this.activation_status = activation_status;
    }

    @Keep
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Keep
    public void setId(String id) {
        this.id = id;
    }

    @Keep
    public void setStatefreeze(int statefreeze) {
        this.statefreeze = statefreeze;
    }

    @Keep
    public void setDobfreeze(int dobfreeze) {
        this.dobfreeze = dobfreeze;
    }

    @Keep
    public void setEmail_verify(int email_verify) {
        this.email_verify = email_verify;
    }

    @Keep
    public void setTotalchallenges(int totalchallenges) {
        this.totalchallenges = totalchallenges;
    }

    @Keep
    public void setTotalwon(double totalwon) {
        this.totalwon = totalwon;
    }

    @Keep
    public void setWalletamaount(double walletamaount) {
        this.walletamaount = walletamaount;
    }

    @Keep
    public void setTeamedited(int teamedited) {
        this.teamedited = teamedited;
    }

    @Keep
    public void setMobilefreeze(int mobilefreeze) {
        this.mobilefreeze = mobilefreeze;
    }

    @Keep
    public void setTeam(String team) {
        this.team = team;
    }


    @Keep
    public void setGender(String gender) {
        this.gender = gender;
    }

    @Keep
    public void setMobile_verify(int mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    @Keep
    public void setPan_verify(int pan_verify) {
        this.pan_verify = pan_verify;
    }

    @Keep
    public void setBank_verify(int bank_verify) {
        this.bank_verify = bank_verify;
    }

    /**
     * Writes the public field SkrillEmail; the parameter is spelled in lower case, so no this. is
     * needed.
     */
    @Keep
    public void setSkrillEmail(String skrillEmail) {
        SkrillEmail = skrillEmail;
    }

    @Keep
    public void setNetellerEmail(String netellerEmail) {
        NetellerEmail = netellerEmail;
    }

    @Keep
    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Keep
    public void setAddress(String address) {
        this.address = address;
    }

    @Keep
    public void setCity(String city) {
        this.city = city;
    }

    @Keep
    public void setState(String state) {
        this.state = state;
    }

    @Keep
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    @Keep
    public void setCountry(String country) {
        this.country = country;
    }

    @Keep
    public void setImage(String image) {
        this.image = image;
    }

    @Keep
    public void setEmail(String email) {
        this.email = email;
    }

    @Keep
    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    @Keep
    public void setDob(String dob) {
        this.dob = dob;
    }

    @Keep
    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserstatus() {
        return userstatus;
    }

    @Keep
    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    /**
     * userstatus is declared after its accessors and is separate from activation_status.
     */
    String userstatus;


    @Keep
    public void setPaytm_number(String paytm_number) {
        this.paytm_number = paytm_number;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public int getIsReferCodeEdited() {
        return isReferCodeEdited;
    }

    @Keep
    public void setIsReferCodeEdited(int isReferCodeEdited) {
        this.isReferCodeEdited = isReferCodeEdited;
    }

    @Keep
    public void setRefDownloadurl(String refDownloadurl) {
        this.refDownloadurl = refDownloadurl;
    }

    public String getRefDownloadurl() {
        return refDownloadurl;
    }
}
