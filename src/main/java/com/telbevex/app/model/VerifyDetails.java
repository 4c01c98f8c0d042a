/*
 * Holds one account record as plain mutable state. Every field is public, and each getter or
 * setter only reads or writes one field, with no checks, conversion or side effects. Writing a
 * field directly therefore has the same effect as calling its setter. Nothing here validates
 * values or keeps related fields in step, so callers are responsible for consistency.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

/**
 * Stops the build's code shrinker from removing this class and its members, even when no code
 * refers to them directly.
 */
@Keep
public class VerifyDetails {



    /**
     * Primitive int fields start at 0 and can never be null, so a value that was never set reads
     * the same as an explicit 0.
     */
    public int id;

    public int refer_id;

    /**
     * String fields start as null and stay null until something assigns them.
     */
    public String username;

    public String email;

    public String mobile;

    public String dob;

    public String gender;

    public String password;

    public String code;

    public String activation_status;

    public String playing_status;

    public String refercode;

    public String paytm_number;

    public String provider;

    public String team;

    public int signupbonus;

    public int referbonus;

    public int  androidbonus;

    public int  bankbonus;

    public int  panbonus;

    /**
     * Defaults to false until set, which cannot be told apart from an explicit false.
     */
    public boolean checktrans ;

    public int  is_partner;

    /**
     * Independent of the boolean panVerified declared below, and nothing in this class copies one
     * into the other.
     */
    public int pan_verify;

    public int todayWithdrawal;

    /**
     * totalreferverified, totalRefer and datatotalrefer are three separate counts, and this class
     * derives none of them from the others.
     */
    public int totalreferverified;

    public int bank_verify;

    public String image;

    public String token;

    public int totalRefer;

    public int email_verify;

    public int mobile_verify;

    public int datatotalrefer;

    /**
     * Timestamps are kept as raw strings. No format is parsed or enforced here, so any ordering or
     * date arithmetic is left to the caller.
     */
    public String created_at;

    public String updated_at;

    public boolean panVerified;

    public boolean userVerified;

    public int mobilebonus;


    /**
     * Typed as Object, so any value can be stored in it. Code that reads country, city, pincode or
     * address must check the runtime type before casting. The neighbouring state field, by
     * contrast, is declared as a String.
     */
    public Object country;

    public String state;

    public Object city;

    public Object pincode;

    public Object address;


    public String getActivation_status() {
        return activation_status;
    }

    /**
     * Returns the stored reference itself rather than a copy, so a mutable object obtained here is
     * shared with this instance.
     */
    public Object getAddress() {
        return address;
    }

    public int getAndroidbonus() {
        return androidbonus;
    }

    public int getBank_verify() {
        return bank_verify;
    }

    public int getBankbonus() {
        return bankbonus;
    }

    public Object getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public Object getCountry() {
        return country;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getDatatotalrefer() {
        return datatotalrefer;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public int getEmail_verify() {
        return email_verify;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_partner() {
        return is_partner;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobile_verify() {
        return mobile_verify;
    }

    public int getMobilebonus() {
        return mobilebonus;
    }

    public int getPan_verify() {
        return pan_verify;
    }

    public int getPanbonus() {
        return panbonus;
    }

    public String getPassword() {
        return password;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public Object getPincode() {
        return pincode;
    }

    public String getPlaying_status() {
        return playing_status;
    }

    public String getProvider() {
        return provider;
    }

    public int getRefer_id() {
        return refer_id;
    }

    public int getReferbonus() {
        return referbonus;
    }

    public String getRefercode() {
        return refercode;
    }

    public int getSignupbonus() {
        return signupbonus;
    }

    public String getState() {
        return state;
    }

    public String getTeam() {
        return team;
    }

    public int getTodayWithdrawal() {
        return todayWithdrawal;
    }

    /**
     * Returns null when no token has been assigned, because String fields default to null.
     */
    public String getToken() {
        return token;
    }

    public int getTotalRefer() {
        return totalRefer;
    }

    public int getTotalreferverified() {
        return totalreferverified;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUsername() {
        return username;
    }

    public boolean isChecktrans() {
        return checktrans;
    }

    public boolean isPanVerified() {
        return panVerified;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setActivation_status(String activation_status) {
        this.activation_status = activation_status;
    }

    /**
     * Accepts any object, including null, and stores that same reference.
     */
    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAndroidbonus(int androidbonus) {
        this.androidbonus = androidbonus;
    }

    public void setBank_verify(int bank_verify) {
        this.bank_verify = bank_verify;
    }

    public void setBankbonus(int bankbonus) {
        this.bankbonus = bankbonus;
    }

    public void setChecktrans(boolean checktrans) {
        this.checktrans = checktrans;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDatatotalrefer(int datatotalrefer) {
        this.datatotalrefer = datatotalrefer;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verify(int email_verify) {
        this.email_verify = email_verify;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_partner(int is_partner) {
        this.is_partner = is_partner;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verify(int mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public void setMobilebonus(int mobilebonus) {
        this.mobilebonus = mobilebonus;
    }

    /**
     * Changes only the boolean. For example, after setPanVerified(true) with pan_verify still at
     * 0, isPanVerified() returns true while getPan_verify() still returns 0.
     */
    public void setPanVerified(boolean panVerified) {
        this.panVerified = panVerified;
    }

    /**
     * Likewise leaves panVerified untouched, so the int and boolean forms can disagree.
     */
    public void setPan_verify(int pan_verify) {
        this.pan_verify = pan_verify;
    }

    public void setPanbonus(int panbonus) {
        this.panbonus = panbonus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaytm_number(String paytm_number) {
        this.paytm_number = paytm_number;
    }

    public void setPincode(Object pincode) {
        this.pincode = pincode;
    }

    public void setPlaying_status(String playing_status) {
        this.playing_status = playing_status;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRefer_id(int refer_id) {
        this.refer_id = refer_id;
    }

    public void setReferbonus(int referbonus) {
        this.referbonus = referbonus;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public void setSignupbonus(int signupbonus) {
        this.signupbonus = signupbonus;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTodayWithdrawal(int todayWithdrawal) {
        this.todayWithdrawal = todayWithdrawal;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Updates only totalRefer; datatotalrefer and totalreferverified keep whatever values they
     * had.
     */
    public void setTotalRefer(int totalRefer) {
        this.totalRefer = totalRefer;
    }

    public void setTotalreferverified(int totalreferverified) {
        this.totalreferverified = totalreferverified;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Stores the flag alone. After setUserVerified(true), email_verify and mobile_verify remain as
     * they were, for instance 0.
     */
    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    /**
     * Stores the argument unchanged, and accepts null or an empty string without complaint.
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
