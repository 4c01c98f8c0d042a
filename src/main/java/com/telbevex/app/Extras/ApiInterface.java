/*
 * Declares the Retrofit service contract the client uses to reach its backend for accounts,
 * matches, teams, contests, wallet, payments, verification and promotions. Retrofit builds an
 * implementation of this interface from the annotations at runtime. Each method returns an
 * unexecuted Call whose response body the Retrofit instance's converter turns into the named
 * GetSet or model type. No path has a leading slash, so each one resolves against the base URL's
 * own path. Several paths are declared twice, once in an older list-returning shape and once in a
 * newer one with different fields: users/login, forgotPassword, registerNew, requestAddCash,
 * editProfile, myTeam and getalluseroffers.
 */
package com.telbevex.app.Extras;

import com.telbevex.app.GetSet.BankDetailsGetSet;
import com.telbevex.app.GetSet.BannersGetSet;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.GetSet.CreateChallengeGetSet;
import com.telbevex.app.GetSet.InvestmentGetSet;
import com.telbevex.app.GetSet.JoinChallengeBalanceGetSet;
import com.telbevex.app.GetSet.JoinChallengeGetSet;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.LiveChallengesGetSet;
import com.telbevex.app.GetSet.LocationAccess;
import com.telbevex.app.GetSet.LoginGetSet;
import com.telbevex.app.GetSet.MessageStatusGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.NotificationListGetSet;
import com.telbevex.app.GetSet.PanDetailsGetSet;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.PlayerStatsGetSet;
import com.telbevex.app.GetSet.PopupBannersGetSet;
import com.telbevex.app.GetSet.PreviewGetSet;
import com.telbevex.app.GetSet.PrivateChallengeGetSet;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.GetSet.PromoGetSet;
import com.telbevex.app.GetSet.ReferCodeResponse;
import com.telbevex.app.GetSet.RewardsListGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.SeriesGetSet;
import com.telbevex.app.GetSet.VerifyMobileGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.addAmountGetSet;
import com.telbevex.app.GetSet.affiliate_users_getSet;
import com.telbevex.app.GetSet.amountDateGetSet;
import com.telbevex.app.GetSet.challenges_cat_getSet;
import com.telbevex.app.GetSet.depositOffersGetSet;
import com.telbevex.app.GetSet.fantasyScorecardGetSet;
import com.telbevex.app.GetSet.fbloginGetSet;
import com.telbevex.app.GetSet.forgotPasswordGetset;
import com.telbevex.app.GetSet.getAllRewardsGetSet;
import com.telbevex.app.GetSet.liveScoresGeSet;
import com.telbevex.app.GetSet.matchOTPGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.GetSet.mypartnerstatsGetSet;
import com.telbevex.app.GetSet.reviewsGetSet;
import com.telbevex.app.GetSet.siteReviewsGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.GetSet.statusTeamIdGetSet;
import com.telbevex.app.GetSet.status_txn_getSet;
import com.telbevex.app.GetSet.userstatGetSet;
import com.telbevex.app.GetSet.versionGetSet;
import com.telbevex.app.model.AllContestNew;
import com.telbevex.app.model.AllOffer;
import com.telbevex.app.model.CashBackOffer;
import com.telbevex.app.model.CashFreeInitiateTransaction;
import com.telbevex.app.model.CashFreeResponse;
import com.telbevex.app.model.CategoryNew;
import com.telbevex.app.model.DepositOffer;
import com.telbevex.app.model.ForgotPassword;
import com.telbevex.app.model.GeneralModel;
import com.telbevex.app.model.LeaderBoardData;
import com.telbevex.app.model.Login;
import com.telbevex.app.model.MatchDetailsNew;
import com.telbevex.app.model.NetellerPayment;
import com.telbevex.app.model.OtpLogin;
import com.telbevex.app.model.PaymentMode;
import com.telbevex.app.model.PaymentModeV2;
import com.telbevex.app.model.PaymentResponse;
import com.telbevex.app.model.PaytmInitiateTransaction;
import com.telbevex.app.model.PlayerMatchStatus;
import com.telbevex.app.model.ReferralAndCommission;
import com.telbevex.app.model.RegisterOtpModel;
import com.telbevex.app.model.SendOtp;
import com.telbevex.app.model.TimeDetails;
import com.telbevex.app.model.TransactionHistory;
import com.telbevex.app.model.VerifyDetails;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Passing this interface to Retrofit's create method yields a proxy that holds no per-request
 * state, so each invocation builds a fresh Call. That Call runs once, through execute or enqueue,
 * and has to be cloned before it can run again.
 */
