/*
 * Shows one contest's details screen. On each start it fetches the contest, fills the header
 * badges, counts and join/invite buttons from the first record, and then hands the list to
 * ContestDetailsAndLeaderBoardFragment in the frame layout. On each resume it fetches the server
 * time and counts down to the match start, leaving for the match list when the countdown reaches
 * zero. The wallet icon loads balances into a bottom sheet whose buttons lead to add-cash,
 * withdraw and verify screens. All requests share one loading dialog, and every callback writes to
 * views bound in onCreate, so onCreate must have run first.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.R;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.ContestDetailsAndLeaderBoardFragment;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.GetSet.teamsGetSet;
import com.telbevex.app.model.LeaderBoardData;
import com.telbevex.app.model.TimeDetails;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses apiImplementor and session for every request; neither is declared here, so they come from
 * GeneralActivity.
 */
public class ContestDetailsActivityNew extends GeneralActivity {

    /**
     * Response of the contest-details call. Only index 0 is read here, and the field stays null
     * until Details succeeds, which the join buttons check before using it.
     */
    public ArrayList<LeagueDetailsGetSet> leagueDetails;
    /**
     * leaderboardTeams holds the full list from LeaderBoard, and topTeams holds at most its first
     * 50. joinedTeams holds the user's own entries from the contest record.
     */
    public ArrayList<teamsGetSet> leaderboardTeams, topTeams, joinedTeams;
    public ArrayList<MyTeamsGetSet> myTeams;
    public ArrayList<priceCardGetSet> priceCards;
    /**
     * Behavior of the wallet bottom sheet. It starts hidden and is expanded only after MyWallet
     * has filled in the balances.
     */
    public BottomSheetBehavior bottomSheet;
    public GlobalVariables globalVariables;
    /**
     * Shared loading dialog. Each connected onStart replaces it, the wallet icon creates it
     * lazily, and any callback may dismiss it.
     */
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;

    public TextView joinButton, infoTextTwo, infoTextThree, infoTextFour, multiEntryBadge, specialEntryBadge, bonusBadge, specialEntryButton;
    public TextView multiEntryText, specialEntryText, confirmedText, bonusText, bonusPercentText;
    public TextView winnersText, prizeMoneyText, teamsLeftText, totalTeamsText, inviteButton;
    public TextView addCashButton, withdrawButton, withdrawCommissionButton, verifyButton;
    public TextView cancelButton, balanceText, unutilizedCashText, winningText, bonusWalletText, commissionText;
    public TextView joinAgainButton, entryFeeText, titleText,totalPrizeText,totalWinnersText,totalEntriesText;
    public TextView leftText, rightText;

    public ImageView backIcon,notificationIcon;

    public ProgressBar teamsProgressBar;
    public LinearLayout winnerLayout;
    public LinearLayout challengeLayout;
    public LinearLayout totalPrizeLayout;
    public LinearLayout totalWinnersLayout;
    public LinearLayout totalEntriesLayout;
    public CardView challengeCard;
    /**
     * Only one countdown runs at a time: loadServerTime cancels the previous timer before making a
     * new one, and onDestroy cancels the last one.
     */
    public CountDownTimer countDownTimer;
    public Toolbar toolbar;

    public TimeDetails timeDetails;



    public boolean hasLoadedDetails = false;

    /**
     * Set by Details from the multi-entry flag before the fragment is built, so it is non-null
     * when it is passed on.
     */
    public Boolean singleEntry;

    /**
     * Both strings use the yyyy-MM-dd HH:mm:ss form that loadServerTime parses. serverNow is
     * rebuilt from the device clock in onCreate and replaced by the server's time when that call
     * succeeds.
     */
    public String serverNow ="2017-09-08 10:05:00";
    public String matchTime ="2017-09-10 12:05:00";
    public String pendingText = "";
    /**
     * Starts from the joinnigB extra in onCreate, is replaced by the contest's entry fee in
     * Details, and is passed on to the invite screen.
     */
    public String joiningEntryFee = "";
    public String emptyText = "";
    /**
     * Page index taken from the currentPage extra, 0 when absent, and handed to the fragment.
     */
    public int initialPage;
    public Date currentDate,matchDate;

    /**
     * Set in onCreate; replaceFragment goes through it to reach the fragment manager.
     */
    public ContestDetailsActivityNew activityRef;

    public String className = getClass().getSimpleName();
    public String logTag = "Challenge list";

