/*
 * Shows the signed-in user's profile and account stats, lets them start verification or editing,
 * and lets them log out. onCreate fills the views from the session, sets up the verification
 * StepView order, and, when online, shows a progress dialog and calls MyWallet to fill the stats.
 * onRestart fetches the profile from the server and writes it back into the session. onStart reads
 * the session's verification flags to mark steps on the StepView, so it depends on
 * verificationStep having been set in onCreate. LogOut sends the device's notification token to
 * the server and, on success, clears the session and returns to login.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.shuhart.stepview.StepView;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends GeneralActivity {

    public TextView profileVersion,playerInfo,userName,userDesignation,playerName,playerPhone,playerTeamName,playerEmail,referralCode,contestsJoinedText,contestsWonText,matchesJoinedText,seriesJoinedText,verifyAccountText,playerExperience;
    public ImageView backButton,editProfileIcon,verifiedImage;
    public Button logoutButton, verifyButton;
    public CircularImageView avatar;
    public statusGetSet status;
    public String logTag = "team name";
    public ProfileGetSet profile;
    public ArrayList<WalletGetSet> wallets;
    public ConnectionDetector connectionDetector;
    public Dialog progressDialog;
    public StepView stepView;
    public LinearLayout verifyCardView;

    /**
     * Chooses which step order onStart uses: 0 means neither phone nor email is verified and the
     * StepView is left unset; 1 and 3 use the Phone, Email, Pan, Bank order; 2 puts Email before
     * Phone.
     */
    public int verificationStep = 0;

    /**
     * Asks the server to log out this device; network failures and non-200 replies both offer a
     * retry that calls this method again.
     */
    public void LogOut() {
        Call<statusGetSet> logoutData = apiImplementor.Logout(session.getNotificationToken());
        logoutData.enqueue(new Callback<statusGetSet>() {
            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                Log.i(logTag, t.toString());
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserProfileActivity.this);
                alertDialog.setTitle("Something went wrong");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("We are unable connect with servers.");
                // These point to the private helpers declared at the end of this anonymous
                // callback.
                alertDialog.setPositiveButton("Retry", (dialog, which) -> onRetry(dialog, which));
                alertDialog.setNegativeButton("Cancel", (dialog, which) -> onCancel(dialog, which));
                alertDialog.show();
            }

            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                // A 200 reply whose status is not "1" does nothing, so the user stays on this
                // screen with no message.
                if (response.code() == 200) {
                    status = response.body();
                    if (status.getStatus().equals("1")) {
                        Log.v(logTag, "Message " + status.getMessage());
                        // Login is started before the session is cleared and finishAffinity closes
                        // this task's activities, so login is the screen left showing.
                        Intent intent = new Intent(UserProfileActivity.this, LoginActivity.class);
                        startActivity(intent);
                        session.logoutUser("UserProfileActivity");
                        finishAffinity();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserProfileActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry starts a fresh logout request rather than reusing the finished call.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogOut();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }

            }
            private void onRetry(DialogInterface dialog, int which) {
                LogOut();
            }
            // progressDialog is only created in onCreate when a connection was detected, hence the
            // null check before dismissing.
            private void onCancel(DialogInterface dialog, int which) {
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the wallet list, puts the first entry's counts into the four stat views, and copies
     * its amounts into HelpingClass and the session. The progress dialog shown in onCreate is
     * dismissed on success, on failure, or when Cancel is pressed.
     */
    public void MyWallet() {
        Call<ArrayList<WalletGetSet>> wallet = apiImplementor.wallet();
        wallet.enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {

                Log.i(logTag, "Wallet : " + t.toString());
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    // The body is treated as a list with at least one entry, and only index 0 is
                    // read.
                    wallets = response.body();
                    contestsJoinedText.setText(String.valueOf(wallets.get(0).getTotaljoinedcontest()));
                    contestsWonText.setText(String.valueOf(wallets.get(0).getTotalwoncontest()));
                    matchesJoinedText.setText(String.valueOf(wallets.get(0).getTotaljoinedmatches()));
                    seriesJoinedText.setText(String.valueOf(wallets.get(0).getTotaljoinedseries()));
                    // The winning amount is stored both in HelpingClass and in the session, so
                    // other screens can read it from either.
                    HelpingClass.setWinningAmount(wallets.get(0).getWinning());
                    session.setWallet_amount(String.valueOf(wallets.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(wallets.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(wallets.get(0).getBalance()));
                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserProfileActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> onRetry(dialog, which));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> onCancel(dialog, which));
                    alertDialog.show();
                }
            }
            // Retry makes a new wallet call, and the progress dialog stays open until that call
            // ends.
            private void onRetry(DialogInterface dialog, int which) {
                MyWallet();
            }
            private void onCancel(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_activity);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        profileVersion = findViewById(R.id.prof_ver);
        backButton = findViewById(R.id.back);
        playerInfo = findViewById(R.id.player_info);
        userName = findViewById(R.id.usr_name);
        editProfileIcon = findViewById(R.id.edit_prof);
        avatar = findViewById(R.id.avatar_usr);
        userDesignation = findViewById(R.id.usr_designation);
        playerName = findViewById(R.id.player_name);
        playerPhone = findViewById(R.id.playerph);
        playerTeamName = findViewById(R.id.player_team_name);
        playerEmail = findViewById(R.id.playerem);
        referralCode = findViewById(R.id.refCode);
        // The four stat views are bound to the amountInDigits ids. Note that amountInDigits4 holds
        // matches and amountInDigits3 holds series.
        contestsJoinedText = findViewById(R.id.amountInDigits);
        contestsWonText = findViewById(R.id.amountInDigits2);
        matchesJoinedText = findViewById(R.id.amountInDigits4);
        seriesJoinedText = findViewById(R.id.amountInDigits3);
        verifyButton = findViewById(R.id.verifyButton);
        stepView = findViewById(R.id.step_view);
        verifyAccountText = findViewById(R.id.verifyAccountText);
        verifiedImage = findViewById(R.id.img_ver);
        verifyCardView = findViewById(R.id.cardViewVer);
        playerExperience = findViewById(R.id.play_exp);
        int startColor = Color.parseColor("#880065");
        int endColor = Color.parseColor("#d70021");
        // The horizontal gradient runs from x=0 to x=90 pixels in each view's own text
        // coordinates. CLAMP keeps any text past 90 px in the end color, so a glyph at x=45 gets
        // about the midpoint blend of the two colors.
        Shader textShader=new LinearGradient(0, 0, 90, 0,
                new int[]{startColor,endColor},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        // One shader object is shared by the paints of all seven text views.
        playerExperience.getPaint().setShader(textShader);
        contestsJoinedText.getPaint().setShader(textShader);
        matchesJoinedText.getPaint().setShader(textShader);
        seriesJoinedText.getPaint().setShader(textShader);
        contestsWonText.getPaint().setShader(textShader);
        profileVersion.getPaint().setShader(textShader);
        playerInfo.getPaint().setShader(textShader);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the match list and closes every activity in this task, so it does not
                // return to the previous screen.
                startActivity(new Intent(UserProfileActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });

        // The referral code comes from the session as it stood when the screen was created.
        referralCode.setText(session.getReferalCode());

        verifyButton.setOnClickListener(view -> onVerifyButtonClick(view));

        // The account counts as verified only when email and mobile are verified and both PAN and
        // bank status strings equal "1". Only then does the card itself open the verification
        // screen and the button read "View".
        if(session.isEmailVerified() && session.isMobileVerified() && session.getPANVerified().equalsIgnoreCase("1") && session.getBankVerified().equalsIgnoreCase("1")){
            verifyCardView.setOnClickListener(view -> onVerifiedCardClick(view));
            verifyAccountText.setText("Verified Account");
            verifyButton.setVisibility(View.VISIBLE);
            verifyButton.setText("View");
            verifiedImage.setVisibility(View.VISIBLE);
        }else {
            verifyButton.setVisibility(View.VISIBLE);
            // Size 12 is in scaled pixels, which is the unit setTextSize uses by default.
            verifyAccountText.setTextSize(12);
            verifyAccountText.setText("Verify your details now to \n enjoy seamless withdrawals. ");
        }
        // The avatar is loaded only when the session image is non-empty. Otherwise the layout's
        // own image stays in place.
        if (!session.getImage().equals(""))
        {
            Log.d("Userimg",session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(avatar);
        }
        userName.setText(session.getName());
        playerName.setText(session.getName());
        playerPhone.setText(session.getMobile());
        playerEmail.setText(session.getEmail());
        playerTeamName.setText(session.getTeamName());

        editProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserProfileActivity.this, PersonalDetailsActivity.class));
            }
        });

        // The three branches differ only in verificationStep and in whether Email comes before
        // Phone. If neither is verified, none of them runs and the StepView keeps its layout
        // defaults.
        if(session.isMobileVerified() && (!session.isEmailVerified())){
            verificationStep = 1;

            stepView.getState()
                    .selectedTextColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .animationType(2)
                    .selectedCircleColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .selectedCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp14))
                    .selectedStepNumberColor(ContextCompat.getColor(this, R.color.white))
                    .steps(new ArrayList<String>() {{
                        add("Phone");
                        add("Email");
                        add("Pan");
                        add("Bank");
                    }})
                    .animationDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                    .stepLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1))
                    .textSize(getResources().getDimensionPixelSize(R.dimen.sp14))
                    .stepNumberTextSize(getResources().getDimensionPixelSize(R.dimen.sp16))
                    .typeface(ResourcesCompat.getFont(this, R.font.open_sans))
                    .commit();

        }else if(session.isEmailVerified() && (!session.isMobileVerified())){
            // Email is listed first here because email is verified and mobile is not, so the
            // finished step appears at index 0.
            verificationStep = 2;

            stepView.getState()
                    .selectedTextColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .animationType(2)
                    .selectedCircleColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .selectedCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp14))
                    .selectedStepNumberColor(ContextCompat.getColor(this, R.color.white))
                    .steps(new ArrayList<String>() {{
                        add("Email");
                        add("Phone");
                        add("Pan");
                        add("Bank");
                    }})
                    .animationDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                    .stepLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1))
                    .textSize(getResources().getDimensionPixelSize(R.dimen.sp14))
                    .stepNumberTextSize(getResources().getDimensionPixelSize(R.dimen.sp16))
                    .typeface(ResourcesCompat.getFont(this, R.font.open_sans))
                    .commit();

        }else if(session.isEmailVerified() && session.isMobileVerified()){
            // When both are verified, the Phone-first order is used, the same as case 1.
            verificationStep = 3;

            stepView.getState()
                    .selectedTextColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .animationType(2)
                    .selectedCircleColor(ContextCompat.getColor(this, R.color.veryDarkBlue))
                    .selectedCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp14))
                    .selectedStepNumberColor(ContextCompat.getColor(this, R.color.white))
                    .steps(new ArrayList<String>() {{
                        add("Phone");
                        add("Email");
                        add("Pan");
                        add("Bank");
                    }})
                    .animationDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                    .stepLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1))
                    .textSize(getResources().getDimensionPixelSize(R.dimen.sp14))
                    .stepNumberTextSize(getResources().getDimensionPixelSize(R.dimen.sp16))
                    .typeface(ResourcesCompat.getFont(this, R.font.open_sans))
                    .commit();
        }


        // The logout button is wired after the profile views, and it does not depend on the wallet
        // request.
        logoutButton = findViewById(R.id.logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogOut();
            }
        });

        // Without a detected connection, no progress dialog is created and the stats keep their
        // layout text.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(UserProfileActivity.this);
            // The transparent window background leaves only the progress_bg layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.show();
            MyWallet();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Call<ProfileGetSet> getProfileData = apiImplementor.profileNew();
        getProfileData.enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {
                if (response.code() == 200) {
                    profile = response.body();
                    // Any userstatus other than "activated" (case ignored) clears the session, and
                    // no other fields are stored.
                    if (!profile.getUserstatus().equalsIgnoreCase("activated")) {
                        session.logoutUser("UserProfileActivity");
                    } else {
                        // An empty image value is stored as the literal "NoImage" instead of an
                        // empty string.
                        if (!profile.getImage().equals("")) {
                            session.setImage(profile.getImage());
                        } else {
                            session.setImage("NoImage");
                        }
                        session.setTeamName(profile.getTeam());
                        session.setReferalCode(profile.getRefercode());
                        session.setName(profile.getUsername());
                        session.setDob(profile.getDob());
                        session.setEmail(profile.getEmail());
                        session.setMobile(profile.getMobile());
                        session.setReferelDownloadUrl(profile.getRefDownloadurl());
                        session.setWallet_amount(String.valueOf(profile.getWalletamaount()));
                        // Total referrals, verified referrals and referrals with a transaction are
                        // stored in one call.
                        session.setReferData(profile.getTotalrefer(), profile.getTotalreferverified(), profile.getTotalreferuserdonetransaction());

                        // The mobile flag is set in both directions, but the email flag below is
                        // only ever set to true here.
                        if (profile.getMobile_verify() == 1) {
                            session.setMobileVerified(true);
                        }
                        if (profile.getMobile_verify() == 0) {
                            session.setMobileVerified(false);
                        }
                        if (profile.getEmail_verify() == 1) {
                            session.setEmailVerified(true);
                        }
                        // Bank and PAN codes 1, 0, -1 and 2 are copied as strings. Any other code
                        // leaves the stored value unchanged.
                        if (profile.getBank_verify() == 1) {
                            session.setBankVerified("1");
                        }
                        else if (profile.getBank_verify() == 0){
                            session.setBankVerified("0");
                        }
                        else if (profile.getBank_verify() == -1){
                            session.setBankVerified("-1");
                        }
                        else if (profile.getBank_verify() == 2){
                            session.setBankVerified("2");
                        }
                        if (profile.getPan_verify() == 1) {
                            session.setPANVerified("1");
                        }
                        else if (profile.getPan_verify() == 0){
                            session.setPANVerified("0");
                        }
                        else if (profile.getPan_verify() == -1){
                            session.setPANVerified("-1");
                        }
                        else if (profile.getPan_verify() == 2){
                            session.setPANVerified("2");
                        }
                        // Zero means not verified, and any other number, including negative ones,
                        // means verified.
                        if (profile.getVerified() == 0) {
                            session.setVerified(false);
                        } else {
                            session.setVerified(true);
                        }

                        // Total challenges and amount won are stored as text through
                        // String.valueOf.
                        session.setChallengesPlayed(String.valueOf(profile.getTotalchallenges()));
                        session.setAmountWon(String.valueOf(profile.getTotalwon()));
                        session.setPaytm_number(profile.getPaytm_number());
                        // The views are refilled from the session rather than from the profile, so
                        // they show the values just stored.
                        userName.setText(session.getName());
                        playerName.setText(session.getName());
                        playerPhone.setText(session.getMobile());
                        playerEmail.setText(session.getEmail());
                        playerTeamName.setText(session.getTeamName());
                    }
                }else{
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(UserProfileActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // The callback is kept in a local variable because, inside the click listener,
                    // "this" would refer to the listener.
                    Callback<ProfileGetSet> callback = this;
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A Retrofit Call can run only once, so retrying clones it and reuses
                            // this same callback.
                            call.clone().enqueue(callback);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            }
            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {

                // A network failure is only logged, and the session keeps its earlier values.
                Log.i(logTag, t.toString());

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cases 1 and 3 share the Phone-first order, so Phone is index 0 and Email is index 1.
        if(verificationStep == 1 || verificationStep == 3){
            if(session.isMobileVerified()){
                stepView.go(0, true);
                stepView.done(true);
            }
            if(session.isEmailVerified()){
                stepView.go(1, true);
                stepView.done(true);
            }
            // PAN and bank only count as done at status "1", and other codes such as "0", "-1" or
            // "2" leave that step unmarked.
            if(session.getPANVerified().equalsIgnoreCase("1")){
                stepView.go(2, true);
                stepView.done(true);
            }
            if(session.getBankVerified().equalsIgnoreCase("1")){
                stepView.go(3, true);
                stepView.done(true);
            }
        }
        // In the Email-first order the two checks swap indexes, so email uses 0 and mobile uses 1.
        if(verificationStep == 2){
            if(session.isEmailVerified()){
                stepView.go(0, true);
                stepView.done(true);
            }
            if(session.isMobileVerified()){
                stepView.go(1, true);
                stepView.done(true);
            }
            if(session.getPANVerified().equalsIgnoreCase("1")){
                stepView.go(2, true);
                stepView.done(true);
            }
            if(session.getBankVerified().equalsIgnoreCase("1")){
                stepView.go(3, true);
                stepView.done(true);
            }
        }
    }

    private void onVerifyButtonClick(View view) {
        // The button opens the verification screen whether or not the account is already verified.
        startActivity(new Intent(UserProfileActivity.this, VerifyAccountActivity.class));
    }

    private void onVerifiedCardClick(View view) {
        // This click handler is only attached when all four checks passed in onCreate.
        startActivity(new Intent(UserProfileActivity.this, VerifyAccountActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behaviour, unlike the on-screen back button, which clears the
        // task.
        super.onBackPressed();
    }
}