public interface ApiInterface {
    /**
     * Both constants hold the same key, so code that reads either one gets an identical name. Like
     * every field of an interface, they are implicitly public static final.
     */
    String API_ACCESS_TOKEN_PARAM = "apiToken";
    String API_ACCESS_TOKEN_PARAM_HEADER = "apiToken";

    /**
     * Every argument goes into the URL query string even though the verb is POST, so the request
     * body is empty. Retrofit leaves out any query pair whose value is null, so an absent refer
     * code simply drops refercode from the URL.
     */
    @POST("socialauthentication")
    Call<ArrayList<fbloginGetSet>> SocialLogin(@Query("email") String userId, @Query("name") String name, @Query("image") String img, @Query("androidid") String deviceid, @Query("refercode") String refer,@Query("device_id") String deviceUniqueId);

    /**
     * The fields go in a form-encoded body as percent-encoded key=value pairs joined by
     * ampersands. This posts to a different path from SocialLogin above and gets back one Login
     * rather than a list.
     */
    @FormUrlEncoded
    @POST("users/socialAuth")
    Call<Login> socialLogin(@Field("social_type") String socialType,
                            @Field("access_token") String accessToken,
                            @Field("email") String email,
                            @Field("referralCode") String referralCode,
                            @Field("device_id") String deviceId);

    @GET("notificationdata")
    Call<ArrayList<NotificationListGetSet>> notificationdata();

    @GET("getallseries")
    Call<ArrayList<SeriesGetSet>> series();

    /**
     * The user id travels in the query string of an otherwise empty POST. profileNew below posts
     * to a path that differs only in letter case, takes no arguments and returns a single
     * ProfileGetSet.
     */
    @POST("userfulldetails")
    Call<ArrayList<ProfileGetSet>> profile(@Query("user_id") String user_id);

    /**
     * The id is sent under the key otherUserId, while getfollower sends a similar id under
     * other_userid, so the two spellings cannot be swapped.
     */
    @GET("userStat")
    Call<ArrayList<userstatGetSet>> userstat(@Query("otherUserId") String otherUserId);

    /**
     * Whatever is passed as matchKey goes out as user_id, so callers supply a user id here.
     */
    @GET("mystatusreview")
    Call<ArrayList<statusGetSet>> myReviewStatus(@Query("user_id") String matchKey);

    /**
     * The single argument is sent as appid, and the reply is parsed as one statusGetSet rather
     * than a list.
     */
    @GET("logoutappuser")
    Call<statusGetSet> Logout(@Query("appid") String matchKey);

    /**
     * This older login posts username, androidid and device_id and expects a list. UserLoginNew
     * hits the same path with email in place of username, drops androidid and expects one Login.
     * Retrofit parses annotations per Java method, so the two coexist on one path.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<ArrayList<LoginGetSet>> UserLogin(@Field("username") String username,
                                           @Field("password") String password,
                                           @Field("androidid") String andriodid,
                                           @Field("device_id") String device_uniqueid);

    @FormUrlEncoded
    @POST("users/login")
    Call<Login> UserLoginNew(@Field("email") String email,
                             @Field("password") String password,
                             @Field("device_id") String deviceId);

    /**
     * Only the email is posted. LoginResendOtp sends the email again for a new code, and
     * matchLoginOtp posts a token together with the code.
     */
    @FormUrlEncoded
    @POST("otpLogin")
    Call<OtpLogin> userOTPLogin(@Field("email") String email);

    @FormUrlEncoded
    @POST("loginResendOtp")
    Call<ArrayList<RegisterOtpModel>> LoginResendOtp(@Field("email") String email);

    @GET("joinedmatches")
    Call<ArrayList<ContestMatchListGetSet>> ContestsmatchList();

    @GET("declaredmatches")
    Call<ArrayList<ContestMatchListGetSet>> getDeclaredMatches();

