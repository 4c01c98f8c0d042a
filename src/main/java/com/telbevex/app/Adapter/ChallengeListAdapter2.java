/*
 * Fills each row of a RecyclerView with one contest from the challenges list: prize, entry fee,
 * feature badges and a joined-teams progress bar. The join button does one of two things. For a
 * selected contest it shares an invite text. Otherwise it shows a blocking progress dialog,
 * records the entry fee and maximum users, and asks the API for the user's teams through MyTeams.
 * Tapping the winners area opens a price-card dialog, and tapping the row stores the challenge id
 * and opens DetailsActivity. The public progressDialog, CheckOffer and MyTeams members let the
 * network callbacks and dialog listeners dismiss the dialog or send the request again.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.DetailsActivity;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.OffersGetSet;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.AllOffer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

public class ChallengeListAdapter2 extends RecyclerView.Adapter<ChallengeListAdapter2.MyViewHolder> {

    public ArrayList<challengesGetSet> challenges;
    public ArrayList<MyTeamsGetSet> myTeams;
    public ArrayList<OffersGetSet> offers;
    public Context context;
    public GlobalVariables globals;
    public UserSessionManager session;
    public ApiInterface api;
    public ConnectionDetector connectionDetector;
    public String logTag = "dialog";
    /**
     * Created anew on each Join click and left non-cancelable, so it goes away only when code
     * calls dismiss, as CancelOffersListener does through the callback's adapter.
     */
    public Dialog progressDialog;
    /**
     * Holds the entry fee of the last Join click as text, and is reset to empty on every
     * join-button click, so the invite path leaves it empty.
     */
    public String joinFee = "";

    public ChallengeListAdapter2(Context c, UserSessionManager session, ApiInterface api, ArrayList<challengesGetSet> cList) {
        context = c;
        challenges = cList;
        // The cast requires the app's Application class to be GlobalVariables; any other class
        // makes this throw ClassCastException.
        globals = (GlobalVariables) context.getApplicationContext();
        this.session = session;
        this.api = api;
        connectionDetector = new ConnectionDetector(context);
    }

    /**
     * Looks up every view of the challenge_list layout once per holder, so binding a recycled row
     * only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView multiEntryLabel, confirmedLabel, bonusLabel,
                specialEntryLabel, multiEntryText, specialEntryText,
                confirmedText, bonusText, prizeMoney, numWinners, entryFee, teamsLeft, totalTeams, bonusPercent, joinButton,
                prizeLabelT2,label3,label4;

        public ProgressBar teamEnteredProgress;

        public LinearLayout winnerLayout;

        public MyViewHolder(View view) {
            super(view);
            multiEntryLabel = (TextView) view.findViewById(R.id.m);
            confirmedLabel = (TextView) view.findViewById(R.id.c);
            bonusLabel = (TextView) view.findViewById(R.id.b);
            specialEntryLabel = (TextView) view.findViewById(R.id.se);
            multiEntryText = (TextView) view.findViewById(R.id.mText);
            specialEntryText = (TextView) view.findViewById(R.id.seText);
            confirmedText = (TextView) view.findViewById(R.id.cText);
            bonusText = (TextView) view.findViewById(R.id.bText);
            prizeMoney = (TextView) view.findViewById(R.id.prizeMoney);
            numWinners = (TextView) view.findViewById(R.id.numWinners);
            entryFee = (TextView) view.findViewById(R.id.entryFee);
            teamsLeft = (TextView) view.findViewById(R.id.teamsLeft);
            totalTeams = (TextView) view.findViewById(R.id.totalTeams);
            bonusPercent = (TextView) view.findViewById(R.id.bonusPer);
            winnerLayout = (LinearLayout) view.findViewById(R.id.winnerLL);
            teamEnteredProgress = (ProgressBar) view.findViewById(R.id.teamEnteredPB);
            joinButton = (TextView) view.findViewById(R.id.btnJoin);
            prizeLabelT2= (TextView) view.findViewById(R.id.t2);
            label3 = (TextView) view.findViewById(R.id.t3);
            label4= (TextView) view.findViewById(R.id.t4);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // format and myFormatter are the same object, so the pattern applied below also governs
        // format. DecimalFormat uses only the last grouping interval, so "##,##,###" groups in
        // threes: 1500000 prints as "1,500,000". The pattern allows no fraction digits, so any
        // fractional amount is rounded to a whole number.
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat myFormatter = (DecimalFormat) format;
        myFormatter.applyPattern("##,##,###");

        // A zero prize marks a practice contest: the label reads "Net Practice" in a smaller size
        // and the T2 label is hidden.
        if (challenges.get(position).getWin_amount() != 0) {
            holder.prizeMoney.setText("₹ " + format.format(challenges.get(position).getWin_amount()));
            holder.prizeLabelT2.setVisibility(View.VISIBLE);
            holder.prizeMoney.setTextSize(17);
        } else {
            holder.prizeLabelT2.setVisibility(View.GONE);
            holder.prizeMoney.setText("Net Practice");
            holder.prizeMoney.setTextSize(12);
        }

        // Each badge block sets both VISIBLE and GONE because holders are recycled; with only one
        // branch, a row would keep badges from the contest it showed before.
        if (challenges.get(position).getMulti_entry() == 1) {
            holder.multiEntryLabel.setVisibility(View.VISIBLE);
            holder.multiEntryText.setVisibility(View.VISIBLE);
        } else {
            holder.multiEntryLabel.setVisibility(View.GONE);
            holder.multiEntryText.setVisibility(View.GONE);
        }

        if (challenges.get(position).getConfirmed_challenge() == 1) {
            holder.confirmedLabel.setVisibility(View.VISIBLE);
            holder.confirmedText.setVisibility(View.VISIBLE);
        } else {
            holder.confirmedLabel.setVisibility(View.GONE);
            holder.confirmedText.setVisibility(View.GONE);
        }

        if (challenges.get(position).getIs_bonus() == 1) {
            holder.bonusPercent.setVisibility(View.VISIBLE);
            holder.bonusPercent.setText(challenges.get(position).getBonus_percentage() + " Bonus");
            // The bonus text joins the bonus percentage with the multi-entry limit, so a
            // percentage of 10 and a limit of 6 read "10 Bonus With 6 Teams".
            holder.bonusText.setText(challenges.get(position).getBonus_percentage() + " Bonus With " + challenges.get(position).getMultientry_limit() + " Teams");
            holder.bonusLabel.setVisibility(View.VISIBLE);
            holder.bonusText.setVisibility(View.VISIBLE);
        } else {
            holder.bonusText.setVisibility(View.GONE);
            holder.bonusLabel.setVisibility(View.GONE);
            holder.bonusPercent.setVisibility(View.GONE);
        }

        if (challenges.get(position).getSpecialentry() == 1) {
            holder.specialEntryLabel.setVisibility(View.VISIBLE);
            holder.specialEntryText.setVisibility(View.VISIBLE);
            holder.specialEntryText.setText(challenges.get(position).getSpecialentrybonus() + "% Bonus with " + challenges.get(position).getSpecialentryteam() + "th Team");
        } else {
            holder.specialEntryLabel.setVisibility(View.GONE);
            holder.specialEntryText.setVisibility(View.GONE);
        }

        // Calls equals on the contest type, so a null type throws here. "Amount" contests have a
        // fixed seat count. Any other type is shown as open-ended, with a winning percentage and
        // the number of teams that joined.
        if (challenges.get(position).getContest_type().equals("Amount")) {

            // A winner count of 0 is shown as "1" with no marker. Any other count gets the ▼
            // marker next to the winners area, which opens the price card.
            if (challenges.get(position).getTotalwinners() == 0) {
                holder.numWinners.setText("1");
            } else {
                holder.numWinners.setText(challenges.get(position).getTotalwinners() + " ▼");
            }

            // Seats left is maximum minus joined: with 100 seats and 37 joined, the row shows "63
            // Left" and the bar stands at 37 of 100. Only an exact 0 switches the text to "Contest
            // Full".
            int t = challenges.get(position).getMaximum_user() - challenges.get(position).getJoinedusers();

            if (t != 0) {
                holder.teamsLeft.setText(t + " Left");
            } else {
                holder.teamsLeft.setText("Contest Full");
            }
            holder.totalTeams.setText(challenges.get(position).getMaximum_user() + " Teams");
            holder.teamEnteredProgress.setMax(challenges.get(position).getMaximum_user());
            holder.teamEnteredProgress.setProgress(challenges.get(position).getJoinedusers());

        } else {
            holder.numWinners.setText(challenges.get(position).getWinning_percentage() + " %");
            holder.teamsLeft.setText(challenges.get(position).getJoinedusers() + " Joined");
            holder.totalTeams.setText("∞ Teams");
            // The bar's maximum equals the joined count, so it reads full whenever anyone has
            // joined.
            holder.teamEnteredProgress.setMax(challenges.get(position).getJoinedusers());
            holder.teamEnteredProgress.setProgress(challenges.get(position).getJoinedusers());
        }
        holder.entryFee.setText("₹ " + format.format(challenges.get(position).getEntryfee()));

        // The same selected flag decides what the button does when clicked below, so the label and
        // the action always agree.
        if (challenges.get(position).getIsselected()) {
            holder.joinButton.setText("Invite");
        } else {
            holder.joinButton.setText("Join");
        }

        // The listener captures the bind-time position and looks up challenges.get(position) when
        // clicked. The list must therefore not change without the adapter being told.
        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinFee = "";
                if (challenges.get(position).getIsselected()) {
                    // The invite text takes the contest's refer code and both team names from
                    // HelpingClass, so those must already be set for the current match.
                    String shareBody = "Hi, Inviting you to join PlayZone and play fantasy sports to win money daily.\nUse Contest code-" + challenges.get(position).getRefercode() + "\nTo join this Exclusive invite-only contest on PlayZone for  the " + HelpingClass.getTeam1() + " v/s " + HelpingClass.getTeam2() + " match Download  App from https://www.playzone.example/apk/playzone.apk";
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick the app that sends the plain-text invite.
                    getContext(ChallengeListAdapter2.this).startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else  {
                    progressDialog = new Dialog(getContext(ChallengeListAdapter2.this));
                    // A transparent window background leaves only the progress_bg layout visible.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    joinFee = String.valueOf(challenges.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    // The maximum user count is stored in global state before the request, so it
                    // is there for later steps of the join flow.
                    globals.hc2.setMaximum_user(challenges.get(position).getMaximum_user());
                    // MyTeams only enqueues the request. The dialog stays up until a callback or a
                    // dialog listener dismisses it.
                    MyTeams(position);
                }
            }
        });

        // Each call reads the font file from assets again at every bind. A missing font file makes
        // createFromAsset throw a RuntimeException.
        holder.prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        holder.entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.joinButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        holder.totalTeams.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        holder.teamsLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        holder.bonusPercent.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.prizeLabelT2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.label3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        holder.label4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        holder.winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price card opens only for "Amount" contests with a non-null, non-empty card.
                // Any other case makes the tap do nothing.
                if (challenges.get(position).getPrice_card() != null && challenges.get(position).getContest_type().equals("Amount")) {
                    ArrayList<priceCardGetSet> priceCardGetSet = challenges.get(position).getPrice_card();

                    if (priceCardGetSet.size() > 0) {
                        final Dialog dialog = new Dialog(getContext(ChallengeListAdapter2.this));
                        dialog.setContentView(R.layout.price_card_dialog);
                        // The window size is set after setContentView so the dialog spans the
                        // screen width and wraps its height.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView total = dialog.findViewById(R.id.totalAmount);
                        // This repeats the row's prize logic, so the dialog header matches the
                        // row, including "Net Practice" for a zero prize.
                        if (challenges.get(position).getWin_amount() != 0) {
                            total.setText("₹ " + format.format(challenges.get(position).getWin_amount()));
                        } else {
                            total.setText("Net Practice");
                        }
                        ExpandableHeightListView elv = (ExpandableHeightListView) dialog.findViewById(R.id.priceCard);
                        elv.setExpanded(true);
                        // PriceCardAdapter gets the contest's own price-card list, and each entry
                        // becomes one row of the dialog.
                        PriceCardAdapter adapter = new PriceCardAdapter(getContext(ChallengeListAdapter2.this), priceCardGetSet);
                        elv.setAdapter(adapter);

                        TextView t1, t2, t3;
                        t1 = dialog.findViewById(R.id.t9);
                        t2 = dialog.findViewById(R.id.t10);
                        t3 = (TextView) dialog.findViewById(R.id.close);

                        t1.setTypeface(Typeface.createFromAsset(getContext(ChallengeListAdapter2.this).getAssets(), "fonts/Roboto-Regular.ttf"));
                        t2.setTypeface(Typeface.createFromAsset(getContext(ChallengeListAdapter2.this).getAssets(), "fonts/Roboto-Regular.ttf"));

                        // The close text is the only control here that dismisses the dialog.
                        t3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });


        // when any challenges selected
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The challenge id goes into HelpingClass static state before the activity starts,
                // so DetailsActivity can read it from there.
                HelpingClass.setChallengeId(challenges.get(position).getId());
                Log.d("CheckFee", String.valueOf(challenges.get(position).getEntryfee()));
                Intent i = new Intent(new Intent(getContext(ChallengeListAdapter2.this), DetailsActivity.class));
                // The entry fee is passed as a string under the "joinnigB" key, so the receiver
                // must read it with that exact spelling.
                i.putExtra("joinnigB", String.valueOf(challenges.get(position).getEntryfee()));
                getContext(ChallengeListAdapter2.this).startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The constructor stores the list as passed, so a null list throws here.
        return challenges.size();
    }

    /**
     * Static accessor that lets the anonymous listeners reach the adapter's context.
     */
    public static Context getContext(ChallengeListAdapter2 adapter) {
        return adapter.context;
    }

    /**
     * Enqueues the offers request. OffersCallback2 gets this adapter and the position, and both
     * retry listeners call this method again with the callback's stored position.
     */
    public void CheckOffer(int position) {
        Call<AllOffer> call = api.offers();
        call.enqueue(new OffersCallback2(this,position));
    }

    public void MyTeams(int position) {

        // The match key is read from HelpingClass at call time and paired with the challenge id at
        // this position.
        String matchkey = HelpingClass.getMatchKey();
        Call<ArrayList<MyTeamsGetSet>> call = api.getMyTeams(matchkey, challenges.get(position).getId());
        // The callback keeps this adapter and the position, which lets CancelTeamsListener dismiss
        // progressDialog through the callback's owner.
        call.enqueue(new MyTeamsCallback2(this,position));
    }


}
