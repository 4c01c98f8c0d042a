/*
 * Renders up to four contest rows for the current match and starts the join flow from each row. A
 * row's join button either shares an invite text, for contests flagged as selected, or shows the
 * shared progressDialog and calls MyTeams, whose MyTeamsCallback dismisses that dialog and opens
 * the next screen. The Retry buttons on the error alerts call CheckOffer, whose OffersCallback
 * stores the offers and then calls MyTeams again. The callbacks read and write this adapter's
 * public fields (progressDialog, joinFee, myTeams, offers, globals), so those fields are the state
 * the whole flow shares.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.app.Activity.DetailsActivity;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.OffersGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.AllOffer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

/*
 List adapter showing the contests of a match, at most four of them.
 */
public class ChallengeListAdapter1 extends BaseAdapter {

    /**
     * Used to inflate rows, load font assets, build dialogs and start activities; the callbacks
     * also use it to build their AlertDialogs.
     */
    public Context context;
    /**
     * Every row and every callback indexes this list by the position it was bound with, after the
     * request returns, so the list must keep that index valid while a request is in flight.
     */
    public ArrayList<challengesGetSet> challenges;
    /**
     * Stays null until OffersCallback gets an HTTP 200 reply with status 1, and is then replaced
     * as a whole, not merged.
     */
    public ArrayList<OffersGetSet> offers;
    /**
     * Shared as the Log.i tag by both callbacks.
     */
    public String logTag = "dialog";
    /**
     * Recreated on every getView call.
     */
    public ConnectionDetector connectionDetector;

    public ApiInterface apiInterface;

    public UserSessionManager sessionManager;
    /**
     * One field for all rows: each join click replaces it, and the callbacks and Cancel listeners
     * dismiss whichever dialog was created last.
     */
    public Dialog progressDialog;

    public ArrayList<SelectedTeamsGetSet> selectedTeams;
    /**
     * Set in getView from the application context, so it is null until the first row is built; the
     * join click and MyTeamsCallback both read it.
     */
    public GlobalVariables globals;
    /**
     * Overwritten by MyTeamsCallback with the latest team list.
     */
    public ArrayList<MyTeamsGetSet> myTeams;
    /**
     * Entry fee, as a string, of the contest whose join button was pressed last; MyTeamsCallback
     * passes it on when exactly one team is free.
     */
    public String joinFee = "";