    /**
     * The match key goes in the query string of a bodiless POST, unlike the form fields CreateTeam
     * uses for the same key.
     */
    @POST("getAllPlayers")
    Call<ArrayList<PlayerListGetSet>> PlayersList(@Query("matchkey") String matchKey);

    /**
     * players is a single string field, so the caller has to serialize the chosen players into one
     * value in the form the server parses. captain and vicecaptain travel as separate fields, and
     * teamnumber is a string.
     */
    @FormUrlEncoded
    @POST("createMyTeam")
    Call<ArrayList<statusTeamIdGetSet>> CreateTeam(@Field("matchkey") String matchKey,
                                                   @Field("players") String players,
                                                   @Field("teamnumber") String teamnumber,
                                                   @Field("captain") String captain,
                                                   @Field("vicecaptain") String vicecaptain);

    /**
     * multi_entry is an int, which Retrofit writes using its string form, so passing 1 adds
     * multi_entry=1 to the body.
     */
    @FormUrlEncoded
    @POST("createchallenge")
    Call<ArrayList<CreateChallengeGetSet>> CreateChallenge(@Field("matchkey") String matchKey,
                                                           @Field("user_id") String user_id,
                                                           @Field("win_amount") String winAmount,
                                                           @Field("maximum_user") String maximumUser,
                                                           @Field("entryfee") String entryfee,
                                                           @Field("name") String name,
                                                           @Field("multi_entry") int multiEntry);

    /**
     * AllChallenges and challenges both take only matchkey but read from different paths and bind
     * different response types.
     */
    @GET("getAllContests")
    Call<AllContestNew> AllChallenges(@Query("matchkey") String matchKey);

    @GET("getContests")
    Call<ArrayList<challenges_cat_getSet>> challenges(@Query("matchkey") String matchKey);

    /**
     * myTeams and findJoinedTeam send identical requests to the same path with the same single
     * field and return the same type. Only the Java names differ.
     */
    @FormUrlEncoded
    @POST("myTeam")
    Call<ArrayList<SelectedTeamsGetSet>> myTeams(@Field("matchkey") String matchKey);

    @FormUrlEncoded
    @POST("myTeam")
    Call<ArrayList<SelectedTeamsGetSet>> findJoinedTeam(@Field("matchkey") String matchKey);

    /**
     * challengeid is an int placed in the query string, so passing 42 produces challengeid=42
     * beside matchkey.
     */
    @GET("getMyTeams")
    Call<ArrayList<MyTeamsGetSet>> getMyTeams(@Query("matchkey") String matchKey,
                                              @Query("challengeid") int challengeid);

    /**
     * times is an int, form-encoded as its decimal string. The ids travel as strings, and type is
     * passed through unchanged.
     */
    @FormUrlEncoded
    @POST("joinleauge")
    Call<ArrayList<JoinChallengeGetSet>> JoinChallenge(@Field("matchkey") String matchKey,
                                                       @Field("challengeid") String challengeid,
                                                       @Field("teamid") String teamid,
                                                       @Field("type") String type,
                                                       @Field("times") int times);

    /**
     * The code goes under getcode, and user_id is posted explicitly along with the match key.
     */
    @FormUrlEncoded
    @POST("joinbycode")
    Call<ArrayList<PrivateChallengeGetSet>> JoinPrivateChallenge(@Field("getcode") String code,
                                                                 @Field("matchkey") String matchKey,
                                                                 @Field("user_id") String user_id);

    /**
     * The argument named teamnumber is sent as challengeid.
     */
    @GET("getUsableFund")
    Call<JoinChallengeBalanceGetSet> checkBalance(@Query("challengeid") String teamnumber);

    @GET("viewTeam")
    Call<ArrayList<PreviewGetSet>> TeamPreview(@Query("teamId") String teamid);

    /**
     * Both values go into the query string. The reply is a single PlayerMatchStatus.
     */
    @GET("getJoinedTeamPlayers")
    Call<PlayerMatchStatus> getjointeamplayers(@Query("matchkey") String matchKey,
                                               @Query("teamid") String teamid);

