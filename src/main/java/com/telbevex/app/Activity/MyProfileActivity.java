/*
 * Builds and fills the user's profile screen: account details, wallet balances, contest counts,
 * reward lists, partner stats and a profile picture that can be replaced. onCreate binds views and
 * click handlers, may show a one-off banner dialog, and sets the verification badge from session
 * flags. Each onResume refreshes text from the session and, when online, shows a blocking progress
 * dialog and starts the rewards, wallet and all-rewards requests, with all-rewards chaining into
 * the partner-stats request. Every callback shares the progressDialog field. A new picture goes
 * from the picker dialog through onActivityResult, where it is Base64-encoded, to uploadImage.
 */
package com.telbevex.app.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telbevex.app.Adapter.PartnerStatsAdapter;
import com.telbevex.app.Adapter.RewardListAdapter;
import com.telbevex.app.Adapter.allRewardListAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.RewardsListGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.amountDateGetSet;
import com.telbevex.app.GetSet.getAllRewardsGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.GetSet.mypartnerstatsGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the bottom-navigation profile tab. It relies on the session, the API field
 * apiImplementor and the Retrofit setup that GeneralActivity provides.
 */
public class MyProfileActivity extends GeneralActivity {

    /**
     * One progress dialog shared by onResume, logout and every request callback. A callback
     * dismisses whichever dialog the field holds at the moment it runs, so reassigning the field
     * changes what later callbacks close.
     */
    public Dialog progressDialog;
    /**
     * Obtained by casting the application context in onCreate, so the app's Application class must
     * be GlobalVariables or that cast throws.
     */
    public GlobalVariables globals;
    public ConnectionDetector connectionDetector;
    /**
     * Wallet response from MyWallet. Only element 0 is ever read, for balances, counts and the
     * values saved back to the session.
     */
    public ArrayList<WalletGetSet> wallets;
    /**
     * Each list is switched to expanded mode in onCreate before any adapter is attached. The
     * adapters come later from the rewards, all-rewards and partner callbacks.
     */
    public ExpandableHeightListView rewardsList, allRewardsList, partnerListView;
    public ArrayList<RewardsListGetSet> rewardItems;
    public ArrayList<getAllRewardsGetSet> allRewardItems;
    public CircleImageView userImage;
    /**
     * Tag for the Log calls in the request callbacks, so all of this screen's network logs can be
     * filtered together.
     */
    public String logTag = "Wallet";
    /**
     * Starts empty and is overwritten by onActivityResult with the Base64 JPEG of the chosen
     * picture. uploadImage sends whatever value it holds at call time, including on a retry.
     */
    public String encodedImage = "";
    /**
     * Filled only by Rewards(), which turns each entry into a row in rewardsLayout.
     */
    public ArrayList<amountDateGetSet> rewardHistoryItems;
    /**
     * Body of the last successful upload response.
     */
    public ArrayList<msgStatusGetSet> uploadStatusList;
    /**
     * Body of the last logout response with HTTP 200; its status decides whether the user is sent
     * to login.
     */
    public statusGetSet logoutStatus;
    public ScrollView scrollView;
    /**
     * Bound to views in onCreate. The name, email, phone, team and referral counts are refilled
     * from the session in every onResume.
     */
    public TextView verifyStatusText, nameText, emailText, phoneText, changePasswordText, logoutText, moreAccountText, recentText, referralCountText, verifiedCountText, depositedCountText;
    public TextView teamNameText, unutilizedCashText, winningText, bonusText;
    public TextView addCashButton, accountSettingsButton, inviteFriendButton;
    public TextView totalContestsText, totalWinsText, totalMatchesText, totalSeriesText;
    public LinearLayout rewardsContainer;

    public TextView accountButton, fullProfileButton;

    public LinearLayout verifyNowLayout;