    public ChallengeListAdapter1(Context context, UserSessionManager sessionManager, ApiInterface apiInterface, ArrayList<challengesGetSet> challenges, ArrayList<SelectedTeamsGetSet> selectedTeams) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.apiInterface = apiInterface;
        this.challenges = challenges;
        this.selectedTeams = selectedTeams;
    }

    /**
     * Enqueues the offers request; on HTTP 200, OffersCallback stores the offers and calls MyTeams
     * with the same position, so the offers are refreshed before the teams are fetched again.
     */
    public void CheckOffer(final int position) {
        Call<AllOffer> call1 = this.apiInterface.offers();
        call1.enqueue(new OffersCallback(this, position));
    }

    /**
     * Fetches the user's teams for the match key held in HelpingClass and the contest at this
     * position. The progressDialog must already exist, because MyTeamsCallback dismisses it first
     * thing.
     */
    public void MyTeams(final int position) {
        Call<ArrayList<MyTeamsGetSet>> call = apiInterface.getMyTeams(HelpingClass.getMatchKey(), challenges.get(position).getId());
        call.enqueue(new MyTeamsCallback(this, position));

    }

    /**
     * Holds only the row built last, since each getView call overwrites it.
     */
    public View rowView;

    // Shows at most four contests
    @Override
    public int getCount() {
        // For example, 7 contests give 4 rows and 2 contests give 2; contests past the fourth are
        // never shown.
        if (challenges.size() < 4) {
            return challenges.size();
        } else {
            return 4;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows never go through getItem or getItemId; they read challenges directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view is ignored, so every listener
        // below is bound afresh to this position.
        rowView = mInflater.inflate(R.layout.challenge_list, null);

        globals = (GlobalVariables) context.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);

        // Locate the views in challenge_list.xml
        TextView m = (TextView) rowView.findViewById(R.id.m);
        TextView c = (TextView) rowView.findViewById(R.id.c);
        TextView b = (TextView) rowView.findViewById(R.id.b);
        TextView mText = (TextView) rowView.findViewById(R.id.mText);
        TextView cText = (TextView) rowView.findViewById(R.id.cText);
        TextView bText = (TextView) rowView.findViewById(R.id.bText);
        TextView prizeMoney = (TextView) rowView.findViewById(R.id.prizeMoney);
        TextView numWinners = (TextView) rowView.findViewById(R.id.numWinners);
        TextView entryFee = (TextView) rowView.findViewById(R.id.entryFee);
        TextView teamsLeft = (TextView) rowView.findViewById(R.id.teamsLeft);
        TextView totalTeams = (TextView) rowView.findViewById(R.id.totalTeams);
        TextView bonusPer = (TextView) rowView.findViewById(R.id.bonusPer);
        LinearLayout llWinner = (LinearLayout) rowView.findViewById(R.id.winnerLL);
        ProgressBar spots = (ProgressBar) rowView.findViewById(R.id.teamEnteredPB);
        TextView t2 = (TextView) rowView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t3 = (TextView) rowView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView t4 = (TextView) rowView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat myFormatter = (DecimalFormat) formatter;
        // myFormatter is the same object as formatter, so the pattern changes formatter too.
        // DecimalFormat uses only the last grouping interval, so 150000 prints as 150,000.
        myFormatter.applyPattern("##,##,###");
        // A zero prize marks a practice contest: the label is hidden and the amount is replaced by
        // "Net Practice" in smaller text.
        if (challenges.get(position).getWin_amount() != 0) {
            prizeMoney.setText("\u20B9 " + formatter.format(challenges.get(position).getWin_amount()));
        } else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12f);
        }

        // Each flag reveals its badge only when it equals 1; any other value leaves the layout's
        // default visibility.
        if (challenges.get(position).getMulti_entry() == 1) {
            m.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
        }

        if (challenges.get(position).getConfirmed_challenge() == 1) {
            c.setVisibility(View.VISIBLE);
            cText.setVisibility(View.VISIBLE);
        }

        if (challenges.get(position).getIs_bonus() == 1) {
            b.setVisibility(View.VISIBLE);
            bText.setVisibility(View.VISIBLE);
            bonusPer.setVisibility(View.VISIBLE);
            bText.setText(challenges.get(position).getBonus_percentage() + " Bonus With " + challenges.get(position).getMultientry_limit() + " Teams");
            bonusPer.setText(challenges.get(position).getBonus_percentage() + " Bonus");
        }

        // "Amount" contests have a fixed size. Any other type is shown as open, with a winning
        // percentage, a joined count and no team limit.
        if (challenges.get(position).getContest_type().equals("Amount")) {
            // A zero winner count is shown as "1"; any other count is followed by a down triangle.
            if (challenges.get(position).getTotalwinners() == 0) {
                numWinners.setText("1");
            } else {
                numWinners.setText(challenges.get(position).getTotalwinners() + " \u25BC");
            }
            int maxUsers = challenges.get(position).getMaximum_user();
            int joinedUsers = challenges.get(position).getJoinedusers();
            // For example, 100 seats with 60 joined shows "40 Left" and fills the bar to 60 of
            // 100; with 100 joined it shows "Contest Full".
            int seats = maxUsers - joinedUsers;
            if (seats != 0) {
                teamsLeft.setText(seats + " Left");
            } else {
                teamsLeft.setText("Contest Full");
            }
            totalTeams.setText(challenges.get(position).getMaximum_user() + " Teams");
            spots.setMax(challenges.get(position).getMaximum_user());
            spots.setProgress(challenges.get(position).getJoinedusers());

        } else {
            numWinners.setText(challenges.get(position).getWinning_percentage() + " %");
            teamsLeft.setText(challenges.get(position).getJoinedusers() + " Joined");
            totalTeams.setText("\u221E Teams");
            // The bar's maximum equals the joined count, so it shows full whenever anyone has
            // joined.
            spots.setMax(challenges.get(position).getJoinedusers());
            spots.setProgress(challenges.get(position).getJoinedusers());
        }
        entryFee.setText("\u20B9 " + formatter.format(challenges.get(position).getEntryfee()));
        final TextView btnJoin = (TextView) rowView.findViewById(R.id.btnJoin);
        // Selected contests label the button "Invite", and the click handler branches on the same
        // flag.
        if(challenges.get(position).getIsselected()) {
            btnJoin.setText("Invite");
        }


        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every click so that an invite click carries no fee left over from an
                // earlier join.
                joinFee = "";

                if(challenges.get(position).getIsselected()){
                    // The invite text carries the contest's refer code and the team names from
                    // HelpingClass, and it is sent through the system share chooser.
                    String shareBody="Hi, Inviting you to join PlayArena and play fantasy sports to win money daily.\n" +
                            "Use Contest code-"+challenges.get(position).getRefercode()+"\n" +
                            "To join this Exclusive invite-only contest on PlayArena for  the "+HelpingClass.getTeam1()+" v/s "+HelpingClass.getTeam2()+" match Download  App from https://www.playarena.example/apk/playarena.apk";
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                }else{
                    // Non-cancelable spinner that stays up until MyTeamsCallback dismisses it; it
                    // is kept in the field so the callback can reach it.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    joinFee = String.valueOf(challenges.get(position).getEntryfee());
                    // The contest's size is stored in globals.hc2 before the teams request is
                    // sent.
                    globals.hc2.setMaximum_user(challenges.get(position).getMaximum_user());
                    Log.d("joinFee", joinFee);
                    MyTeams(position);
                }
            }
        });

        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        btnJoin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        llWinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price card opens only for "Amount" contests with a non-null, non-empty card;
                // otherwise the tap does nothing.
                if (challenges.get(position).getPrice_card() != null) {

                    if (challenges.get(position).getContest_type().equals("Amount")) {
                        ArrayList<priceCardGetSet> priceCardArrayList = challenges.get(position).getPrice_card();
                        if (priceCardArrayList.size() > 0) {
                            final Dialog pDialog = new Dialog(context);
                            pDialog.setContentView(R.layout.price_card_dialog);
                            pDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            TextView totalAmount = (TextView) pDialog.findViewById(R.id.totalAmount);
                            // Same zero-prize rule as the row: 0 shows "Net Practice".
                            if (challenges.get(position).getWin_amount() != 0) {
                                totalAmount.setText("\u20B9 " + formatter.format(challenges.get(position).getWin_amount()));
                            } else {
                                totalAmount.setText("Net Practice");
                            }
                            ExpandableHeightListView list = (ExpandableHeightListView) pDialog.findViewById(R.id.priceCard);
                            list.setExpanded(true);
                            PriceCardAdapter adapter = new PriceCardAdapter(context, priceCardArrayList);

                            list.setAdapter(adapter);
                            TextView t9 = (TextView) pDialog.findViewById(R.id.t9);
                            t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                            TextView t10 = (TextView) pDialog.findViewById(R.id.t10);
                            t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                            TextView close = (TextView) pDialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pDialog.dismiss();
                                }
                            });
                            pDialog.show();
                        }

                    }
                }
            }
        });


        rowView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A row tap records the contest id in HelpingClass and opens
                        // DetailsActivity, passing the entry fee as a string under the key
                        // "joinnigB".
                        HelpingClass.setChallengeId(challenges.get(position).getId());
                        Log.d("CheckFee", String.valueOf(challenges.get(position).getEntryfee()));

                        Intent myIntent = new Intent(
                                new Intent(context, DetailsActivity.class));
                        myIntent.putExtra("joinnigB", String.valueOf(challenges.get(position).getEntryfee()));
                        context.startActivity(myIntent);

                    }
                });
        return rowView;
    }

}