    /**
     * The id is sent under other_userid. Compare otherUserId in userstat.
     */
    @GET("getFollower")
    Call<ArrayList<userstatGetSet>> getfollower(@Query("other_userid") String otherUserId);




    /**
     * user_id and matchkey both go in the query string.
     */
    @GET("getlivescores")
    Call<ArrayList<liveScoresGeSet>> getlivescores(@Query("user_id") String user_id,
                                                   @Query("matchkey") String matchKey);

    @GET("getAllCategories")
    Call<CategoryNew> contestCategories();

    /**
     * challengeid and user_id go in the query string, and a list is returned.
     */
    @GET("leaugesdetails")
    Call<ArrayList<LeagueDetailsGetSet>> leagueDetails(@Query("challengeid") String challengeid,
                                                       @Query("user_id") String user_id);

    /**
     * Only matchkey is posted, in a form body rather than as a query value.
     */
    @FormUrlEncoded
    @POST("myjoinedleauges")
    Call<ArrayList<JoinedChallengesGetSet>> FindJoinedChallenges(@Field("matchkey") String matchKey);

    /**
     * Depositoffers sends user_id and expects a list. DepositOffersNew hits the same path with no
     * arguments and expects one DepositOffer.
     */
    @GET("getalluseroffers")
    Call<ArrayList<depositOffersGetSet>> Depositoffers(@Query("user_id") String user_id);

    @GET("getalluseroffers")
    Call<DepositOffer> DepositOffersNew();

    /**
     * The four values go in one form body. The key here is challenge_id with an underscore, while
     * JoinChallenge uses challengeid, so each method must keep its own spelling.
     */
    @FormUrlEncoded
    @POST("switchteams")
    Call<msgStatusGetSet> EditJoinedTeam(@Field("matchkey") String matchKey,
                                         @Field("teamid") String teamid,
                                         @Field("challenge_id") String challengeid,
                                         @Field("joinid") String joinid);
    /**
     * The parameter named investment is sent as user_id, next to matchkey.
     */
    @GET("investment")
    Call<InvestmentGetSet> getInvestment(@Query("user_id") String investment,
                                         @Query("matchkey") String matchKey);

    /**
     * Takes no arguments and returns a list of TransactionHistory. allTransacations returns the
     * same type from another path.
     */
    @GET("myTransactions")
    Call<ArrayList<TransactionHistory>> transactionList();

    /**
     * The parameter named offerId is sent as user_id.
     */
    @GET("offer_promo")
    Call<ArrayList<PromoGetSet>> promoOffers(@Query("user_id") String offerId);

    @GET("getallmyrewards")
    Call<ArrayList<amountDateGetSet>> allRewards(@Query("user_id") String user_id);

    /**
     * Banners sends user_id to appslider. BannersNew sends nothing to a path spelled appSlider,
     * and both return the same list type.
     */
    @GET("appslider")
    Call<ArrayList<BannersGetSet>> Banners(@Query("user_id") String user_id);

    @GET("appSlider")
    Call<ArrayList<BannersGetSet>> BannersNew();

    /**
     * All sixteen values are form fields. Any argument passed as null is left out of the body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("becomeapartner")
    Call<ArrayList<msgStatusGetSet>> BecamePartner(@Field("companyname") String companyname,
                                                    @Field("email") String email,
                                                    @Field("city") String city,
                                                    @Field("state") String state,
                                                    @Field("pincode") String pincode,
                                                    @Field("country") String country,
                                                    @Field("dob") String dob,
                                                    @Field("description") String description,
                                                    @Field("website") String website,
                                                    @Field("facebook") String facebook,
                                                    @Field("twitter") String twitter,
                                                    @Field("youtube") String youtube,
                                                    @Field("instagram") String instagram,
                                                    @Field("user_id") String user_id,
                                                    @Field("address") String address,
                                                    @Field("mobile") String mobile);
    /**
     * The Authorization header is supplied per call, not fixed on the method. startdate and
     * enddate are passed as given, so the caller decides their format.
     */
    @GET("affilateEarning")
    Call<ArrayList<affiliate_users_getSet>> AffiliateUsers(@Header("Authorization") String header,
                                                           @Query("startdate") String startdate,
                                                           @Query("enddate") String enddate);

