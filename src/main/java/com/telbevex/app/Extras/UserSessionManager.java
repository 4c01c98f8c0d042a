package com.telbevex.app.Extras;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.RefreshTokenActivity;

import java.util.HashMap;

/**
 * Wraps one private SharedPreferences file. Every setter commits synchronously. Unset getters
 * return "" for strings and false for booleans. isUserAllowedToPlay defaults to true and
 * getLoginTimeInMillis defaults to 0.
 */
public class UserSessionManager {

    // Shared Preferences
    public SharedPreferences prefs;

    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Context
    public Context context;

    // Shared pref mode
    public int PRIVATE_MODE = 0;

    // prefs file name
    private static final String PREF_NAME = "AndroidExamplePref";

    // All Shared Prefs Keys Here
    private static final String IS_USER_LOGIN = "IsLoggedIn";
    private static final String LOGIN_TIME_IN_MILLIS = "login_time";

    // User name
    private static final String KEY_NAME = "Name";

    private static final String KEY_USERNAME = "userName";

    private static final String KEY_NETELLER_EMAIL = "netellerEmail";

    private static final String KEY_SKRILL_EMAIL = "skrillEmail";

    private static final String MOBILE = "Mobile";

    /**
     * Stored keys are matched by exact string, including the spaces. Renaming any key loses the
     * values already saved under it.
     */
    private static final String IS_EMAIL_VERIFIED = "email verified";

    private static final String IS_MOBILE_VERIFIED = "mobile verified";

    private static final String OTP_EMAIL = "otp_email";

    private static final String OTP_PASSWORD = "otp_password";

    private static final String TEAM_NAME = "TeamName";

    // For Refer Earn
    private static final String REFERRAL_CODE = "referal code";
    private static final String REFERRAL_DOWNLOAD_URL = "Download_Url";
    private static final String NUM_REFERRAL = "numReferal";
    private static final String NUM_VERIFIED = "numVerified";
    private static final String NUM_DEPOSITED = "numDeposited";

    private static final String IS_USER_VERIFIED = "verified";

    private static final String IS_USER_OTP_VERIFIED = "userOtpVerified";

    private static final String IS_USER_ALLOWED_TO_PLAY = "isUserAllowedToPlay";

    // Email address
    private static final String KEY_EMAIL = "Email";

    // User ID
    private static final String KEY_ID = "id";

    // Api Access Token
    private static final String API_TOKEN = "api_token";
    private static final String API_REFRESH_TOKEN = "refreshToken";
    private static final String IS_REFRESH_TOKEN_API_CALLED = "isRefreshTokenApiCalled";

    private static final String NOTIFICATION_TOKEN = "NotificationToken";

    // Picture URI
    private static final String IMAGE = "image url";

    // Wallet Amount
    private static final String WALLET_AMOUNT = "walletAmount";
    private static final String AMOUNT_WON = "AmountWon";

    // Winning Amount
    private static final String WINNING_AMOUNT = "WinningAmount";

    // Commission Amount
    private static final String COMMISSION_AMOUNT = "commissionAmount";

    // Registration Token
    private static final String REGISTER_USER_TOKEN = "registerUserToken";

    // Bank and PAN verification status
    private static final String BANK_VERIFIED = "Bank verified";

    private static final String PAN_VERIFIED = "PAN verified";

    // Paytm number
    private static final String PAYTM_NUMBER = "paytm_number";

    // Reject message
    private static final String PAN_COMMENT = "pan_comment";

    private static final String BANK_COMMENT = "bank_comment";

    private static final String CHALLENGE_PLAYED = "challengePlayed";

    private static final String UNUTILIZED_AMOUNT = "unutilizedAmount";

    private static final String DOB = "dob";

    /**
     * One editor is reused for every write. Puts from different setters share it, and each
     * commit() blocks the calling thread until the write finishes.
     */
    public UserSessionManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
        editor = prefs.edit();