    /**
     * Fetches the contest for the stored challenge id and user, then applies the first record to
     * the header in a fixed order, so later checks override earlier button choices. Having joined
     * swaps Join for Join Again plus Invite, a selected contest hides Join Again, and a full
     * league hides all three buttons.
     */
    public void Details() {

        Call<ArrayList<LeagueDetailsGetSet>> call = apiImplementor.leagueDetails("" + HelpingClass.getChallengeId(),
                session.getUserId()
        );
        call.enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {
                // Only HTTP 200 counts as success. Any other code goes to the retry dialog below,
                // with the loading dialog still showing.
                if (response.code() == 200) {
                    leagueDetails = response.body();
                    // Any joined team means the user can add another entry and invite others
                    // instead of making a first join.
                    if (leagueDetails.get(0).getMyjointeams().size() > 0) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(View.VISIBLE);
                    }
                    if (leagueDetails.get(0).getIs_bonus() == 1) {
                        bonusPercentText.setVisibility(View.VISIBLE);
                        bonusPercentText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus");
                        bonusText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus With " + leagueDetails.get(0).getMultientry_limit() + " Teams");
                        bonusText.setVisibility(View.VISIBLE);
                    } else {
                        bonusText.setVisibility(View.GONE);
                        bonusBadge.setVisibility(View.GONE);
                        bonusPercentText.setVisibility(View.GONE);
                    }
                    // DecimalFormat uses only the last grouping interval, so this pattern groups
                    // by three: 1234567 is formatted as 1,234,567.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                    formatter.applyPattern("##,##,###");
                    joinedTeams = leagueDetails.get(0).getMyjointeams();
                    // Makes the same button swap as above, but driven by the server's joined flag
                    // rather than the team list.
                    if (leagueDetails.get(0).getIsuserjoin() == 1) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(View.VISIBLE);
                        String myjoinedIds = "";
                        for (teamsGetSet team : joinedTeams)
                            myjoinedIds = myjoinedIds + "," + team.getJid();
                        myjoinedIds.replaceFirst(",", "");
                    }
                    // Overrides the value read from the launching intent in onCreate.
                    joiningEntryFee = String.valueOf(leagueDetails.get(0).getEntryfee());

                    // Confirmed contests get a tappable badge whose tooltip says the contest runs
                    // even if not full; otherwise both the badge and its label are hidden.
                    if (leagueDetails.get(0).getConfirmed_challenge() == 1) {
                        specialEntryBadge.setVisibility(View.VISIBLE);
                        specialEntryBadge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleTooltip.Builder(ContestDetailsActivityNew.this)
                                        .anchorView(specialEntryBadge)
                                        .text("Contest won't be cancelled even if all spots don't fill up.")
                                        .gravity(Gravity.BOTTOM)
                                        .animated(true)
                                        .transparentOverlay(true)
                                        .arrowColor(getResources().getColor(R.color.blue))
                                        .textColor(getResources().getColor(R.color.white))
                                        .backgroundColor(getResources().getColor(R.color.blue))
                                        .overlayOffset(0)
                                        .dismissOnOutsideTouch(true)
                                        .dismissOnInsideTouch(true)
                                        .build()
                                        .show();
                            }
                        });

                    } else {
                        specialEntryBadge.setVisibility(View.GONE);
                        confirmedText.setVisibility(View.GONE);
                    }
                    // Both branches show the badge and set singleEntry. Multi-entry keeps the
                    // layout's badge text and its tooltip shows the team limit, while single entry
                    // relabels the badge as S.
                    if (leagueDetails.get(0).getMulti_entry() == 1) {
                        singleEntry = false;
                        multiEntryBadge.setVisibility(View.VISIBLE);
                        multiEntryBadge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleTooltip.Builder(ContestDetailsActivityNew.this)
                                        .anchorView(multiEntryBadge)
                                        .text("Up to " +leagueDetails.get(0).getMultiEntryTeamCount()+" Entries")
                                        .gravity(Gravity.BOTTOM)
                                        .animated(true)
                                        .transparentOverlay(true)
                                        .arrowColor(getResources().getColor(R.color.blue))
                                        .textColor(getResources().getColor(R.color.white))
                                        .backgroundColor(getResources().getColor(R.color.blue))
                                        .overlayOffset(0)
                                        .dismissOnOutsideTouch(true)
                                        .dismissOnInsideTouch(true)
                                        .build()
                                        .show();
                            }
                        });
                    } else {
                        singleEntry = true;

                        multiEntryBadge.setVisibility(View.VISIBLE);
                        multiEntryBadge.setText("S");
                        multiEntryBadge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleTooltip.Builder(ContestDetailsActivityNew.this)
                                        .anchorView(multiEntryBadge)
                                        .text("Single Entry")
                                        .gravity(Gravity.BOTTOM)
                                        .animated(true)
                                        .transparentOverlay(true)
                                        .arrowColor(getResources().getColor(R.color.blue))
                                        .textColor(getResources().getColor(R.color.white))
                                        .backgroundColor(getResources().getColor(R.color.blue))
                                        .overlayOffset(0)
                                        .dismissOnOutsideTouch(true)
                                        .dismissOnInsideTouch(true)
                                        .build()
                                        .show();
                            }
                        });
                    }
                    // Runs after the join checks, so a selected contest keeps only Invite visible
                    // even when the user has joined.
                    if (leagueDetails.get(0).isIsselected()) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.VISIBLE);
                    }
                    // getSpecialentry is compared as a string. With a bonus of 10 and team 5, the
                    // tooltip reads "10% Bonus with 5th Team".
                    if (leagueDetails.get(0).getSpecialentry().equals("1")) {
                        specialEntryButton.setVisibility(View.VISIBLE);
                        specialEntryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SimpleTooltip.Builder(ContestDetailsActivityNew.this)
                                        .anchorView(specialEntryButton)
                                        .text(leagueDetails.get(0).getSpecialentrybonus() +

                                                "% Bonus with " + leagueDetails.get(0).getSpecialentryteam() + "th Team")
                                        .gravity(Gravity.BOTTOM)
                                        .animated(true)
                                        .transparentOverlay(true)
                                        .dismissOnInsideTouch(true)
                                        .dismissOnOutsideTouch(true)
                                        .overlayOffset(0)
                                        .arrowColor(getResources().getColor(R.color.blue))
                                        .textColor(getResources().getColor(R.color.white))
                                        .backgroundColor(getResources().getColor(R.color.blue))
                                        .build()
                                        .show();
                            }
                        });
                    }
                    // Spots left. With a maximum of 10 and 7 joined this is 3, shown as "3 left"
                    // for amount contests, with the bar at 7 of 10.
                    int teamsLeft = leagueDetails.get(0).getMaximum_user() - leagueDetails.get(0).getJoinedusers();
                    // A full league shows the entry fee as plain text and hides all three buttons,
                    // overriding every earlier visibility choice.
                    if (teamsLeft == 0) {
                        entryFeeText.setVisibility(View.VISIBLE);
                        entryFeeText.setText("\u20b9 " +
                                formatter.format(leagueDetails.get(0).getEntryfee()));
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.GONE);
                    }
                    // Hides Join again when the league is full, except for percentage contests,
                    // which the display below treats as having no spot limit.
                    if (leagueDetails.get(0).getJoinedusers() == leagueDetails
                            .get(0).getMaximum_user() &&
                            !leagueDetails.get(0).getContest_type().equalsIgnoreCase("Percentage")) {
                        joinButton.setVisibility(View.GONE);
                    }

                    if (leagueDetails.get(0).getIs_bonus() == 1) {
                        bonusPercentText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus");
                        bonusText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus With " + leagueDetails.get(0).getMultientry_limit() + " Teams");
                        bonusText.setVisibility(View.VISIBLE);
                    }
                    // An exact, case-sensitive match on "Amount"; every other contest type takes
                    // the percentage layout.
                    if (leagueDetails.get(0).getContest_type().equals("Amount")) {

                        // Zero winners is shown as 1; otherwise a count such as 3 is shown as 3
                        // followed by a down arrow.
                        if (leagueDetails.get(0).getTotalwinners() == 0) {
                            winnersText.setText("1");
                        } else {
                            winnersText.setText(leagueDetails.get(0).getTotalwinners() + " \u25BC");
                        }
                        if (teamsLeft != 0) {
                            teamsLeftText.setText(teamsLeft + " left");
                        } else {
                            teamsLeftText.setText("League Full");
                        }
                        totalTeamsText.setText(leagueDetails.get(0).getMaximum_user() + " Spots");
                        teamsProgressBar.setMax(leagueDetails.get(0).getMaximum_user());
                        teamsProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                    } else {
                        // Percentage contests have no spot limit, so the bar's maximum equals the
                        // joined count and it shows full once anyone has joined. A winning
                        // percentage of 50 is shown as "50 %".
                        winnersText.setText(leagueDetails.get(0).getWinning_percentage() + " %");
                        teamsLeftText.setText(leagueDetails.get(0).getJoinedusers() + " teams joined");
                        totalTeamsText.setText("\u221E teams");
                        teamsProgressBar.setMax(leagueDetails.get(0).getJoinedusers());
                        teamsProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                    }
                    // The prize list is kept both in this field and in HelpingClass.
                    priceCards = leagueDetails.get(0).getPrice_card();
                    HelpingClass.setPriceCard(priceCards);
                    joinButton.setText("\u20b9 " +formatter.format(leagueDetails.get(0).getEntryfee()));
                    prizeMoneyText.setText("\u20b9 " + formatter.format(leagueDetails.get(0).getWin_amount()));
                    if (leagueDetails.get(0).getIs_bonus() == 1) {
                        bonusText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus With " + leagueDetails.get(0).getMultientry_limit() + " Teams");
                        bonusText.setVisibility(View.VISIBLE);

                        leagueDetails.get(0).getBonus_percentage();
                    }

                    // The fragment is built only after singleEntry is set. Because Details runs on
                    // every connected onStart, each run replaces the fragment added by the
                    // previous start.
                    showFragment(ContestDetailsActivityNew.this, new ContestDetailsAndLeaderBoardFragment(
                            apiImplementor, leagueDetails, singleEntry, initialPage
                    ));

                    // Dismissed only after the fragment is queued, so the loader covers the whole
                    // header update.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());

                    // Non-cancelable, so the user must choose. Retry calls Details again with the
                    // loader still showing, and Cancel just closes the loader.
                    final AlertDialog.Builder message = new AlertDialog.Builder(ContestDetailsActivityNew.this);
                    message.setTitle("Something went wrong");
                    message.setCancelable(false);
                    message.setMessage("Something went wrong, Please try again");
                    message.setPositiveButton("Retry",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Details();
                                }

                            });
                    message.setNegativeButton("Cancel",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }

                            });
                    message.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                // A transport failure only logs and closes the loader; this path offers no retry
                // prompt.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the joined teams for the current challenge and publishes two lists to HelpingClass:
     * the full list and at most its first 50.
     */
    public void LeaderBoard()
    {
        Log.i("url","api/livescores?");
        Call<LeaderBoardData> call = apiImplementor.joinedTeams(HelpingClass.getChallengeId());
        call.enqueue(new Callback<LeaderBoardData>() {
            @Override
            public void onResponse(Call<LeaderBoardData> call, Response<LeaderBoardData> response) {
                if (response.code() == 200) {

                    LeaderBoardData data = response.body();
                    // A status other than 1 publishes an empty top list, while the full list gets
                    // whatever leaderboardTeams held before, which may be null.
                    if(data.getStatus() == 1){
                        leaderboardTeams = data.getData();
                        // Status 1 with no data leaves both HelpingClass lists unchanged, though
                        // the loader is still dismissed.
                        if(leaderboardTeams!=null)
                        {
                            int listLength = leaderboardTeams.size();
                            // With 120 teams, topTeams becomes a new list holding the first 50.
                            // With 50 or fewer, it is the same list object as leaderboardTeams.
                            if (leaderboardTeams.size() > 50) {
                                topTeams = new ArrayList<teamsGetSet>(leaderboardTeams.subList(0, 50));
                            } else {
                                topTeams = leaderboardTeams;
                            }
                            HelpingClass.setTeamsList(topTeams);
                            HelpingClass.setTeamListOriginal(leaderboardTeams);
                        }
                    }else{

                        topTeams = new ArrayList<>();

                        HelpingClass.setTeamsList(topTeams);
                        HelpingClass.setTeamListOriginal(leaderboardTeams);
                    }

                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());

                    // Same retry dialog as in Details, but Retry re-runs LeaderBoard.
                    final AlertDialog.Builder message = new AlertDialog.Builder(ContestDetailsActivityNew.this);
                    message.setTitle("Something went wrong");
                    message.setCancelable(false);
                    message.setMessage("Something went wrong, Please try again");
                    message.setPositiveButton("Retry",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LeaderBoard();
                                }

                            });
                    message.setNegativeButton("Cancel",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }

                            });
                    message.show();

                }
            }

            @Override
            public void onFailure(Call<LeaderBoardData> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the user's teams for this match and for the contest at teamIndex in leagueDetails;
     * both join buttons pass 0. The loader is shown before the request, and the response goes to
     * ContestTeamsCallback along with this activity and the index.
     */
    public void MyTeams(final int teamIndex) {
        progressDialog.show();
        Call<ArrayList<MyTeamsGetSet>> call = apiImplementor.getMyTeams(
                HelpingClass.getMatchKey(), leagueDetails.get(teamIndex).getId());
        call.enqueue(new ContestTeamsCallback(this, teamIndex));
    }

    /**
     * Fetches wallet figures, shows them in the bottom sheet, stores three of them in the session,
     * and then expands the sheet. The wallet icon shows the loader before calling this.
     */
    public void MyWallet() {

        Call<ArrayList<WalletGetSet>> call = apiImplementor.wallet();
        call.enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> walletData = response.body();

                    unutilizedCashText.setText("\u20b9 " + walletData.get(0).getBalance());
                    commissionText.setText("\u20b9 " + walletData.get(0).getCommission());
                    winningText.setText("\u20b9 " +walletData.get(0).getWinning());
                    bonusWalletText.setText("\u20b9 "+walletData.get(0).getBonus());
                    // The headline balance sums balance, winnings and commission, leaving out
                    // bonus, to two decimals: 100.5 + 20 + 0 gives "₹ 120.50".
                    balanceText.setText("\u20b9 " + String.format("%.2f",walletData.get(0).getBalance()+ walletData.get(0).getWinning()+walletData.get(0).getCommission()));
                    // The session's wallet amount comes from the server's total field, not from
                    // the sum displayed above.
                    session.setWallet_amount(String.valueOf(walletData.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(walletData.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(walletData.get(0).getBalance()));
                    // The sheet is expanded only after the text fields are filled, so it opens
                    // showing this response's figures.
                    getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();
                } else {
                    final AlertDialog.Builder message = new AlertDialog.Builder(ContestDetailsActivityNew.this);
                    message.setTitle("Something went wrong");
                    message.setCancelable(false);
                    message.setMessage("Something went wrong, Please try again");
                    message.setPositiveButton("Retry",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyWallet();
                                }

                            });
                    message.setNegativeButton("Cancel",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.dismiss();
                                }

                            });
                    message.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Gets the server's current time and the match start from HelpingClass, then counts down the
     * gap on leftText once a second.
     */
    public final void loadServerTime() {
        Call<TimeDetails> call = apiImplementor.getTime();
        call.enqueue(new Callback<TimeDetails>() {
            @Override
            public void onResponse(Call<TimeDetails> call, Response<TimeDetails> response) {

                if (response.code()==200){
                    timeDetails = response.body();

                    // An unsuccessful response leaves any running countdown as it is.
                    if (timeDetails.getSuccess()){
                        ArrayList<TimeDetails.data> data = timeDetails.getData();
                        serverNow = data.get(0).getCurrentTime();
                        matchTime = HelpingClass.getMatchTime();
                        // Both strings are parsed with the same pattern and zone, so only their
                        // difference matters. A malformed string or a null match time is caught
                        // below before the old timer is cancelled, so the old timer keeps running.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            currentDate = simpleDateFormat.parse(serverNow);
                            matchDate = simpleDateFormat.parse(matchTime);
                            long diff = matchDate.getTime() - currentDate.getTime();
                            // onResume calls this each time the screen returns, so the old timer
                            // is stopped first. Otherwise two timers would both write leftText and
                            // both fire onFinish.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // A non-positive diff, meaning the match has already started, makes
                            // CountDownTimer finish at once and leave for the match list.
                            countDownTimer = new CountDownTimer(diff, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Under an hour, minutes and seconds are shown: 2,705,000 ms
                                    // is 45 minutes 5 seconds, giving "45m : 05s". From an hour
                                    // up, hours and minutes are shown: 5,400,000 ms gives "01h :
                                    // 30m".
                                    if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) < 1){
                                        long min = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                                        long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                                        leftText.setText(String.format("%02d", min) + "m : " + String.format("%02d", sec) + "s");
                                    }else{
                                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                                        long min = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)));
                                        leftText.setText(String.format(String.format("%02d", hours) + "h : " + String.format("%02d", min) + "m"));
                                    }
                                }
                                @Override
                                public void onFinish() {

                                    // At zero, opens the match list, and finishAffinity closes
                                    // this activity and those below it in the task with the same
                                    // affinity, so back cannot return to a started match.
                                    startActivity(new Intent(ContestDetailsActivityNew.this, MatchListActivity.class));
                                    finishAffinity();
                                }
                            };
                            countDownTimer.start();
                        }catch (ParseException | NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeDetails> call, Throwable t) {

            }
        });
    }

    /**
     * commitAllowingStateLoss is needed because this runs from a network callback, which can
     * arrive after state has been saved; commit() would throw in that case.
     */
    public final void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = activityRef.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout, fragment);
        ft.commitAllowingStateLoss();

    }

    /**
     * Back first closes an open wallet sheet; only when the sheet isn't expanded does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {

        if(getBottomSheet(ContestDetailsActivityNew.this).getState() == BottomSheetBehavior.STATE_EXPANDED){
            getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
        }else{
            finish();
        }
    }

    /**
     * Binds views and click handlers only. Network loading waits for onStart and onResume, which
     * run after this.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_new);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        activityRef = ContestDetailsActivityNew.this;

        //Views Initialisation
        titleText = findViewById(R.id.title);

        try {
            // Page the fragment should open on, defaulting to 0 when the extra is missing.
            initialPage = this.getIntent().getIntExtra("currentPage", 0);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        titleText.setVisibility(View.INVISIBLE);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);

        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        entryFeeText = findViewById(R.id.entryFee);
        titleText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        notificationIcon = findViewById(R.id.notification);
        challengeCard = findViewById(R.id.challengeCard);
        // Margins are in pixels; the negative values pull the card slightly past its parent's
        // edges.
        ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) challengeCard.getLayoutParams();
        cardParams.setMargins(-1, -5, -1, -5);
        challengeCard.requestLayout();
        challengeLayout = findViewById(R.id.chLL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) challengeLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        notificationIcon.setVisibility(View.VISIBLE);
        notificationIcon.setImageDrawable(getResources().getDrawable(R.drawable.white_wallet));
        backIcon = findViewById(R.id.back);
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        totalPrizeLayout = findViewById(R.id.totalPrizeLL);
        totalWinnersLayout = findViewById(R.id.totalWinnersLL);
        totalEntriesLayout = findViewById(R.id.totalEntriesLL);
        totalPrizeText = findViewById(R.id.totalPrizeAmt);
        totalWinnersText = findViewById(R.id.totalWinners);
        totalEntriesText = findViewById(R.id.totalEntries);

        balanceText = findViewById(R.id.totalBalance);
        unutilizedCashText = findViewById(R.id.untilizedCash);
        winningText = findViewById(R.id.winning);
        bonusWalletText = findViewById(R.id.bonus);
        commissionText = findViewById(R.id.commission);
        cancelButton = findViewById(R.id.cancel);
        // The sheet must be hideable to accept the HIDDEN state set here and by every close
        // action.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        addCashButton = findViewById(R.id.btnAddCash);
        withdrawButton = findViewById(R.id.btnWithdraw);
        withdrawCommissionButton = findViewById(R.id.btnWithdrawCommission);
        verifyButton = findViewById(R.id.btnVerify);
        // Each wallet action hides the sheet before leaving, so it is closed when the user comes
        // back.
        addCashButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(ContestDetailsActivityNew.this, AddBalanceActivity.class));
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                // The withdrawFrom extra is the only difference between the two withdraw buttons:
                // winning here, commission in the next handler.
                intent.putExtra("withdrawFrom", "winning");
                startActivity(intent);
            }
        });
        withdrawCommissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "commission");
                startActivity(intent);
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(ContestDetailsActivityNew.this, VerifyAccountActivity.class));
            }
        });
        // The toolbar back icon mirrors onBackPressed.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getBottomSheet(ContestDetailsActivityNew.this).getState() == BottomSheetBehavior.STATE_EXPANDED){
                    getBottomSheet(ContestDetailsActivityNew.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                }else{
                    finish();
                }
            }
        });
        // progressDialog is created here if no connected onStart has created one yet.
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (progressDialog == null) {
                    progressDialog = new Dialog(ContestDetailsActivityNew.this);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                }
                // Shown before MyWallet. MyWallet dismisses it on success and on failure, but on
                // an error code it stays up behind the retry dialog.
                progressDialog.show();
                MyWallet();
            }
        });

        // Reads the device clock in the Asia/Calcutta zone to build a provisional serverNow.
        Calendar cDate = Calendar.getInstance();
        cDate.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int hour = cDate.get(Calendar.HOUR_OF_DAY);
        int mins = cDate.get(Calendar.MINUTE);
        int secs = cDate.get(Calendar.SECOND);
        int year = cDate.get(Calendar.YEAR);
        int month = cDate.get(Calendar.MONTH);
        int day = cDate.get(Calendar.DAY_OF_MONTH);

        // May be null if the extra is missing; Details replaces it once the contest loads.
        joiningEntryFee = getIntent().getStringExtra("joinnigB");

        // Match title built from the team names in HelpingClass and shown on the right of the
        // toolbar.
        String teamsTitle = HelpingClass.getTeam1()+" vs "+HelpingClass.getTeam2();

        rightText.setText(teamsTitle);

        // Calendar.MONTH is zero-based, hence the +1. Fields aren't zero-padded, so month index 2
        // and hour 9 become "3" and "9". loadServerTime later replaces this value with the
        // server's time.
        serverNow = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + mins + ":" + secs;
        multiEntryBadge = findViewById(R.id.m);
        specialEntryBadge = findViewById(R.id.c);
        bonusBadge = findViewById(R.id.b);
        specialEntryButton = findViewById(R.id.se);

        multiEntryText = findViewById(R.id.mText);
        specialEntryText = findViewById(R.id.seText);
        confirmedText = findViewById(R.id.cText);
        bonusText = findViewById(R.id.bText);
        winnersText = findViewById(R.id.numWinners);
        prizeMoneyText = findViewById(R.id.prizeMoney);
        teamsLeftText = findViewById(R.id.teamsLeft);
        totalTeamsText = findViewById(R.id.totalTeams);
        bonusPercentText = findViewById(R.id.bonusPer);
        winnerLayout = findViewById(R.id.winnerLL);
        winnerLayout.setVisibility(View.INVISIBLE);
        teamsProgressBar = findViewById(R.id.teamEnteredPB);
        joinButton = findViewById(R.id.btnJoin);
        joinAgainButton = findViewById(R.id.btnJoinAgain);
        inviteButton = findViewById(R.id.btnInvite);
        // Join does nothing until Details has loaded the contest. It then stores the contest's
        // maximum user count on globalVariables.hc2 and loads teams for the contest at index 0.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueDetails == null) {
                    return;
                }
                globalVariables.hc2.setMaximum_user(leagueDetails.get(0).getMaximum_user());
                MyTeams(0);
            }
        });

        // Same steps as Join, used for adding another entry.
        joinAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueDetails == null) {
                    return;
                }
                globalVariables.hc2.setMaximum_user(leagueDetails.get(0).getMaximum_user());
                MyTeams(0);
            }
        });
        // Passes the contest's refer code and entry fee to the invite screen and finishes this
        // one, so back from the invite screen skips this screen.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = leagueDetails.get(0).getRefercode();
                Intent intent = new Intent(ContestDetailsActivityNew.this, MakeContestInviteActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("joinnigB", joiningEntryFee);
                startActivity(intent);
                finish();
            }
        });
        infoTextTwo = findViewById(R.id.t2);
        infoTextThree = findViewById(R.id.t3);
        infoTextFour = findViewById(R.id.t4);

    }

    /**
     * Stops the countdown so its onFinish cannot open the match list after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Refreshes server time on each resume when online, restarting the countdown from the server's
     * clock.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (connectionDetector.isConnectingToInternet())
        loadServerTime();
    }

    /**
     * Each connected start reloads the contest behind a fresh loader. Offline, any existing loader
     * is closed and the header keeps its last content.
     */
    @Override
    public void onStart() {

        super.onStart();

        if (connectionDetector.isConnectingToInternet()) {
            // The old dialog is dismissed before the field is replaced, because afterwards nothing
            // would reference it to close it.
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Details();
        }else{
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Static accessors used from callbacks and listeners to reach the sheet and swap fragments on
     * a given instance.
     */
    public static BottomSheetBehavior getBottomSheet(ContestDetailsActivityNew activity){
        return activity.bottomSheet;
    }

    public static void showFragment(ContestDetailsActivityNew activity, Fragment fragment) {
        activity.replaceFragment(fragment);
    }

}