    @GET("myWalletDetails")
    Call<ArrayList<WalletGetSet>> wallet();

    /**
     * Every field is declared on each call. A null argument is dropped from the form body, so the
     * caller can pass null for whichever withdrawal e-mail does not apply.
     */
    @FormUrlEncoded
    @POST("requestWithdraw")
    Call<ArrayList<msgStatusGetSet>> WithdrawCash(@Field("amount") String amount,
                                                  @Field("type") String type,
                                                  @Field("withdrawalFrom") String withdrawFrom,
                                                  @Field("NetellerEmail") String neteller,
                                                  @Field("SkrillEmail") String skrill);

    /**
     * allReviews and siteReviews each send user_id as a query to their own path and bind different
     * list types.
     */
    @GET("allreviews")
    Call<ArrayList<reviewsGetSet>> allReviews(@Query("user_id") String user_id);

    @GET("getAllRewards")
    Call<ArrayList<getAllRewardsGetSet>> getallrewards(@Query("user_id") String user_id);

    @GET("site_review")
    Call<ArrayList<siteReviewsGetSet>> siteReviews(@Query("user_id") String user_id);

    /**
     * This uses the livescores path with an int challengeid, which is separate from getlivescores,
     * which takes user_id.
     */
    @GET("livescores")
    Call<ArrayList<LiveChallengesGetSet>> liveScores(@Query("matchkey") String matchKey,
                                                     @Query("challengeid") int challengeid);

    /**
     * The player id and match key are both query values.
     */
    @GET("playerfullinfo")
    Call<ArrayList<PlayerStatsGetSet>> PlayerStats(@Query("playerid") String playerid,
                                                   @Query("matchkey") String matchKey
    );

    /**
     * The two RequestPayment overloads share the path. Java picks one by argument count, and only
     * the three-argument form sends offerid.
     */
    @FormUrlEncoded
    @POST("requestAddCash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(@Field("amount") String amount,
                                                      @Field("paymentby") String paymentby,
                                                      @Field("offerid") String offerid);

    @FormUrlEncoded
    @POST("requestAddCash")
    Call<ArrayList<status_txn_getSet>> RequestPayment(@Field("amount") String amount,
                                                      @Field("paymentby") String paymentby);

    /**
     * imagefile is a plain string form field, so whatever the caller encodes into it travels as
     * text, unlike the multipart uploads below.
     */
    @FormUrlEncoded
    @POST("addreviewsandroid")
    Call<ArrayList<msgStatusGetSet>> doReviews(@Field("user_id") String user_id,
                                               @Field("rate") String rate,
                                               @Field("review") String review,
                                               @Field("youtubelink") String youtubelink,
                                               @Field("imagefile") String imagefile);

    @GET("addCash1")
    Call<ArrayList<addAmountGetSet>> PaymentSucess(@Field("amount") String amount,
                                                   @Field("paymentby") String paymentby,
                                                   @Field("returnid") String returnid,
                                                   @Field("txnid") String txnid);

    /**
     * The response binds directly to a list of strings, with no wrapper type.
     */
    @GET("statelist")
    Call<ArrayList<String>> stateList();

    /**
     * Sends user_id as a query and returns a list.
     */
    @GET("mypartnerstats")
    Call<ArrayList<mypartnerstatsGetSet>> mypartnerstats(@Query("user_id") String user_id);

    /**
     * Sends only matchkey and returns a list of scorecards.
     */
    @GET("fantasyScorecards")
    Call<ArrayList<fantasyScorecardGetSet>> fantasyscorecards(@Query("matchkey") String matchKey);

    @GET("seeBankDetails")
    Call<ArrayList<BankDetailsGetSet>> bankDetails();

    @GET("allTransaction")
    Call<ArrayList<TransactionHistory>> allTransacations();

    /**
     * The id goes in the query string of a GET, on a path separate from becomeapartner.
     */
    @GET("becomeapartnertest")
    Call<ArrayList<msgStatusGetSet>> becomeapartnertest(@Query("user_id") String id);

    @GET("seePanDetails")
    Call<ArrayList<PanDetailsGetSet>> panDetails();