        Log.d("pref", "UserSessionManager: initialized");
    }


    /**
     * Create login session
     */
    public void createUserLoginSession( String id, String email, String accessToken, String refreshToken) {
        // Storing login value as TRUE
        editor.putBoolean(IS_USER_LOGIN, true);

        // Storing id in prefs
        editor.putString(KEY_ID, id);

        // Storing email in prefs
        editor.putString(KEY_EMAIL, email);

        //editing access token, refresh token
        editor.putString(API_TOKEN, accessToken);
        // All four values and the login flag are written in a single commit.
        editor.putString(API_REFRESH_TOKEN, refreshToken);

        // commit changes
        editor.commit();
    }

    /**
     * Stored as a long. The getter returns 0 if this was never set.
     */
    public void setLoginTimeInMillis(long loginTimeInMillis) {
        editor.putLong(LOGIN_TIME_IN_MILLIS, loginTimeInMillis);
        editor.commit();
    }

    /**
     * Sends the user to the login screen and clears the stored session
     */
    public void logoutUser(String from) {

        // NEW_TASK is needed because context may not be an Activity. CLEAR_TASK removes the
        // existing back stack, so LoginActivity becomes the only screen.
        Intent i = new Intent(context, LoginActivity.class);


        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // LoginActivity receives the caller's tag under the "from" extra; AuthInterceptor passes
        // "refT".
        i.putExtra("from", from);

        // Staring Login Activity
        context.startActivity(i);

        // Removes every key in the file, not just the login fields. This includes the notification
        // token, referral data and login time.
        editor.clear();
        editor.commit();

    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {

        // Only the user id is put in the map.
        HashMap<String, String> user = new HashMap<>();
        // user id
        user.put(KEY_ID, prefs.getString(KEY_ID, ""));

        // return user
        return user;
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isUserLoggedIn() {
        return prefs.getBoolean(IS_USER_LOGIN, false);
    }

    public Long getLoginTimeInMillis() {
        return prefs.getLong(LOGIN_TIME_IN_MILLIS, 0);
    }


    /**
     * Stores the signup email together with the referral code in one commit. The password is not
     * kept: the preferences file is plain text.
     */
    public void setOtp_email(String email, String referralCode) {

        // Storing email id in pref
        editor.putString(OTP_EMAIL, email);

        // Dropping a password stored before
        editor.remove(OTP_PASSWORD);

        // Storing referral code in pref
        editor.putString(REFERRAL_CODE, referralCode);

        // commit changes
        editor.commit();
    }

    public String getOtp_email() {
        return prefs.getString(OTP_EMAIL, "");
    }

    public String getOtp_password() {
        return prefs.getString(OTP_PASSWORD, "");
    }

    public void setTeamName(String team_name) {

        // Storing team name in prefs
        editor.putString(TEAM_NAME, team_name);

        // commit changes
        editor.commit();
    }

    public String getTeamName() {
        return prefs.getString(TEAM_NAME, "");
    }

    // For Refer and Earn
    public void setReferalCode(String referalCode) {

        // Storing refferal code in prefs
        editor.putString(REFERRAL_CODE, referalCode);

        // commit changes
        editor.commit();
    }

    // For Refer and Earn
    public void setReferelDownloadUrl(String referelDownloadUrl) {

        // Storing download url in prefs
        editor.putString(REFERRAL_DOWNLOAD_URL, referelDownloadUrl);

        // commit changes
        editor.commit();
    }

    // For Refer and Earn
    public void setReferData(String numReferal, String numVerified, String numDeposited) {

        // Storing numReferral in prefs
        editor.putString(NUM_REFERRAL, numReferal);

        // Storing NumVerified in prefs
        editor.putString(NUM_VERIFIED, numVerified);

        // Storing NumDeposited in prefs
        editor.putString(NUM_DEPOSITED, numDeposited);

        // commit changes
        editor.commit();
    }

    public String getReferalCode() {
        return prefs.getString(REFERRAL_CODE, "");
    }

    public String getReferelDownloadUrl() {
        return prefs.getString(REFERRAL_DOWNLOAD_URL, "");
    }

    public String getNumReferal() {
        return prefs.getString(NUM_REFERRAL, "");
    }

    public String getNumVerified() {
        return prefs.getString(NUM_VERIFIED, "");
    }

    public String getNumDeposited() {
        return prefs.getString(NUM_DEPOSITED, "");
    }

    public void setEmail(String email) {
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    /**
     * Get stored credential
     */
    public String getEmail() {
        return prefs.getString(KEY_EMAIL, "");
    }

    public void setMobile(String mobileNo) {
        editor.putString(MOBILE, mobileNo);
        editor.commit();
    }

    /**
     * Get stored credential
     */
    public String getMobile() {
        return prefs.getString(MOBILE, "");
    }

    public void setEmailVerified(boolean isVerified) {
        editor.putBoolean(IS_EMAIL_VERIFIED, isVerified);
        editor.commit();
    }

    public boolean isEmailVerified() {
        return prefs.getBoolean(IS_EMAIL_VERIFIED, false);
    }

    public void setMobileVerified(boolean isVerified) {
        editor.putBoolean(IS_MOBILE_VERIFIED, isVerified);
        editor.commit();
    }

    public boolean isMobileVerified() {
        return prefs.getBoolean(IS_MOBILE_VERIFIED, false);
    }

    /**
     * Store user Name
     */
    public void setName(String keyname) {
        // Storing name in pref
        editor.putString(KEY_NAME, keyname);

        // commit changes
        editor.commit();
    }

    /**
     * Get stored session data
     */
    public String getName() {
        return prefs.getString(KEY_NAME, "");
    }

    public void setNetellerEmail(String netellerEmail) {
        editor.putString(KEY_NETELLER_EMAIL, netellerEmail);
        editor.commit();
    }

    public String getNetellerEmail() {
        return prefs.getString(KEY_NETELLER_EMAIL, "");
    }

    public void setSkrillEmail(String skrillEmail) {
        editor.putString(KEY_SKRILL_EMAIL, skrillEmail);
        editor.commit();
    }

    public String getSkrillEmail() {
        return prefs.getString(KEY_SKRILL_EMAIL, "");
    }

    public void setUserName(String userName) {

        editor.putString(KEY_USERNAME, userName);
        editor.commit();
    }

    public String getUserName() {

        return prefs.getString(KEY_USERNAME, "");
    }

    /**
     * Get stored session data
     */
    public String getUserId() {
        return prefs.getString(KEY_ID, "");
    }

    public String getApiAccessToken() {
        return prefs.getString(API_TOKEN, "");
    }

    public String getApiRefreshToken() {
        return prefs.getString(API_REFRESH_TOKEN, "");
    }

    public void setNotificationToken(String notificationToken) {
        // Storing notification token in pref
        editor.putString(NOTIFICATION_TOKEN, notificationToken);

        // commit changes
        editor.commit();
    }

    public String getNotificationToken() {
        return prefs.getString(NOTIFICATION_TOKEN, "");
    }

    /**
     * Save user registration token
     */
    public void setRegisterUserToken(String registerUserToken) {
        // Storing registration token in pref
        editor.putString(REGISTER_USER_TOKEN, registerUserToken);

        // commit changes
        editor.commit();
    }

    /**
     * Get user registration token
     */
    public String getRegisterUserToken() {
        return prefs.getString(REGISTER_USER_TOKEN, "");
    }

    /**
     * Set picture uri
     */
    public void setImage(String mUri) {
        // Storing image url in pref
        editor.putString(IMAGE, mUri);

        // commit changes
        editor.commit();
    }

    /**
     * Get stored picture uri
     */
    public String getImage() {
        return prefs.getString(IMAGE, "");
    }

    /**
     * Store wallet amount
     *
     * @param wallet
     */
    public void setWallet_amount(String wallet) {

        // Storing wallet amount in pref
        editor.putString(WALLET_AMOUNT, wallet);
        // commit changes
        editor.commit();
    }

    /**
     * Amounts are stored as strings and unset values return "". Callers that parse them as numbers
     * must handle the empty case.
     */
    public String getWallet_amount() {

        return prefs.getString(WALLET_AMOUNT, "");
    }

    public void setAmountWon(String amountWon) {

        // Storing amount won in pref
        editor.putString(AMOUNT_WON, amountWon);
        // commit changes
        editor.commit();
    }

    public String getAmountWon() {

        return prefs.getString(AMOUNT_WON, "");
    }

    public void setWinningAmount(String mWinningAmount) {
        editor.putString(WINNING_AMOUNT, mWinningAmount);
        editor.commit();
    }

    public String getWinningAmount() {
        return prefs.getString(WINNING_AMOUNT, "");
    }

    public void setCommissionAmount(String mCommissionAmount) {
        editor.putString(COMMISSION_AMOUNT, mCommissionAmount);
        editor.commit();
    }

    public String getCommissionAmount() {
        return prefs.getString(COMMISSION_AMOUNT, "");
    }

    /**
     * set Verified
     */
    public void setVerified(boolean verification) {
        // Storing verification in pref
        editor.putBoolean(IS_USER_VERIFIED, verification);

        // commit changes
        editor.commit();
    }

    public boolean isUserVerified() {
        return prefs.getBoolean(IS_USER_VERIFIED, false);
    }

    /**
     * Bank and PAN status are free strings rather than booleans. An unset status is "".
     */
    public void setBankVerified(String bank_status) {
        // Storing verification in pref
        editor.putString(BANK_VERIFIED, bank_status);

        // commit changes
        editor.commit();
    }

    public String getBankVerified() {
        return prefs.getString(BANK_VERIFIED, "");
    }

    public void setPANVerified(String PAN_status) {
        // Storing verification in pref
        editor.putString(PAN_VERIFIED, PAN_status);

        // commit changes
        editor.commit();
    }

    public String getPANVerified() {
        return prefs.getString(PAN_VERIFIED, "");
    }

    public void setPaytm_number(String paytm_number) {
        // Storing paytm number
        editor.putString(PAYTM_NUMBER, paytm_number);

        // commit changes
        editor.commit();
    }

    public String getPaytm_number() {
        return prefs.getString(PAYTM_NUMBER, "");
    }

    public void setPan_comment(String pan_comment) {
        // Storing pan comment
        editor.putString(PAN_COMMENT, pan_comment);

        // commit changes
        editor.commit();
    }

    public String getPan_comment() {
        return prefs.getString(PAN_COMMENT, "");
    }

    public void setBank_comment(String bank_comment) {
        // Storing bank comment
        editor.putString(BANK_COMMENT, bank_comment);

        // commit changes
        editor.commit();
    }

    public String getBank_comment() {
        return prefs.getString(BANK_COMMENT, "");
    }

    public void setChallengesPlayed(String challengesPlayed) {
        editor.putString(CHALLENGE_PLAYED,challengesPlayed);
        editor.commit();
    }

    public String getChallengesPlayed() {
        return prefs.getString(CHALLENGE_PLAYED, "");
    }

    public void setIsUserAllowedToPlay(boolean isUserAllowedToPlay){
        editor.putBoolean(IS_USER_ALLOWED_TO_PLAY,isUserAllowedToPlay);
        editor.commit();
    }

    public boolean isUserAllowedToPlay(){
        // Defaults to true, so a user with no stored flag is allowed to play.
        return prefs.getBoolean(IS_USER_ALLOWED_TO_PLAY,true);
    }

    public void setUserOtpVerified(boolean isOtpVerified) {
        editor.putBoolean(IS_USER_OTP_VERIFIED, isOtpVerified);
        editor.commit();
    }

    public boolean isUserOtpVerified() {
        return prefs.getBoolean(IS_USER_OTP_VERIFIED, false);
    }

    public void setUnutilizedAmount(String unutilizedAmount) {
        editor.putString(UNUTILIZED_AMOUNT, unutilizedAmount);
        editor.commit();
    }

    public String getUnutilizedAmount() {
        return prefs.getString(UNUTILIZED_AMOUNT, "");
    }

    public void setDob(String dob) {
        editor.putString(DOB, dob);
        editor.commit();
    }

    public String getDob(){
        return prefs.getString(DOB,"");
    }

    /**
     * Starts RefreshTokenActivity as the root of a new task and clears existing activities.
     * NEW_TASK is required when context is not an Activity, as with AuthInterceptor. Stored
     * preferences are left untouched.
     */
    public void checkToken(){
        Intent i;
            i = new Intent(context, RefreshTokenActivity.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Starting Refresh Token Activity
            context.startActivity(i);
    }

    /**
     * The parameter is boxed, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void setRefreshApiCalled(Boolean refreshApiCalled) {
        editor.putBoolean(IS_REFRESH_TOKEN_API_CALLED, refreshApiCalled);
        editor.commit();
    }

    public boolean isRefreshApiCalled() {
        return prefs.getBoolean(IS_REFRESH_TOKEN_API_CALLED, false);
    }

}