    /**
     * Bottom-bar handler. Returning true marks the item as handled and selected, and an unknown id
     * returns false. Profile returns true without navigating because this is that screen. Home,
     * contests and more start their screen and call finishAffinity, which clears this activity and
     * those below it so back cannot return here. Refer-and-earn keeps this screen on the stack.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.menuMyProfile:
                    return true;

                case R.id.menuHome:
                    startActivity(new Intent(MyProfileActivity.this, MatchListActivity.class));
                    finishAffinity();
                    return true;

                case R.id.menuMyContest:
                    startActivity(new Intent(MyProfileActivity.this, MyContestsActivity.class));
                    finishAffinity();
                    return true;

                case R.id.menuReferAndEarn:
                    startActivity(new Intent(MyProfileActivity.this, InviteFriendActivity.class));
                    return true;

                case R.id.menuMore:
                    startActivity(new Intent(MyProfileActivity.this, MoreActivity.class));
                    finishAffinity();
                    return true;
            }

            return false;
        }
    };
    public LinearLayout verifiedLayout;
    public LinearLayout verifyLayout;
    public LinearLayout partnerLayout;
    public LinearLayout homeLayout, contestLayout, meLayout, moreLayout;
    public TextView homeText, contestText, meText, moreText;
    public TextView rewardsText, eligibilityText;
    public LinearLayout rewardsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // The cast works only if the application class is GlobalVariables; the banner logic below
        // reads from it.
        globals = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        scrollView = findViewById(R.id.scroll);

        TextView title = findViewById(R.id.title);
        title.setText("My Profile");
        // The font is loaded from the assets folder on each create; a missing asset file makes
        // createFromAsset throw.
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        ImageView back = findViewById(R.id.back);
        // The toolbar back arrow does not pop the stack: goBack opens the match list and clears
        // the task.
        back.setOnClickListener(this::goBack);

        // The banner is shown only when an image is set and its position is "profile".
        // onBannerDismissed clears the image, so after one dismissal later visits skip this block
        // until something sets the image again.
        if ((!globals.hc2.getBannerImage().equals(""))
                && globals.hc2.getBannerPosition().equals("profile")) {

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.banner_dialog);
            // A transparent window background lets only the banner layout show. setLayout is
            // called after setContentView so the width sticks at full screen and the height
            // follows the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView close = dialog.findViewById(R.id.cancel);

            // The close icon and a tap on the image both end in dismiss, so both paths reach the
            // dismiss listener below.
            close.setOnClickListener((View vv) -> dismissBannerDialog(dialog, vv));

            ImageView bannerImage = dialog.findViewById(R.id.image);
            Picasso.get().load(globals.hc2.getBannerImage()).into(bannerImage);

            bannerImage.setOnClickListener((View vv) -> onBannerClick(dialog, vv));

            // Fires on every kind of dismissal, including back-press and touches outside the
            // dialog, so the banner is cleared however it is closed.
            dialog.setOnDismissListener((DialogInterface dlgIntf) -> onBannerDismissed(dlgIntf));

            dialog.show();
        }

        homeLayout = findViewById(R.id.homeLL);
        contestLayout = findViewById(R.id.contestLL);
        rewardsLayout = findViewById(R.id.rewardsLL);
        meLayout = findViewById(R.id.meLL);
        moreLayout = findViewById(R.id.moreLL);
        verifyNowLayout = findViewById(R.id.verifyNowLL);
        verifiedLayout = findViewById(R.id.verifiedLL);
        verifyLayout = findViewById(R.id.verifyLL);
        partnerLayout = findViewById(R.id.partnerll);
        rewardsContainer = findViewById(R.id.Rewardssssss);


        homeText = findViewById(R.id.home);
        contestText = findViewById(R.id.contest);
        meText = findViewById(R.id.me);
        moreText = findViewById(R.id.more);
        rewardsText = findViewById(R.id.rewards);
        eligibilityText = findViewById(R.id.eligiblity);

        referralCountText = findViewById(R.id.numReferal);
        verifiedCountText = findViewById(R.id.numVerified);
        depositedCountText = findViewById(R.id.numDeposited);

        // These three links only start other screens and do not wait for a result.
        verifyNowLayout.setOnClickListener(this::openVerifyAccount);
        rewardsText.setOnClickListener(this::openRewards);
        eligibilityText.setOnClickListener(this::openEligibility);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        // Checks the profile item so the bar reflects the current screen, since setting the
        // listener does not select anything.
        bottomNavigationView.getMenu().findItem(R.id.menuMyProfile).setChecked(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        // The colour is read through the resources, so it follows the theme's cherryRed value.
        fab.setBackgroundColor(getResources().getColor(R.color.cherryRed));

        // The floating button only re-checks the profile item and does not navigate.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomNavigationView.getMenu().findItem(R.id.menuMyProfile).setChecked(true);

            }
        });

        rewardsList = findViewById(R.id.rewardsList);
        allRewardsList = findViewById(R.id.allrewardsList);
        partnerListView = findViewById(R.id.partnerList);
        // Expanded mode is set before any adapter arrives from the network callbacks.
        rewardsList.setExpanded(true);
        allRewardsList.setExpanded(true);
        partnerListView.setExpanded(true);
        userImage = findViewById(R.id.userImage);
        // Tapping the avatar opens the camera or gallery chooser; the result comes back through
        // onActivityResult.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        verifyStatusText = findViewById(R.id.verifyText);
        nameText = findViewById(R.id.name);
        emailText = findViewById(R.id.email);
        phoneText = findViewById(R.id.phone);
        changePasswordText = findViewById(R.id.changePssword);
        logoutText = findViewById(R.id.logout);
        moreAccountText = findViewById(R.id.moreA);
        recentText = findViewById(R.id.recent);
        teamNameText = findViewById(R.id.teamName);
        unutilizedCashText = findViewById(R.id.untilizedCash);
        winningText = findViewById(R.id.winning);
        bonusText = findViewById(R.id.bonus);
        addCashButton = findViewById(R.id.btnAddCash);
        accountSettingsButton = findViewById(R.id.btnWithdraw);
        inviteFriendButton = findViewById(R.id.inviteFriend);

        totalContestsText = findViewById(R.id.totalContests);
        totalMatchesText = findViewById(R.id.totalmatches);
        totalSeriesText = findViewById(R.id.totalSeries);
        totalWinsText = findViewById(R.id.totalWins);

        fullProfileButton = findViewById(R.id.fullProfile);
        fullProfileButton.setOnClickListener(this::openPersonalDetails);

        accountButton = findViewById(R.id.account);
        accountButton.setOnClickListener(this::openAccounts);

        addCashButton.setOnClickListener(this::openAddBalance);

        accountSettingsButton.setOnClickListener(this::openWithdraw);

        inviteFriendButton.setOnClickListener(this::openInviteFriend);

        moreAccountText.setOnClickListener(this::openAccountSettings);

        logoutText.setOnClickListener(this::onLogoutClick);

        changePasswordText.setOnClickListener(this::openChangePassword);

        recentText.setOnClickListener(this::openTransactions);

        // The badge shows only when email and mobile are verified and both the PAN and bank flags
        // equal "1", ignoring case. For example, a PAN flag of "0" takes the else branch.
        // verifyLayout ends up hidden in both branches.
        if (session.isEmailVerified() && session.isMobileVerified() &&
                session.getPANVerified().equalsIgnoreCase("1") && session.getBankVerified().equalsIgnoreCase("1")) {
            verifiedLayout.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.GONE);
            verifyStatusText.setText("Verified");
        } else {
            verifiedLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Dismisses first, which fires onBannerDismissed and clears the banner image, then routes on
     * the link type. "custom_url" opens the stored URL in an external viewer, "invite_friend" and
     * "add_cash" open in-app screens, and any other value only closes the dialog.
     */
    private void onBannerClick(Dialog dialog, View vv) {
        dialog.dismiss();

        if (globals.hc2.getBannerLink().equals("custom_url")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(globals.hc2.getBannerUrl())));
        } else if (globals.hc2.getBannerLink().equals("invite_friend")) {
            startActivity(new Intent(this, InviteFriendActivity.class));
        } else if (globals.hc2.getBannerLink().equals("add_cash")) {
            startActivity(new Intent(this, AddBalanceActivity.class));
        }
    }

    /**
     * Clearing the image is what stops the banner from showing again on the next onCreate.
     */
    private void onBannerDismissed(DialogInterface dlgIntf) {
        globals.hc2.setBannerImage("");
    }

    @Override
    public void onResume() {
        super.onResume();
        nameText.setText(session.getName());
        emailText.setText(session.getEmail());
        phoneText.setText(session.getMobile());

        referralCountText.setText(session.getNumReferal());
        verifiedCountText.setText(session.getNumVerified());
        depositedCountText.setText(session.getNumDeposited());

        // An empty image path skips Picasso, so the view keeps the picture from the layout or from
        // an earlier load. A non-empty path shows the placeholder until the download finishes.
        if (!"".equals(session.getImage())) {
            Log.d("Userimg", session.getImage());
            Picasso.get().load(session.getImage()).placeholder(R.drawable.me11_user).into(userImage);
        }
        teamNameText.setText(session.getTeamName());
        if (connectionDetector.isConnectingToInternet()) {
            // Closes any previous progress dialog before the field is replaced. Because it is not
            // cancelable, an old dialog left showing would have no reference left to dismiss it.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressDialog.setContentView(R.layout.progress_bg);
            // Not cancelable, so only the request callbacks can close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The three requests run at the same time and may finish in any order. A failure in
            // any of them dismisses the shared dialog; on success, MyWallet is the one that
            // dismisses it.
            MyRewards();
            MyWallet();
            allRewards();
        }
    }

    /**
     * Opens the match list and calls finishAffinity, which clears this activity and those below it
     * from the task.
     */
    private void goBack(View vv) {
        startActivity(new Intent(this, MatchListActivity.class));
        finishAffinity();
    }

    /**
     * Shows a blocking progress dialog, then sends the logout request. The dialog stays until a
     * LogOut callback dismisses it.
     */
    private void onLogoutClick(View vv) {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        LogOut();
    }

    /**
     * getting Logout status
     **/

    public void LogOut() {
        apiImplementor.Logout(session.getNotificationToken()).enqueue(new Callback<statusGetSet>() {
            @Override
            public void onFailure(Call<statusGetSet> call, Throwable t) {
                // A network failure only logs and closes the dialog; no message is shown to the
                // user.
                Log.i(logTag, "LogOut(): onFailure(): " + t.toString(), t);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<statusGetSet> call, Response<statusGetSet> response) {
                Log.i(logTag, "LogOut(): onResponse(): response=" + response.toString());

                if (response.code() == 200) {
                    logoutStatus = response.body();
                    Log.i(logTag, "LogOut(): onResponse(): response code [200]: sList=" + logoutStatus);

                    // Compares the status as a string, so only exactly "1" counts as a successful
                    // logout.
                    if (logoutStatus.getStatus().equals("1")) {
                        Log.v(logTag, "Responce code " + logoutStatus.getMessage());
                        Intent o = new Intent(MyProfileActivity.this, LoginActivity.class);
                        startActivity(o);
                        session.logoutUser("ProfileActivity");
                        // finishAffinity removes this activity and those below it, so back from
                        // the login screen cannot reach signed-in screens.
                        finishAffinity();
                    }

                    // Also runs after a successful logout, closing the dialog before the activity
                    // goes away.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "LogOut(): onResponse(): Responce code=" + response.code());
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
            }

            // Sends the request again while the existing progress dialog is still showing.
            private void retryRequest(DialogInterface dialogInterface, int i) {
                LogOut();
            }

            // Cancel only closes the progress dialog; the session is left as it was.
            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * getting My Rewards
     **/
    public void MyRewards() {
        apiImplementor.MyRewards(session.getUserId()).enqueue(new Callback<ArrayList<RewardsListGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<RewardsListGetSet>> call, Throwable t) {
                Log.i(logTag, "My Rewards : " + t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<RewardsListGetSet>> call, Response<ArrayList<RewardsListGetSet>> response) {
                if (response.code() == 200) {
                    rewardItems = response.body();
                    rewardsContainer.setVisibility(View.VISIBLE);
                    rewardsLayout.setVisibility(View.GONE);
                    rewardsList.setAdapter(new RewardListAdapter(MyProfileActivity.this, session, apiImplementor, rewardItems));
                    // Scrolls back to the top, because filling the list changes the page height.
                    scrollView.scrollTo(0, 0);
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                MyRewards();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * getting Wallet status
     **/

    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(logTag, "Wallet : " + t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    wallets = response.body();
                    unutilizedCashText.setText("\u20b9 " + wallets.get(0).getBalance());
                    winningText.setText("\u20b9 " + wallets.get(0).getWinning());
                    bonusText.setText("\u20b9 " + wallets.get(0).getBonus());

                    totalContestsText.setText(String.valueOf(wallets.get(0).getTotaljoinedcontest()));
                    totalWinsText.setText(String.valueOf(wallets.get(0).getTotalwoncontest()));
                    totalMatchesText.setText(String.valueOf(wallets.get(0).getTotaljoinedmatches()));
                    totalSeriesText.setText(String.valueOf(wallets.get(0).getTotaljoinedseries()));

                    // Stores the winning amount in a static helper, so code outside this activity
                    // can read it without the session.
                    HelpingClass.setWinningAmount(wallets.get(0).getWinning());

                    session.setWallet_amount(String.valueOf(wallets.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(wallets.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(wallets.get(0).getBalance()));
                    // On the onResume path, this is the success that closes the progress dialog
                    // started there.
                    progressDialog.dismiss();
                    scrollView.scrollTo(0, 0);
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                MyWallet();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * getting Rewards
     **/

    public void Rewards() {
        apiImplementor.allRewards(session.getUserId()).enqueue(new Callback<ArrayList<amountDateGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<amountDateGetSet>> call, Throwable t) {
                Log.i(logTag, "Rewards : " + t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<amountDateGetSet>> call, Response<ArrayList<amountDateGetSet>> response) {
                if (response.code() == 200) {
                    rewardHistoryItems = response.body();
                    rewardsLayout.removeAllViews();
                    if (rewardHistoryItems.size() > 0) {
                        for (int i = 0; i < rewardHistoryItems.size(); i++) {
                            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated without a parent, as the lint suppression notes, and
                            // attached through addView at the end of the loop.
                            @SuppressLint("InflateParams") View row = vi.inflate(R.layout.rewards, null);

                            TextView amount = row.findViewById(R.id.amount);
                            TextView date = row.findViewById(R.id.date);
                            TextView checkIcon = row.findViewById(R.id.check);
                            // The check icon is a glyph from the bundled icon font, so the
                            // typeface must be set for it to draw.
                            checkIcon.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));

                            amount.setText("\u20b9 " + rewardHistoryItems.get(i).getAmount());
                            date.setText("Achieved on " + rewardHistoryItems.get(i).getDate());

                            rewardsLayout.addView(row);
                        }

                    }
                    scrollView.scrollTo(0, 0);
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                }
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                Rewards();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * getting all Rewards
     **/
    public void allRewards() {
        apiImplementor.getallrewards(session.getUserId()).enqueue(new Callback<ArrayList<getAllRewardsGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<getAllRewardsGetSet>> call, Throwable t) {
                Log.i(logTag, "All Rewards : " + t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<getAllRewardsGetSet>> call, Response<ArrayList<getAllRewardsGetSet>> response) {
                if (response.code() == 200) {
                    allRewardItems = response.body();
                    // The adapter is replaced on each success, so the list always shows the latest
                    // response.
                    allRewardsList.setAdapter(new allRewardListAdapter(MyProfileActivity.this, allRewardItems));
                    partnerList();
                    scrollView.scrollTo(0, 0);
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                allRewards();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads partner statistics. The partner panel becomes visible only when element 0 has status
     * 1. With any other status the panel keeps its visibility from the layout and no adapter is
     * set.
     */
    public void partnerList() {
        apiImplementor.mypartnerstats(session.getUserId()).enqueue(new Callback<ArrayList<mypartnerstatsGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<mypartnerstatsGetSet>> call, Throwable t) {
                Log.i(logTag, "Partner List : " + t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<mypartnerstatsGetSet>> call, Response<ArrayList<mypartnerstatsGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<mypartnerstatsGetSet> partenerList = response.body();
                    // The status is compared as an int here, unlike the string status used in
                    // LogOut.
                    if (partenerList.get(0).getStatus() == 1) {
                        partnerLayout.setVisibility(View.VISIBLE);
                        partnerListView.setAdapter(new PartnerStatsAdapter(MyProfileActivity.this, partenerList));
                        scrollView.scrollTo(0, 0);
                    }
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                partnerList();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the picture-source chooser from the picimage layout. Camera and gallery each close
     * the chooser and start an activity for a result, and the close icon only dismisses it.
     */
    public void selectImage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View pic = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.picimage, null);

        Typeface fontawesome = Typeface.createFromAsset(getAssets(),
                "fontawesome-webfont.ttf");

        TextView iconClose = pic.findViewById(R.id.iconclose);
        iconClose.setTypeface(fontawesome);
        // The icon font maps this string resource to a close-circle glyph, so the typeface must be
        // set first.
        iconClose.setText(R.string.fa_times_circle);

        LinearLayout choosecamera = pic.findViewById(R.id.camerall);
        LinearLayout choosegallery = pic.findViewById(R.id.galleryll);

        builder.setView(pic);

        final AlertDialog imageDialog = builder.create();

        // Fixed size of 600 by 400 pixels, not density-independent units, so it looks smaller on
        // denser screens.
        imageDialog.getWindow().setLayout(600, 400);
        imageDialog.show();

        // Listeners are attached after show; they only take effect when tapped, so the order does
        // not matter.
        choosecamera.setOnClickListener((View vv) -> openCamera(imageDialog, vv));
        choosegallery.setOnClickListener((View vv) -> openGallery(imageDialog, vv));

        // Close the picker dialog
        iconClose.setOnClickListener((View vv) -> dismissImageDialog(imageDialog, vv));
    }

    /**
     * Request code 4 tells onActivityResult to read the small bitmap from the result's "data"
     * extra.
     */
    private void openCamera(AlertDialog dialog, View vv) {
        dialog.dismiss();
        Intent camera_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera_intent, 4);
    }

    /**
     * Request code 1 tells onActivityResult to read the picked image's URI from the result data.
     */
    private void openGallery(AlertDialog dialog, View vv) {
        dialog.dismiss();
        Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery_intent, 1);
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent imagereturnintent) {
        super.onActivityResult(requestcode, resultcode, imagereturnintent);
        if (requestcode == 1) {
            if (resultcode == RESULT_OK) {
                Uri selectedImage = imagereturnintent.getData();
                // Setting the URI first means the bitmap read below is the one the view decoded.
                userImage.setImageURI(selectedImage);

                // The bitmap is read back from the ImageView's drawable after it is set, so both
                // branches encode whatever the view holds. It is compressed as JPEG at quality 50,
                // and Base64.DEFAULT breaks the output into lines of 76 characters; for example
                // 3,000 JPEG bytes become 4,000 Base64 characters plus line breaks.
                Bitmap bm = ((BitmapDrawable) userImage.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] imageBytes = baos.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }
        }
        if (requestcode == 4) {
            if (resultcode == RESULT_OK) {
                // With no output URI given, ACTION_IMAGE_CAPTURE returns a small thumbnail bitmap
                // under the "data" extra, so the uploaded picture is that thumbnail.
                Bitmap thumbnail = (Bitmap) imagereturnintent.getExtras().get("data");
                userImage.setImageBitmap(thumbnail);
                Bitmap bm = ((BitmapDrawable) userImage.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] imageBytes = baos.toByteArray();
                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }
        }
        // This runs only after a successful camera or gallery result, and sends the image encoded
        // above.
        if (resultcode == RESULT_OK && (requestcode == 1 || requestcode == 4)) {
            uploadImage();
        }
    }

    /**
     * Sends the user id and the current encodedImage. A success stores the response list, and a
     * non-200 answer offers a retry that re-sends the same encodedImage. The progressDialog null
     * checks are needed because this can run before any progress dialog exists, for example when
     * onResume found no connection.
     */
    public void uploadImage() {
        apiImplementor.UploadImage(session.getUserId(), encodedImage).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                if (progressDialog != null) progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == 200) {
                    uploadStatusList = response.body();
                } else {
                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MyProfileActivity.this);
                    // Setting Dialog Title
                    alertDialogBuilder.setTitle("Something went wrong");
                    // Setting Dialog Message
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialogBuilder.setPositiveButton("Retry", (dialogInterface, i) -> retryRequest(dialogInterface, i));

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    alertDialogBuilder.show();
                }
                // Runs after both branches, so the progress dialog closes even while the error
                // alert is showing.
                if (progressDialog != null) progressDialog.dismiss();
                // Resets the scroll position after the upload, as the other callbacks do.
                scrollView.scrollTo(0, 0);
            }

            private void retryRequest(DialogInterface dialogInterface, int i) {
                uploadImage();
            }

            private void dismissDialog(DialogInterface dialogInterface, int i) {
                if (progressDialog != null) progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyProfileActivity.this, MatchListActivity.class));
    }

    /**
     * Opens the transaction history from the "recent" link.
     */
    private void openTransactions(View vv) {
        Intent o = new Intent(MyProfileActivity.this, MyTransactionActivity.class);
        startActivity(o);
    }

    private void openVerifyAccount(View vv) {
        startActivity(new Intent(MyProfileActivity.this, VerifyAccountActivity.class));
    }

    private void openRewards(View vv) {
        startActivity(new Intent(MyProfileActivity.this, RewardsActivity.class));
    }

    private void openEligibility(View vv) {
        startActivity(new Intent(MyProfileActivity.this, ELIGIBILITYactivity.class));
    }

    private void openPersonalDetails(View vv) {
        startActivity(new Intent(MyProfileActivity.this, PersonalDetailsActivity.class));
    }

    private void openAddBalance(View vv) {
        Intent i = new Intent(MyProfileActivity.this, AddBalanceActivity.class);
        startActivity(i);
    }

    private void openWithdraw(View vv) {
        Intent o = new Intent(MyProfileActivity.this, WithdrawActivity.class);
        startActivity(o);
    }

    /**
     * Closes the picture chooser; the view argument only matches the click-listener lambda.
     */
    public static void dismissImageDialog(AlertDialog dialog, View vv) {
        dialog.dismiss();
    }

    /**
     * Closes the banner, which also fires its dismiss listener and clears the banner image.
     */
    public static void dismissBannerDialog(Dialog dialog, View vv) {
        dialog.dismiss();
    }

    private void openInviteFriend(View vv) {
        startActivity(new Intent(MyProfileActivity.this, InviteFriendActivity.class));
    }

    /**
     * Bound to the account button.
     */
    private void openAccounts(View vv) {
        startActivity(new Intent(MyProfileActivity.this, AccountsActivity.class));
    }

    /**
     * Bound to moreAccountText. It opens the same AccountsActivity as openAccounts.
     */
    private void openAccountSettings(View vv) {
        startActivity(new Intent(MyProfileActivity.this, AccountsActivity.class));
    }

    /**
     * Bound to the change-password link.
     */
    private void openChangePassword(View vv) {
        startActivity(new Intent(MyProfileActivity.this, ChangePassowrdActivity.class));
    }
}