    /**
     * As in doReviews, the image is sent as a string field, not as a file part.
     */
    @FormUrlEncoded
    @POST("imageUploadUser")
    Call<ArrayList<msgStatusGetSet>> UploadImage(@Field("user_id")
                                                         String user_id, @Field("imagefile")
                                                         String imagefile);

    @Multipart
    @POST("panRequest")
    Call<msgStatusGetSet> VerifyPAN(@Part MultipartBody.Part file, @Query("panName")
            String name, @Query("dob")
                                            String dob, @Query("panNumber")
                                            String panno);

    /**
     * The parameter named name is sent as accno. The other values go out under the query keys
     * shown beside them, all in the URL, while the file is the only body part.
     */
    @Multipart
    @POST("bankRequest")
    Call<msgStatusGetSet> VerifyBANk(@Part MultipartBody.Part file, @Query("accno")
            String name, @Query("ifsc")
                                             String ifsc, @Query("bankname")
                                             String bankname, @Query("upiId")
                                             String upid, @Query("upiNo")
                                             String upno, @Query("bankbranch")
                                             String bankbranch, @Query("state")
                                             String state, @Query("accountholder")
                                             String accountholder);

    /**
     * rewardid is an int and is form-encoded as its decimal string.
     */
    @FormUrlEncoded
    @POST("updatestatus")
    Call<ArrayList<msgStatusGetSet>> ClaimReward(@Field("user_id") String user_id,
                                                 @Field("rewardid") int rewardid);

    /**
     * EditProfileWithTeamName and EditProfile differ only in the team field. UpdateTeamName sends
     * just team, state, dob and countryName, so the other profile keys are absent from its body.
     */
    @FormUrlEncoded
    @POST("editProfile")
    Call<ArrayList<msgStatusGetSet>> EditProfileWithTeamName(@Field("username") String username,
                                                             @Field("dob") String dob,
                                                             @Field("gender") String gender,
                                                             @Field("state") String state,
                                                             @Field("team") String team,
                                                             @Field("address") String address,
                                                             @Field("pincode") String pincode,
                                                             @Field("city") String city,
                                                             @Field("refercode") String refercode,
                                                             @Field("countryName") String countryName
    );

    @FormUrlEncoded
    @POST("editProfile")
    Call<ArrayList<msgStatusGetSet>> EditProfile(@Field("username") String username,
                                                 @Field("dob") String dob,
                                                 @Field("gender") String gender,
                                                 @Field("state") String state,
                                                 @Field("address") String address,
                                                 @Field("pincode") String pincode,
                                                 @Field("city") String city,
                                                 @Field("refercode") String refercode,
                                                 @Field("countryName") String countryName
    );

    @FormUrlEncoded
    @POST("editProfile")
    Call<ArrayList<msgStatusGetSet>> UpdateTeamName(@Field("team") String team,
                                                    @Field("state") String state,
                                                    @Field("dob") String dob,
                                                    @Field("countryName") String countryName);

    /**
     * ForgotPassword and ForgotPasswordNew post the same username field to the same path and bind
     * different element types.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ArrayList<forgotPasswordGetset>> ForgotPassword(@Field("username") String username);

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ArrayList<ForgotPassword>> ForgotPasswordNew(@Field("username") String username);

    /**
     * The code is posted under the key code. ResetPassword later posts a token and the new
     * password to its own path.
     */
    @FormUrlEncoded
    @POST("matchCodeForReset")
    Call<ArrayList<matchOTPGetSet>> matchOtpForgot(@Field("username") String username,
                                                   @Field("code") String otp);

    /**
     * contact posts seven fields, with the team under teamname. contactUs further down posts only
     * title, category and message to a separate path.
     */
    @FormUrlEncoded
    @POST("contact")
    Call<ArrayList<MessageStatusGetSet>> contact(@Field("name") String name,
                                                 @Field("email") String email,
                                                 @Field("mobile") String mobile,
                                                 @Field("subject") String subject,
                                                 @Field("message") String message,
                                                 @Field("region") String region,
                                                 @Field("teamname") String team);

    /**
     * The e-mail address is a query value, so it appears in the request URL.
     */
    @GET("verifyEmail")
    Call<ArrayList<VerifyMobileGetSet>> verifyemail(@Query("email") String email);

