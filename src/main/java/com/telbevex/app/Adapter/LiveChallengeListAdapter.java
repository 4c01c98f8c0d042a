/*
 * Fills one list row per joined contest, inflating a fresh row on every getView call and writing
 * prize, entry fee, winner count or percentage, team count, rank and points from the contest at
 * that position. A tap on the winners area of an "Amount" contest that has a price card opens a
 * dialog listing the prize split through PriceCardAdapter. A tap anywhere else on the row stores
 * the contest's challenge id in HelpingClass and then starts DetailsChallengeActivity, so the id
 * travels through that holder rather than through the intent. Rows are reached only by position,
 * since getItem and getItemId carry no data.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.DetailsChallengeActivity;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LiveChallengeListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<JoinedChallengesGetSet> joinedChallenges;

    /**
     * Assigned anew on every getView call, so each row bind replaces the previous instances.
     */
    public ConnectionDetector connectionDetector;

    public GlobalVariables globalVariables;
    public UserSessionManager sessionManager;

    /**
     * The list is kept by reference, not copied, so getCount and each row read whatever it holds
     * at call time; a null list makes getCount throw.
     */
    public LiveChallengeListAdapter(Context context, ArrayList<JoinedChallengesGetSet> joinedChallenges) {
        this.context = context;
        this.joinedChallenges = joinedChallenges;
    }

    @Override
    public int getCount() {
        return joinedChallenges.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so AdapterView.getItemAtPosition yields no contest;
        // rows read straight from joinedChallenges by index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled convertView is discarded and a new row is inflated each time, so no text,
        // visibility or listener from another position carries over; with a null parent the root
        // layout params in the row XML are not applied.
        convertView = inflater.inflate(R.layout.live_challenge_list, null);

        connectionDetector = new ConnectionDetector(context);
        sessionManager = new UserSessionManager(context);
        globalVariables = (GlobalVariables) context.getApplicationContext();

        TextView prizeMoney = (TextView) convertView.findViewById(R.id.prizeMoney);
        TextView numWinners = (TextView) convertView.findViewById(R.id.numWinners);
        TextView entryFee = convertView.findViewById(R.id.entryFee);
        LinearLayout winnerLayout = (LinearLayout) convertView.findViewById(R.id.winnerLL);
        TextView teamsJoined = (TextView) convertView.findViewById(R.id.teamsJoined);
        TextView rank = (TextView) convertView.findViewById(R.id.rank);
        TextView points = (TextView) convertView.findViewById(R.id.points);

        TextView t2 = convertView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t3 = convertView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t4 = convertView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));


        // DecimalFormat groups by the interval after the last separator only, so this pattern
        // groups by threes: 150000 formats as 150,000 and 1234567 as 1,234,567. The cast relies on
        // NumberFormat.getInstance(Locale.ENGLISH) returning a DecimalFormat.
        final NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        ((DecimalFormat) nf).applyPattern("##,##,###");

        // A win amount of exactly zero marks a practice contest: the label t2 is hidden and the
        // prize slot shows "Net Practice" at 12sp instead of a rupee figure.
        if(joinedChallenges.get(position).getWinamount().doubleValue() != 0.0) {
            // intValue drops the fraction, so a win amount of 999.99 shows as ₹ 999.
            prizeMoney.setText("₹ " + nf.format(new Double(joinedChallenges.get(position).getWinamount().doubleValue()).intValue()));
        } else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }
        entryFee.setText("₹ " + nf.format(new Double(joinedChallenges.get(position).getEntryfee().doubleValue()).intValue()));
        // For "Amount" contests a winner count of zero still shows 1 with no ▼ marker, while a
        // count of 3 shows "3 ▼"; any other contest type shows its winning percentage, such as "50
        // %". A null contest type throws here.
        if(joinedChallenges.get(position).getContest_type().equals("Amount")) {
            if(joinedChallenges.get(position).getTotalwinners() == 0) {
                numWinners.setText("1");
            } else {
                numWinners.setText(joinedChallenges.get(position).getTotalwinners() + " ▼");
            }
        } else {
            numWinners.setText(joinedChallenges.get(position).getWinning_percentage() + " %");
        }

        prizeMoney.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWinners.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        teamsJoined.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        rank.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        // Only a count of exactly 1 takes the singular, so 0 shows "0 Teams".
        if(joinedChallenges.get(position).getTeamcount() == 1) {
            teamsJoined.setText(joinedChallenges.get(position).getTeamcount() + " Team");
        } else {
            teamsJoined.setText(joinedChallenges.get(position).getTeamcount() + " Teams");
        }
        rank.setText("#" + joinedChallenges.get(position).getUserrank());
        // Concatenating with "" hands setText text rather than a number it could take as a
        // resource id.
        points.setText("" + joinedChallenges.get(position).getUserpoints());

        // position is captured at bind time, so each listener opens the card for its own row. The
        // dialog opens only when the contest has a price card and is of type "Amount"; otherwise a
        // tap here does nothing.
        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<priceCardGetSet> price_card = joinedChallenges.get(position).getPrice_card();

                if(joinedChallenges.get(position).getPrice_card() != null) {
                    if(joinedChallenges.get(position).getContest_type().equals("Amount")) {

                        // A new dialog is built on each tap, sized to full width with a
                        // transparent window background so only the layout's own drawing shows.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        TextView totalAmount = dialog.findViewById(R.id.totalAmount);
                        if(joinedChallenges.get(position).getWinamount().doubleValue() != 0.0) {
                            // The amount is cut to whole rupees as in the row, so 1500.75 shows
                            // as 1,500 in both places.
                            totalAmount.setText("₹ " + nf.format(new Double(joinedChallenges.get(position).getWinamount().doubleValue()).intValue()));
                        } else {
                            totalAmount.setText("Net Practice");
                        }

                        ExpandableHeightListView priceCardList = (ExpandableHeightListView) dialog.findViewById(R.id.priceCard);
                        priceCardList.setExpanded(true);
                        // The price card list goes to PriceCardAdapter as is, after the null check
                        // above.
                        PriceCardAdapter priceCardAdapter = new PriceCardAdapter(context, price_card);
                        priceCardList.setAdapter(priceCardAdapter);

                        TextView t9 = dialog.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10 = dialog.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                        TextView close = dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras; the challenge id is set on HelpingClass first so
                // it is in place before the activity starts.
                Intent i = new Intent(context, DetailsChallengeActivity.class);
                HelpingClass.setChallengeId(joinedChallenges.get(position).getChallenge_id());
                context.startActivity(i);
            }
        });

        return convertView;
    }
}