    /**
     * Both RegisterUser overloads post to registerNew. The six-argument form inserts referralCode
     * before device_id, and Java selects the form by argument count, five or six.
     */
    @FormUrlEncoded
    @POST("registerNew")
    Call<ArrayList<RegisterOtpModel>> RegisterUser( @Field("email") String email,
                                                   @Field("name") String username,
                                                   @Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("device_id") String device_uniqueId);

    @FormUrlEncoded
    @POST("registerNew")
    Call<ArrayList<RegisterOtpModel>> RegisterUser( @Field("email") String email,
                                                   @Field("name") String username,
                                                   @Field("mobile") String mobile,
                                                   @Field("password") String password,
                                                   @Field("referralCode") String refid,
                                                   @Field("device_id") String device_uniqueId);

    /**
     * sendOtp and verifyOtp both bind a list of SendOtp. The first posts the mobile number and the
     * second only the code.
     */
    @FormUrlEncoded
    @POST("getVerifyOTP")
    Call<ArrayList<SendOtp>> sendOtp(@Field("mobile") String mobile);

    /**
     * Only a token is posted, and a list of RegisterOtpModel comes back, the same type
     * RegisterUser returns.
     */
    @FormUrlEncoded
    @POST("resendOtp")
    Call<ArrayList<RegisterOtpModel>> resendOtp(@Field("token") String token);

    @FormUrlEncoded
    @POST("verifyOTP")
    Call<ArrayList<SendOtp>> verifyOtp(@Field("otp") String otp);

    /**
     * matchOTP posts otp then token and returns a Login. matchLoginOtp posts the same two keys in
     * the opposite order and returns a GeneralModel.
     */
    @FormUrlEncoded
    @POST("userVerify")
    Call<Login> matchOTP(@Field("otp") String otp, @Field("token") String token);

    @FormUrlEncoded
    @POST("loginOTPMatch")
    Call<GeneralModel> matchLoginOtp(@Field("token") String token, @Field("otp") String otp);

    /**
     * Two separate paths return the two payment-mode shapes, PaymentMode and PaymentModeV2.
     */
    @GET("paymentmode")
    Call<PaymentMode> getPaymentModes();

    @GET("paymentmodeb2")
    Call<PaymentModeV2> getPaymentModeV2();

    /**
     * The file is the only body part. The parameters named name, ifsc and bankname are sent as
     * txn_amount, txn_id and txn_date, and the e-mail and offerId also go in the query string.
     */
    @Multipart
    @POST("netellerRequest")
    Call<NetellerPayment> netellerRequest(@Part MultipartBody.Part file,
                                          @Query("txn_amount") String name,
                                          @Query("txn_id") String ifsc,
                                          @Query("txn_date") String bankname,
                                          @Query("net_email") String email,
                                          @Query("offerId") String offerId);

    @FormUrlEncoded
    @POST("contactUs")
    Call<ArrayList<MessageStatusGetSet>> contactUs(@Field("title") String title,
                                                   @Field("category") String category,
                                                   @Field("message") String message);

    /**
     * The number is a query value on a GET.
     */
    @GET("verifyMobileNumber")
    Call<ArrayList<VerifyMobileGetSet>> varifymobile(@Query("mobile") String mobile);

    /**
     * MatchOTPMobile and MatchOTPEmail post to the same path. The first sends its argument named
     * email under the key number, and the second under the key email.
     */
    @FormUrlEncoded
    @POST("verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPMobile(@Field("number") String email,
                                                       @Field("code") String mobileCode);

    @FormUrlEncoded
    @POST("verifyCode")
    Call<ArrayList<VerifyMobileGetSet>> MatchOTPEmail(@Field("email") String email,
                                                      @Field("code") String mobileCode);

    /**
     * Takes no arguments and returns a list of versionGetSet.
     */
    @GET("getversion")
    Call<ArrayList<versionGetSet>> checkVersion();

    /**
     * The parameter named user_id is sent as token, and the one named file is sent as password.
     */
    @FormUrlEncoded
    @POST("resetpassword")
    Call<ArrayList<msgStatusGetSet>> ResetPassword(@Field("token") String user_id,
                                                   @Field("password") String file);

    /**
     * The user id and both passwords go in one form body.
     */
    @FormUrlEncoded
    @POST("changepassword_android")
    Call<ArrayList<msgStatusGetSet>> ChangePassword(@Field("user_id") String user_id, @Field("oldpassword") String oldpassword, @Field("newpassword") String newpassword);

    /**
     * matchList and matchListOpen take no arguments, hit different paths and return the same
     * MatchDetailsNew type.
     */
    @GET("getMatchList")
    Call<MatchDetailsNew> matchList();

    @GET("getOpenMatchList")
    Call<MatchDetailsNew> matchListOpen();


    /**
     * Sends user_id as a query to getNumberOfReferUser and returns a list of RewardsListGetSet.
     */
    @GET("getNumberOfReferUser")
    Call<ArrayList<RewardsListGetSet>> MyRewards(@Query("user_id") String user_id);

    /**
     * The coordinates are posted as strings under lat and long, so the caller chooses their
     * precision.
     */
    @FormUrlEncoded
    @POST("getLocation")
    Call<ArrayList<LocationAccess>> getLocationAccessData(@Field("lat") String latitude, @Field("long") String longitude);

    /**
     * Only the IP string is posted, and the reply is a single ReferCodeResponse.
     */
    @FormUrlEncoded
    @POST("get-refer-code")
    Call<ReferCodeResponse> getReferCode(@Field("ip") String ip);
    //Cashfree
    @FormUrlEncoded
    @POST("cashFreeInitiate")
    Call<CashFreeInitiateTransaction> cashFreeInitiate(@Field("orderAmount") String orderAmount, @Field("orderId") String orderId);


    /**
     * This initiation sends the amount under the key amount, while cashFreeInitiate uses
     * orderAmount. Both take a caller-supplied orderId.
     */
    @FormUrlEncoded
    @POST("initiate")
    Call<PaytmInitiateTransaction> initiateTransaction(@Field("amount") String orderAmount, @Field("orderId") String orderId);

    /**
     * All eight gateway result values are posted as form strings, including the signature, in a
     * single request.
     */
    @FormUrlEncoded
    @POST("cashFreeSuccess")
    Call<CashFreeResponse> cashFreeSuccess(@Field("signature") String signature, @Field("orderId") String orderId, @Field("txTime") String txTime, @Field("referenceId") String referenceId, @Field("txMsg") String txMsg, @Field("paymentMode") String paymentMode, @Field("orderAmount") String orderAmount, @Field("txStatus") String txStatus);

    /**
     * The parameter named paytmOrderId is sent as txnId and the one named paybyId as paymentby,
     * next to orderId and signature.
     */
    @FormUrlEncoded
    @POST("successPayment")
    Call<PaymentResponse> paymentSuccess(@Field("orderId") String orderId, @Field("txnId") String paytmOrderId, @Field("paymentby") String paybyId, @Field("signature") String signature);

    /**
     * getTime, checkVerification, refAndCom, getcashback and offers take no arguments and each
     * binds one model object.
     */
    @GET("currentTime")
    Call<TimeDetails> getTime();

    @GET("allVerify")
    Call<VerifyDetails> checkVerification();

    @GET("directReferral")
    Call<ReferralAndCommission> refAndCom();

    @GET("getCashBack")
    Call<CashBackOffer> getcashback();

    @GET("alloffers")
    Call<AllOffer> offers();

    /**
     * The token is posted under refreshToken, and the reply uses the same Login type as
     * UserLoginNew, socialLogin and matchOTP.
     */
    @FormUrlEncoded
    @POST("refreshToken")
    Call<Login> refreshToken(@Field("refreshToken") String token);

    /**
     * The id is an int under challengeId in camel case, unlike the lowercase challengeid used by
     * getMyTeams and liveScores.
     */
    @GET("viewJoinedTeam")
    Call<LeaderBoardData> joinedTeams(@Query("challengeId") int challengeId);

    /**
     * A bodiless POST on userFullDetails that returns one ProfileGetSet, unlike profile, which
     * sends user_id.
     */
    @POST("userFullDetails")
    Call<ProfileGetSet> profileNew();

    /**
     * Takes no arguments and binds one PopupBannersGetSet.
     */
    @GET("popupBanner")
    Call<PopupBannersGetSet> getPopup();

}
